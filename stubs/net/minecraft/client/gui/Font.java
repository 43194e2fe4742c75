// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Font {
	/**
	 * Text is measured with an 8-point AWT sans-serif font, not Minecraft's own glyphs.
	 */
	private final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
	private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awt);

	public int width(String text) {
		return metrics.stringWidth(text);
	}

	int draw(Graphics2D g, String text, int x, int y, int color, boolean shadow) {
		if ((color & 0xFC000000) == 0)
			color |= 0xFF000000;
		g.setFont(awt);
		if (shadow) {
			g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
			g.drawString(text, x + 1, y + 1 + metrics.getAscent());
		}
		g.setColor(new Color(color, true));
		g.drawString(text, x, y + metrics.getAscent());
		return x + width(text) + (shadow ? 1 : 0);
	}
}
