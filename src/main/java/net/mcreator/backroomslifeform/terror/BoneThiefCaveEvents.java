/*
 * Runs a timed cave ambush. Each player has a tick countdown in a shared UUID map, and it counts
 * down only while the player stands somewhere cave-like. At zero a Bone Thief is spawned nearby
 * and aimed at that player. A spawn, or an existing nearby Bone Thief, resets the countdown to ten
 * minutes, a failed attempt retries after one minute, and leaving caves holds the timer between
 * those two bounds. Login, logout and clone events create, drop and reset entries, and forceEvent
 * and getEstimatedTicksUntil work on the same timers.
 */
package net.mcreator.backroomslifeform.terror;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BoneThiefCaveEvents {
	/** 10 minutes at 20 TPS. */
	private static final int EVENT_INTERVAL_TICKS = 20 * 60 * 10;
	private static final int RETRY_DELAY_TICKS = 20 * 60;
	/**
	 * Remaining ticks per player UUID; a missing entry is read as the full interval.
	 */
	private static final Map<UUID, Integer> TIMERS = new ConcurrentHashMap<>();

	private BoneThiefCaveEvents() {
	}

	@SubscribeEvent
	public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer))
			return;
		TIMERS.putIfAbsent(event.getEntity().m_20148_(), EVENT_INTERVAL_TICKS);
	}

	@SubscribeEvent
	public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
		TIMERS.remove(event.getEntity().m_20148_());
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone clone) {
		// Whether or not the clone follows a death, the old entity's entry is removed and the new
		// entity starts a full ten-minute countdown.
		TIMERS.remove(clone.getOriginal().m_20148_());
		TIMERS.put(clone.getEntity().m_20148_(), EVENT_INTERVAL_TICKS);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (!(event.player instanceof ServerPlayer) || event.phase != TickEvent.Phase.END)
			return;
		ServerPlayer player = (ServerPlayer) event.player;
		// While the feature is off the timer stays at the full interval, so turning it back on
		// starts a fresh countdown.
		if (!BackroomsServerConfig.ENABLE_BONE_THIEF.get()) {
			TIMERS.put(player.m_20148_(), EVENT_INTERVAL_TICKS);
			return;
		}

		if (!isCavePlayer(player.m_284548_(), player)) {
			// Outside caves the timer does not count down but is held between 1200 and 12000
			// ticks; for example 300 ticks left becomes 1200, so stepping back into a cave cannot
			// trigger an almost immediate spawn.
			TIMERS.compute(player.m_20148_(), (uuid, value) -> value == null ? EVENT_INTERVAL_TICKS : Math.min(EVENT_INTERVAL_TICKS, Math.max(RETRY_DELAY_TICKS, value)));
			return;
		}

		// One tick is taken per call; at zero a spawn is tried, and the timer restarts at 12000 on
		// success or 1200 on failure.
		int timer = TIMERS.getOrDefault(player.m_20148_(), EVENT_INTERVAL_TICKS) - 1;
		if (timer <= 0) {
			timer = spawnFor(player, false) ? EVENT_INTERVAL_TICKS : RETRY_DELAY_TICKS;
		}
		TIMERS.put(player.m_20148_(), timer);
	}

	public static boolean forceEvent(ServerPlayer player) {
		boolean spawned = spawnFor(player, true);
		if (spawned)
			TIMERS.put(player.m_20148_(), EVENT_INTERVAL_TICKS);
		return spawned;
	}

	/**
	 * Returns -1 when the feature is off or the player is not in a cave-like spot; otherwise it
	 * returns the stored ticks, which is the full interval for a player with no entry.
	 */
	public static int getEstimatedTicksUntil(ServerPlayer player) {
		if (!BackroomsServerConfig.ENABLE_BONE_THIEF.get() || !isCavePlayer(player.m_284548_(), player))
			return -1;
		return Math.max(0, TIMERS.getOrDefault(player.m_20148_(), EVENT_INTERVAL_TICKS));
	}

	/**
	 * Unforced calls check the cave condition again and count a live Bone Thief within 72 blocks
	 * as success, so no second one is added; forced calls skip both checks.
	 */
	private static boolean spawnFor(ServerPlayer player, boolean force) {
		ServerLevel level = player.m_284548_();
		if (!force && !isCavePlayer(level, player))
			return false;
		if (!force && hasNearbyBoneThief(level, player))
			return true;

		BoneThiefEntity mob = new BoneThiefEntity(BackroomsExtraEntities.BONE_THIEF.get(), level);
		BlockPos spawn = findSpawn(level, player, mob, force);
		if (spawn == null)
			return false;
		// The mob is placed at the block centre using the player's yaw, and m_21530_ and
		// m_6710_(player) are applied before the level is asked to add it. The sound and the
		// forced-event message only follow a successful add.
		mob.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, player.m_146908_(), 0F);
		mob.m_21530_();
		mob.m_6710_(player);
		if (!level.m_7967_(mob))
			return false;
		level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), BackroomsExtraSounds.BONE_THIEF_CHASE.get(), SoundSource.HOSTILE, 2.4F, 1F);
		if (force)
			player.m_5661_(Component.m_237113_("Bone Thief event forced."), true);
		return true;
	}

	/**
	 * Makes up to 28 tries, each using findGroundSpawn's own samples. Forced events search 7–24
	 * blocks out and accept any spot the mob fits in; normal events search 16–36 blocks out and
	 * also need the spot to be cave-like. findGroundSpawn can return a spot beside the player,
	 * which only the checks here filter.
	 */
	private static BlockPos findSpawn(ServerLevel level, ServerPlayer player, Mob mob, boolean force) {
		for (int i = 0; i < 28; i++) {
			BlockPos candidate = DwellerSpawnUtil.findGroundSpawn(level, player, force ? 7 : 16, force ? 24 : 36, false);
			if (candidate == null || !canMobOccupy(level, mob, candidate))
				continue;
			if (force || isCaveLike(level, candidate))
				return candidate;
		}
		return null;
	}

	private static boolean hasNearbyBoneThief(ServerLevel level, ServerPlayer player) {
		return !level.m_6249_(player, player.m_20191_().m_82400_(72D), entity -> entity instanceof BoneThiefEntity && entity.m_6084_()).isEmpty();
	}

	private static boolean isCavePlayer(ServerLevel level, ServerPlayer player) {
		return isCaveLike(level, player.m_20183_());
	}

	/**
	 * Only positions in the Level.f_46428_ dimension qualify; with level.m_5736_() at 63, anything
	 * above y 81 is rejected before the block checks.
	 */
	private static boolean isCaveLike(ServerLevel level, BlockPos pos) {
		if (level.m_46472_() != Level.f_46428_)
			return false;
		if (pos.m_123342_() > level.m_5736_() + 18)
			return false;
		return !level.m_45527_(pos) && level.m_46803_(pos) <= 10;
	}

	/**
	 * Needs a loaded position inside the world border, a floor whose top face passes m_60783_,
	 * passable blocks at feet and head, and a box of the mob's dimensions, centred on the block,
	 * that m_45756_ accepts.
	 */
	private static boolean canMobOccupy(ServerLevel level, Mob mob, BlockPos pos) {
		if (pos == null || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos))
			return false;
		BlockState floor = level.m_8055_(pos.m_7495_());
		BlockState feet = level.m_8055_(pos);
		BlockState head = level.m_8055_(pos.m_7494_());
		if (!floor.m_60783_(level, pos.m_7495_(), Direction.UP))
			return false;
		if (!feet.m_247087_() || !head.m_247087_())
			return false;
		EntityDimensions dimensions = mob.m_6972_(mob.m_20089_());
		AABB box = dimensions.m_20384_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
		return level.m_45756_(mob, box);
	}
}
