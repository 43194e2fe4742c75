/*
 * Declares the mod's server-side Forge config entries and provides typed helpers to read and
 * change them at runtime. Every entry is registered on one shared builder, and SPEC is built from
 * it after all entries are defined. The getters combine stored values with the selected
 * BackroomsDifficulty. The setters check input against the same bounds the spec declares and
 * return false instead of storing a rejected value.
 */
package net.mcreator.backroomslifeform.config;

import net.mcreator.backroomslifeform.terror.TerrorEventType;
import net.minecraftforge.common.ForgeConfigSpec;

public final class BackroomsServerConfig {
	/**
	 * Static fields initialise in source order, so every define call on this builder must sit
	 * above SPEC to be part of what build() produces.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	public static final ForgeConfigSpec.BooleanValue ENABLE_PARTYGOER = BUILDER
		.comment("Enable the Partygoer dweller event.")
		.define("entities.partygoer", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_PARTYGOER_STALKER = BUILDER
		.comment("Enable the Partygoer Stalker dweller event.")
		.define("entities.partygoer_stalker", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_PARTYGOER_HORDE = BUILDER
		.comment("Enable the Partygoer Horde event.")
		.define("entities.partygoer_horde", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_PARTYGOER_CAKE = BUILDER
		.comment("Enable the Partygoer Cake encounter.")
		.define("entities.partygoer_cake", true);
	/**
	 * isEnabled never reads this value; it returns false for LIFEFORM and LIFEFORM_STALKER
	 * whatever is stored here.
	 */
	public static final ForgeConfigSpec.BooleanValue ENABLE_LIFEFORM = BUILDER
		.comment("Enable the old Bacteria event outside Level 0. Level 0 uses roaming Bacteria instead.")
		.define("entities.lifeform", false);
	public static final ForgeConfigSpec.BooleanValue ENABLE_LIFEFORM_STALKER = BUILDER
		.comment("Removed legacy Lifeform Stalker event.")
		.define("entities.lifeform_stalker", false);
	public static final ForgeConfigSpec.BooleanValue ENABLE_HOWLER = BUILDER
		.comment("Enable the Hound hearing-based event.")
		.define("entities.hound", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SMILER = BUILDER
		.comment("Enable the Smiler jumpscare event.")
		.define("entities.smiler", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SKINSTEALER_WATCH = BUILDER
		.comment("Enable the distant Skinstealer watching event.")
		.define("entities.skinstealer_watch", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SKINSTEALER_ATTACK = BUILDER
		.comment("Enable the attacking Skinstealer event.")
		.define("entities.skinstealer_attack", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_BONE_THIEF = BUILDER
		.comment("Enable the Bone Thief cave encounter.")
		.define("entities.bone_thief", true);

	public static final ForgeConfigSpec.BooleanValue ENABLE_HEARTBEAT = BUILDER
		.comment("Removed legacy heartbeat system.")
		.define("systems.heartbeat", false);
	public static final ForgeConfigSpec.BooleanValue ENABLE_STAMINA = BUILDER
		.comment("Enable the sprint stamina system.")
		.define("systems.stamina", false);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SANITY = BUILDER
		.comment("Enable the long-term sanity pressure system.")
		.define("systems.sanity", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SANITY_RED_LINES = BUILDER
		.comment("Enable the sanity red-line and smear overlay.")
		.define("systems.sanity_red_lines", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_SCREEN_SHAKE = BUILDER
		.comment("Enable camera shake effects.")
		.define("systems.screen_shake", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_JUMPSCARE = BUILDER
		.comment("Enable stronger close-range scare bursts.")
		.define("systems.jumpscare", true);
	public static final ForgeConfigSpec.BooleanValue ENABLE_BACKROOMS_LEVEL = BUILDER
		.comment("Enable automatic Level 0 Backrooms dimension runs.")
		.define("systems.backrooms_level", true);
	public static final ForgeConfigSpec.EnumValue<BackroomsDifficulty> DIFFICULTY = BUILDER
		.comment("Controls how fast and intense the Backrooms pressure becomes.")
		.defineEnum("systems.difficulty", BackroomsDifficulty.NORMAL);

	public static final ForgeConfigSpec.DoubleValue SPAWN_RATE = BUILDER
		.comment("Global multiplier for automatic terror event scheduling.")
		.defineInRange("systems.spawn_rate", 1.0D, 0.1D, 5.0D);
	/**
	 * Each delay is range-checked on its own here. The rule that the minimum stays below the
	 * maximum is checked only by setMinEventDelaySeconds and setMaxEventDelaySeconds.
	 */
	public static final ForgeConfigSpec.IntValue MIN_EVENT_DELAY_SECONDS = BUILDER
		.comment("Minimum delay between automatic events per player.")
		.defineInRange("systems.min_event_delay_seconds", 50, 15, 300);
	public static final ForgeConfigSpec.IntValue MAX_EVENT_DELAY_SECONDS = BUILDER
		.comment("Maximum delay between automatic events per player.")
		.defineInRange("systems.max_event_delay_seconds", 110, 20, 600);

	public static final ForgeConfigSpec SPEC = BUILDER.build();

	private BackroomsServerConfig() {
	}

	/**
	 * Maps an event type to its toggle. Types not tested here return false, and so do LIFEFORM and
	 * LIFEFORM_STALKER whatever their entries hold; ENABLE_BONE_THIEF is not consulted.
	 */
	public static boolean isEnabled(TerrorEventType type) {
		if (type == TerrorEventType.PARTYGOER)
			return ENABLE_PARTYGOER.get();
		if (type == TerrorEventType.PARTYGOER_STALKER)
			return ENABLE_PARTYGOER_STALKER.get();
		if (type == TerrorEventType.PARTYGOER_HORDE)
			return ENABLE_PARTYGOER_HORDE.get();
		if (type == TerrorEventType.PARTYGOER_CAKE)
			return ENABLE_PARTYGOER_CAKE.get();
		if (type == TerrorEventType.LIFEFORM)
			return false;
		if (type == TerrorEventType.LIFEFORM_STALKER)
			return false;
		if (type == TerrorEventType.HOWLER)
			return ENABLE_HOWLER.get();
		if (type == TerrorEventType.SMILER)
			return ENABLE_SMILER.get();
		if (type == TerrorEventType.SKINSTEALER_WATCH)
			return ENABLE_SKINSTEALER_WATCH.get();
		if (type == TerrorEventType.SKINSTEALER_ATTACK)
			return ENABLE_SKINSTEALER_ATTACK.get();
		return false;
	}

	public static BackroomsDifficulty getDifficulty() {
		return DIFFICULTY.get();
	}

	/**
	 * Multiplies the configured rate by the difficulty's pressure multiplier and floors the result
	 * at 0.1. For example, rate 1.0 on NIGHTMARE gives 1.32, and rate 0.1 on CALM gives 0.072,
	 * which is raised to 0.1.
	 */
	public static double getEffectiveSpawnRate() {
		return Math.max(0.1D, SPAWN_RATE.get() * getDifficulty().pressureMultiplier());
	}

	public static float getFearIntensityMultiplier() {
		return getDifficulty().fearMultiplier();
	}

	/**
	 * Lower-cases the name and sets the matching toggle, accepting aliases such as howler for the
	 * hound entry and level0 for the Backrooms level. Returns true only when a value was stored.
	 * Unknown names and the names lifeform, bacteria, lifeform_stalker and heartbeat return false
	 * and change nothing.
	 */
	public static boolean setBooleanOption(String name, boolean enabled) {
		return switch (name.toLowerCase()) {
			case "partygoer" -> {
				ENABLE_PARTYGOER.set(enabled);
				yield true;
			}
			case "partygoer_stalker" -> {
				ENABLE_PARTYGOER_STALKER.set(enabled);
				yield true;
			}
			case "partygoer_horde" -> {
				ENABLE_PARTYGOER_HORDE.set(enabled);
				yield true;
			}
			case "partygoer_cake" -> {
				ENABLE_PARTYGOER_CAKE.set(enabled);
				yield true;
			}
			case "hound", "howler" -> {
				ENABLE_HOWLER.set(enabled);
				yield true;
			}
			case "smiler" -> {
				ENABLE_SMILER.set(enabled);
				yield true;
			}
			case "skinstealer_watch" -> {
				ENABLE_SKINSTEALER_WATCH.set(enabled);
				yield true;
			}
			case "skinstealer_attack" -> {
				ENABLE_SKINSTEALER_ATTACK.set(enabled);
				yield true;
			}
			case "bone_thief" -> {
				ENABLE_BONE_THIEF.set(enabled);
				yield true;
			}
			case "stamina" -> {
				ENABLE_STAMINA.set(enabled);
				yield true;
			}
			case "sanity" -> {
				ENABLE_SANITY.set(enabled);
				yield true;
			}
			case "sanity_red_lines", "red_lines", "sanity_lines" -> {
				ENABLE_SANITY_RED_LINES.set(enabled);
				yield true;
			}
			case "screenshake", "screen_shake" -> {
				ENABLE_SCREEN_SHAKE.set(enabled);
				yield true;
			}
			case "jumpscare" -> {
				ENABLE_JUMPSCARE.set(enabled);
				yield true;
			}
			case "lifeform", "bacteria", "lifeform_stalker", "heartbeat" -> false;
			case "backrooms_level", "level0", "level_0" -> {
				ENABLE_BACKROOMS_LEVEL.set(enabled);
				yield true;
			}
			default -> false;
		};
	}

	/**
	 * Always reports success because fromId never rejects input; an unrecognised name such as
	 * "extreme" stores NORMAL.
	 */
	public static boolean setDifficulty(String name) {
		DIFFICULTY.set(BackroomsDifficulty.fromId(name));
		return true;
	}

	/**
	 * Uses the same 0.1 to 5.0 bounds as the SPAWN_RATE spec, and rejects out-of-range values
	 * instead of clamping them.
	 */
	public static boolean setSpawnRate(double rate) {
		if (rate < 0.1D || rate > 5.0D)
			return false;
		SPAWN_RATE.set(rate);
		return true;
	}

	/**
	 * Besides the 15 to 300 range, the new minimum must be strictly below the current maximum.
	 * With the default maximum of 110, a minimum of 110 is rejected, so to widen both delays,
	 * raise the maximum first.
	 */
	public static boolean setMinEventDelaySeconds(int seconds) {
		if (seconds < 15 || seconds > 300 || seconds >= MAX_EVENT_DELAY_SECONDS.get())
			return false;
		MIN_EVENT_DELAY_SECONDS.set(seconds);
		return true;
	}

	/**
	 * Mirrors the minimum check: the new maximum must lie in 20 to 600 and be strictly above the
	 * current minimum. With the default minimum of 50, a value of 50 is rejected.
	 */
	public static boolean setMaxEventDelaySeconds(int seconds) {
		if (seconds < 20 || seconds > 600 || seconds <= MIN_EVENT_DELAY_SECONDS.get())
			return false;
		MAX_EVENT_DELAY_SECONDS.set(seconds);
		return true;
	}

	/**
	 * Averages the two delays, divides by the effective spawn rate so higher rates shorten the
	 * wait, and converts seconds to ticks at 20 per second. With the defaults 50 and 110 on
	 * NORMAL, 80 s / 1.0 × 20 gives 1600 ticks. On NIGHTMARE, 80 / 1.32 is about 60.6 s, which
	 * rounds to 1212 ticks.
	 */
	public static int getAverageDelayTicks() {
		double averageSeconds = (MIN_EVENT_DELAY_SECONDS.get() + MAX_EVENT_DELAY_SECONDS.get()) / 2.0D;
		double adjusted = averageSeconds / getEffectiveSpawnRate();
		return (int) Math.round(adjusted * 20.0D);
	}
}
