/*
 * Turns a player's movement into a noise level from 0 to 1, returning 0 for null or when m_6144_
 * is true. Horizontal speed above 0.008 ramps linearly up to 0.72, with floors of 0.36 above 0.045
 * and 0.58 above 0.09.
 */
package net.mcreator.backroomslifeform.util;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class NoiseUtil {
	private NoiseUtil() {
	}

	public static float computeNoiseLevel(Player player) {
		if (player == null || player.m_6144_())
			return 0.0F;

		Vec3 velocity = player.m_20184_();
		float horizontalSpeed = (float) velocity.m_165924_();
		float level = 0.0F;

		if (horizontalSpeed > 0.008F)
			level = Math.max(level, Mth.m_14036_((horizontalSpeed - 0.008F) / 0.11F, 0.0F, 0.72F));
		if (horizontalSpeed > 0.045F)
			level = Math.max(level, 0.36F);
		if (horizontalSpeed > 0.09F)
			level = Math.max(level, 0.58F);

		if (player.m_20142_())
			level = Math.max(level, 1.0F);
		if (!player.m_20096_())
			level = Math.max(level, 0.28F + Mth.m_14036_(Math.abs((float) velocity.f_82480_) * 1.5F, 0.0F, 0.38F));

		return Mth.m_14036_(level, 0.0F, 1.0F);
	}
}
