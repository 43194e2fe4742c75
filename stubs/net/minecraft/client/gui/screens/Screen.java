// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
	protected final Component f_96539_;
	public int f_96543_, f_96544_;
	protected Font f_96547_;
	protected Minecraft minecraft;
	private final List<AbstractWidget> renderables = new ArrayList<>();

	protected Screen(Component title) {
		f_96539_ = title;
	}

	public Component getTitle() {
		return f_96539_;
	}

	public List<AbstractWidget> children() {
		return renderables;
	}

	public void init(Minecraft mc, int width, int height) {
		minecraft = mc;
		f_96547_ = mc.f_91062_;
		f_96543_ = width;
		f_96544_ = height;
		m_169413_();
		m_7856_();
	}

	protected void m_7856_() {
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		renderables.add(widget);
		return widget;
	}

	protected void m_169413_() {
		renderables.clear();
	}

	public void m_280273_(GuiGraphics guiGraphics) {
		// Always paints this dark gradient, whereas the game paints it only with a level loaded
		// and otherwise draws a dirt background.
		guiGraphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
	}

	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		for (AbstractWidget w : renderables)
			w.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
	}

	public boolean m_7043_() {
		return true;
	}

	public void m_7379_() {
		Minecraft.m_91087_().m_91152_(null);
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (AbstractWidget w : List.copyOf(renderables))
			if (w.mouseClicked(mouseX, mouseY, button))
				return true;
		return false;
	}
}
