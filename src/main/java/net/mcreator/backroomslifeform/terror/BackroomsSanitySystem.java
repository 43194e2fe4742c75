/*
 * Stores each player's sanity as a float in a nested tag of the player's persistent data, starting
 * at 100 and clamped to 0..100. tick lowers it once per second by a base rate plus extra rates for
 * several world and terror-state conditions and for nearby threat mobs, then copies the stored
 * value into PlayerTerrorState. Food raises it, death resets it, and turning the config switch off
 * pins it at full. The two multiplier helpers turn a sanity value into cooldown and aggression
 * scaling for other callers.
 */
package net.mcreator.backroomslifeform.terror;

import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public final class BackroomsSanitySystem {
	public static final float MAX_SANITY = 100F;

	private static final String DATA_ROOT = "PlayerPersisted";
	private static final String DATA_SANITY = "backrooms_sanity";

	/**
	 * Each rate is sanity points lost per second and they are summed in tick; at the base rate
	 * alone, a full 100 empties in 2500 seconds.
	 */
	private static final float BASE_DECAY_PER_SECOND = 0.040F;
	private static final float NIGHT_DECAY_PER_SECOND = 0.012F;
	private static final float ACTIVE_EVENT_DECAY_PER_SECOND = 0.028F;
	private static final float HIGH_FEAR_DECAY_PER_SECOND = 0.020F;
	private static final float LOW_STAMINA_DECAY_PER_SECOND = 0.014F;
	private static final float NEARBY_EVENT_DECAY_PER_SECOND = 0.045F;
	private static final float CLOSE_EVENT_DECAY_PER_SECOND = 0.070F;
	private static final float FOOD_RECOVERY_MULTIPLIER = 1.35F;

	private BackroomsSanitySystem() {
	}

	public static void capture(Player player, PlayerTerrorState state) {
		state.setSanity(getSanity(player));
	}

	public static void tick(ServerPlayer player, PlayerTerrorState state) {
		if (!BackroomsServerConfig.ENABLE_SANITY.get()) {
			setSanity(player, MAX_SANITY);
			state.setSanity(MAX_SANITY);
			return;
		}

		// Decay runs only when player.f_19797_ is a multiple of 20, so the per-second rates are
		// applied once per 20 ticks.
		if (player.f_19797_ % 20 == 0) {
			float decay = BASE_DECAY_PER_SECOND;
			if (player.m_9236_().m_46462_())
				decay += NIGHT_DECAY_PER_SECOND;
			if (state.hasActiveEvent())
				decay += ACTIVE_EVENT_DECAY_PER_SECOND;
			// Each stage above 2 adds 0.020: stage 3 adds 0.020 and stage 5 adds 0.060.
			if (state.getHeartbeatStage() >= 3)
				decay += HIGH_FEAR_DECAY_PER_SECOND * (state.getHeartbeatStage() - 2);
			if (state.getStamina() <= 22F)
				decay += LOW_STAMINA_DECAY_PER_SECOND;
			decay += getNearbyThreatDecay(player);
			setSanity(player, getSanity(player) - decay);
		}

		// Copied on every call, including the 19 of 20 ticks with no decay, so the state matches
		// the stored tag.
		state.setSanity(getSanity(player));
	}

	public static void copy(Player from, Player to) {
		setSanity(to, getSanity(from));
	}

	/**
	 * A missing key is first written as full sanity, so the first read initialises the tag; the
	 * value read back is clamped to 0..100.
	 */
	public static float getSanity(Player player) {
		CompoundTag persisted = getPersistentData(player);
		if (!persisted.m_128441_(DATA_SANITY))
			persisted.m_128350_(DATA_SANITY, MAX_SANITY);
		return Mth.m_14036_(persisted.m_128457_(DATA_SANITY), 0F, MAX_SANITY);
	}

	public static void setSanity(Player player, float sanity) {
		getPersistentData(player).m_128350_(DATA_SANITY, Mth.m_14036_(sanity, 0F, MAX_SANITY));
	}

	public static void restoreOnDeath(Player player) {
		setSanity(player, MAX_SANITY);
	}

	public static void restoreFromFood(Player player, ItemStack stack) {
		if (stack == null || stack.m_41619_() || !stack.m_41614_())
			return;
		FoodProperties food = stack.getFoodProperties(player);
		if (food == null)
			return;
		// Recovery is 4 + m_38744_() × 1.35 + m_38745_() × 2; values 6 and 0.6 give 4 + 8.1 + 1.2
		// = 13.3, and setSanity caps the total at 100.
		float recovery = 4F + food.m_38744_() * FOOD_RECOVERY_MULTIPLIER + food.m_38745_() * 2F;
		setSanity(player, getSanity(player) + recovery);
	}

	/**
	 * Curve from 0.45 at zero sanity to 1.0 at full; at 50 sanity, 0.5^0.65 ≈ 0.637, giving about
	 * 0.45 + 0.35 = 0.80.
	 */
	public static double getCooldownMultiplier(float sanity) {
		return 0.45D + Math.pow(Mth.m_14036_(sanity / MAX_SANITY, 0F, 1F), 0.65D) * 0.55D;
	}

	/**
	 * Linear from 1.0 at full sanity to 1.75 at zero; at 40 sanity it gives 1 + 0.6 × 0.75 = 1.45.
	 */
	public static double getAggressionMultiplier(float sanity) {
		return 1D + (1D - Mth.m_14036_(sanity / MAX_SANITY, 0F, 1F)) * 0.75D;
	}

	/**
	 * Adds a term for each live threat mob in the player's box grown by 26 blocks, weighted by
	 * closeness, and caps the sum at 0.34 per second.
	 */
	private static float getNearbyThreatDecay(ServerPlayer player) {
		float decay = 0F;
		for (Entity entity : player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(26D), e -> isSanityThreat(player, e))) {
			// Distance is floored at 1, and mobs in the box corners beyond 26 blocks get proximity
			// 0. At 13 blocks proximity is 0.5 and adds 0.045 × 0.95 ≈ 0.043; at 4 blocks
			// proximity ≈ 0.846 adds ≈ 0.061, plus the close term 0.070 × 1.096 ≈ 0.077.
			double distance = Math.max(1D, player.m_20270_(entity));
			float proximity = 1F - Mth.m_14036_((float) (distance / 26D), 0F, 1F);
			decay += NEARBY_EVENT_DECAY_PER_SECOND * (0.35F + proximity * 1.20F);
			if (distance <= 8D)
				decay += CLOSE_EVENT_DECAY_PER_SECOND * (0.25F + proximity);
		}
		return Math.min(decay, 0.34F);
	}

	private static boolean isSanityThreat(Player player, Entity entity) {
		return entity != null && entity.m_6084_() && entity != player && (entity instanceof LifeformEntity || entity instanceof SmilerEntity || entity instanceof HowlerEntity || entity instanceof BoneThiefEntity
				|| entity instanceof PartygoerEntity || entity instanceof PartygoerStalkerEntity || entity instanceof SkinstealerPlayerEntity);
	}

	/**
	 * Fetches the nested tag and puts it back, so a freshly created empty tag is attached to the
	 * player's data before callers write into it.
	 */
	private static CompoundTag getPersistentData(Player player) {
		CompoundTag persisted = player.getPersistentData().m_128469_(DATA_ROOT);
		player.getPersistentData().m_128365_(DATA_ROOT, persisted);
		return persisted;
	}
}
