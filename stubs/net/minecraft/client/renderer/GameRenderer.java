// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
	private final Minecraft mc;
	public final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	public MultiBufferSource.BufferSource buffers;
	public float yaw, pitch, roll;
	private BufferedImage lastFrame;

	public GameRenderer(Minecraft mc) {
		this.mc = mc;
	}

	public void render(float partialTick) {
		LocalPlayer p = mc.f_91074_;
		if (p == null)
			return;
		Window window = mc.getWindow();
		// Frames are drawn into a Java image on a grey background with no blocks or sky, unlike
		// Minecraft, which renders the world through OpenGL.
		BufferedImage image = new BufferedImage(window.m_85445_(), window.m_85446_(), BufferedImage.TYPE_INT_ARGB);
		GuiGraphics g = new GuiGraphics(image);
		g.m_280509_(0, 0, image.getWidth(), image.getHeight(), 0xFF7F7F7F);
		ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick, p.m_146908_(), p.m_146909_(), 0);
		MinecraftForge.EVENT_BUS.post(angles);
		yaw = angles.getYaw();
		pitch = angles.getPitch();
		roll = angles.getRoll();
		buffers = new MultiBufferSource.BufferSource();
		double cx = lerp(partialTick, p.xo, p.m_20185_()), cy = lerp(partialTick, p.yo, p.m_20186_()) + p.m_20188_() - p.m_20186_(), cz = lerp(partialTick, p.zo, p.m_20189_());
		// Other players are never drawn here, while Minecraft draws them.
		if (mc.f_91073_ != null)
			for (Entity e : mc.f_91073_.getAllEntities())
				if (e != p && !(e instanceof Player) && e.m_20280_(p) <= 64 * 64)
					entityRenderDispatcher.render(e, lerp(partialTick, e.xo, e.m_20185_()) - cx, lerp(partialTick, e.yo, e.m_20186_()) - cy, lerp(partialTick, e.zo, e.m_20189_()) - cz,
							e.m_146908_(), partialTick, new PoseStack(), buffers, entityRenderDispatcher.getPackedLightCoords(e, partialTick));
		MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, partialTick, VanillaGuiOverlay.HOTBAR.type()));
		if (mc.f_91080_ != null)
			mc.f_91080_.m_88315_(g, -1, -1, partialTick);
		lastFrame = image;
	}

	private static double lerp(float t, double from, double to) {
		return from + (to - from) * t;
	}

	public BufferedImage getLastFrame() {
		return lastFrame;
	}

	public void saveScreenshot(File png) {
		try {
			png.getAbsoluteFile().getParentFile().mkdirs();
			ImageIO.write(lastFrame, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
