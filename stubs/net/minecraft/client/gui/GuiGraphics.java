// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
	private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new HashMap<>();
	private final Graphics2D g;

	public GuiGraphics(BufferedImage image) {
		g = image.createGraphics();
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		g.setColor(new Color(color, true));
		g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
	}

	public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
		if (x2 <= x1 || y2 <= y1)
			return;
		g.setPaint(new GradientPaint(0, y1, new Color(colorFrom, true), 0, y2, new Color(colorTo, true)));
		g.fillRect(x1, y1, x2 - x1, y2 - y1);
	}

	public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
		return font.draw(g, text.getString(), x, y, color, shadow);
	}

	public void m_280653_(Font font, Component text, int centerX, int y, int color) {
		String s = text.getString();
		font.draw(g, s, centerX - font.width(s) / 2, y, color, true);
	}

	public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
		BufferedImage img = TEXTURES.computeIfAbsent(texture, GuiGraphics::load).orElse(null);
		// A texture absent from the classpath draws nothing here, and that miss stays cached; the
		// game draws its purple-and-black missing texture instead.
		if (img == null)
			return;
		float sx = (float) img.getWidth() / textureWidth, sy = (float) img.getHeight() / textureHeight;
		g.drawImage(img, x, y, x + width, y + height, Math.round(u * sx), Math.round(v * sy), Math.round((u + width) * sx), Math.round((v + height) * sy), null);
	}

	private static Optional<BufferedImage> load(ResourceLocation texture) {
		try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream("assets/" + texture.m_135827_() + "/" + texture.m_135815_())) {
			return Optional.ofNullable(in == null ? null : ImageIO.read(in));
		} catch (IOException e) {
			return Optional.empty();
		}
	}
}
