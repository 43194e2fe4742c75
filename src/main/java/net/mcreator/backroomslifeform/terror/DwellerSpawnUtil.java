/*
 * Picks spawn positions near a player by sampling random horizontal directions and distances, then
 * scanning a column of blocks for a standing spot or a spot hanging under a ceiling, both limited
 * to an m_46803_ value of 8 or less. Neither search returns null, because each has a fallback
 * position. Also offers a view-cone test and a block-centre helper.
 */
package net.mcreator.backroomslifeform.terror;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Shared server-side spawn placement helpers.
 */
public final class DwellerSpawnUtil {
	private DwellerSpawnUtil() {
	}

	/**
	 * Each of 54 samples scans y from baseY+8 down to baseY-18, where baseY is the player's y plus
	 * -4..4, clamped between m_141937_()+3 and m_151558_()-4. The returned position is the feet
	 * block above the floor. If every sample fails, a random spot within 3 blocks horizontally at
	 * the player's own y is returned without any checks.
	 */
	public static BlockPos findGroundSpawn(ServerLevel level, ServerPlayer player, int minDistance, int maxDistance, boolean behindPlayer) {
		RandomSource random = player.m_217043_();
		for (int i = 0; i < 54; i++) {
			Vec3 direction = rotatedDirection(player, random, behindPlayer);
			double distance = Mth.m_216263_(random, minDistance, maxDistance);
			int x = Mth.m_14107_(player.m_20185_() + direction.f_82479_ * distance);
			int z = Mth.m_14107_(player.m_20189_() + direction.f_82481_ * distance);
			int baseY = Mth.m_14045_(player.m_20183_().m_123342_() + random.m_188503_(9) - 4, level.m_141937_() + 3, level.m_151558_() - 4);
			for (int y = baseY + 8; y >= baseY - 18; y--) {
				BlockPos floor = new BlockPos(x, y, z);
				BlockPos feet = floor.m_7494_();
				if (isGoodGroundSpawn(level, feet, floor))
					return feet;
			}
		}
		return player.m_20183_().m_7918_(random.m_188503_(7) - 3, 0, random.m_188503_(7) - 3);
	}

	/**
	 * Scans down from 18 to 3 blocks above the player for a block whose underside passes m_60783_
	 * and has two passable blocks below it, and returns the upper of those two. The fallback is a
	 * ground spot raised by 3 that is not checked again.
	 */
	public static BlockPos findCeilingSpawn(ServerLevel level, ServerPlayer player, int minDistance, int maxDistance) {
		RandomSource random = player.m_217043_();
		for (int i = 0; i < 48; i++) {
			Vec3 direction = rotatedDirection(player, random, false);
			double distance = Mth.m_216263_(random, minDistance, maxDistance);
			int x = Mth.m_14107_(player.m_20185_() + direction.f_82479_ * distance);
			int z = Mth.m_14107_(player.m_20189_() + direction.f_82481_ * distance);
			int minY = Mth.m_14045_(player.m_20183_().m_123342_() + 3, level.m_141937_() + 3, level.m_151558_() - 8);
			int maxY = Mth.m_14045_(player.m_20183_().m_123342_() + 18, level.m_141937_() + 6, level.m_151558_() - 3);
			for (int y = maxY; y >= minY; y--) {
				BlockPos ceiling = new BlockPos(x, y, z);
				BlockPos feet = ceiling.m_7495_();
				if (isGoodCeilingSpawn(level, feet, ceiling))
					return feet;
			}
		}
		return findGroundSpawn(level, player, minDistance, maxDistance, false).m_6630_(3);
	}

	/**
	 * Compares the cosine between the look direction and the direction to the target with
	 * minimumDot; 0.5 accepts targets within about 60 degrees of the view centre. A target at the
	 * eye counts as seen.
	 */
	public static boolean isPlayerLookingAt(ServerPlayer player, Vec3 target, double minimumDot) {
		Vec3 eye = player.m_146892_();
		Vec3 toTarget = target.m_82546_(eye);
		if (toTarget.m_82556_() <= 0.0001D)
			return true;
		Vec3 look = player.m_20252_(1F).m_82541_();
		return look.m_82526_(toTarget.m_82541_()) >= minimumDot;
	}

	/**
	 * Y is offset by 0.55 rather than 0.5, so the point sits slightly above the block's middle.
	 */
	public static Vec3 center(BlockPos pos) {
		return new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.55D, pos.m_123343_() + 0.5D);
	}

	private static boolean isGoodGroundSpawn(ServerLevel level, BlockPos feet, BlockPos floor) {
		BlockState floorState = level.m_8055_(floor);
		BlockState feetState = level.m_8055_(feet);
		BlockState headState = level.m_8055_(feet.m_7494_());
		if (!floorState.m_60783_(level, floor, Direction.UP))
			return false;
		if (!feetState.m_247087_() || !headState.m_247087_())
			return false;
		return level.m_46803_(feet) <= 8;
	}

	private static boolean isGoodCeilingSpawn(ServerLevel level, BlockPos feet, BlockPos ceiling) {
		BlockState roomState = level.m_8055_(feet);
		BlockState floorState = level.m_8055_(feet.m_7495_());
		BlockState ceilingState = level.m_8055_(ceiling);
		if (!ceilingState.m_60783_(level, ceiling, Direction.DOWN))
			return false;
		if (!roomState.m_247087_() || !floorState.m_247087_())
			return false;
		return level.m_46803_(feet) <= 8;
	}

	/**
	 * Builds the horizontal facing from yaw. Behind mode rotates it by up to ±0.9 radians (about
	 * 52 degrees) and flips it, giving a cone behind the player; otherwise any angle around the
	 * full circle is used.
	 */
	private static Vec3 rotatedDirection(ServerPlayer player, RandomSource random, boolean behindPlayer) {
		double yaw = Math.toRadians(player.m_146908_());
		Vec3 base = new Vec3(-Math.sin(yaw), 0D, Math.cos(yaw));
		float angle = behindPlayer ? Mth.m_216267_(random, -0.9F, 0.9F) : Mth.m_216267_(random, 0F, (float) (Math.PI * 2F));
		Vec3 rotated = base.m_82524_(angle);
		if (behindPlayer)
			rotated = rotated.m_82490_(-1D);
		return new Vec3(rotated.f_82479_, 0D, rotated.f_82481_).m_82541_();
	}
}
