// Stand-in for Minecraft's net.minecraft.world.level.border.WorldBorder.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	private final double size = 5.9999968E7D;

	/**
	 * Fixed size, while Minecraft's border can change.
	 */
	public boolean m_61937_(BlockPos pos) {
		return Math.abs(pos.m_123341_() + 0.5D) < size / 2 && Math.abs(pos.m_123343_() + 0.5D) < size / 2;
	}
}
