/*
 * Runs a per-player scare scheduler on the server. Each player's PlayerTerrorState sits in a
 * concurrent map keyed by UUID and counts down to the next event, which chooseNextEvent picks from
 * priority checks and then a fixed rotation. On each server tick, onPlayerTick advances the
 * state's cooldowns and drives the active event's phase machine, which spawns mobs near the player
 * and moves, freezes or teleports them. Each event ends through finishEvent, which discards the
 * mobs, sets per-type cooldowns and schedules the next delay. updateFearState turns the nearest
 * mob's distance and the scare timers into heartbeat, darkness and shake values, and syncClient
 * sends them to that player's client every tick.
 */
package net.mcreator.backroomslifeform.terror;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.dimension.BackroomsDimensionManager;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModSounds;
import net.mcreator.backroomslifeform.network.ClientFearStatePacket;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.mcreator.backroomslifeform.util.NoiseUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Holds no state except playerStates. Most entry points reach a player's state through getState,
 * which creates it on first use. The logout, clone, cake-click and attack handlers read the map
 * directly instead, so they never create an entry.
 */
public final class BackroomsTerrorManager {
	public static final BackroomsTerrorManager INSTANCE = new BackroomsTerrorManager();
	/**
	 * chooseNextEvent walks this list in order, and rotationIndex points at the slot to try next.
	 * LIFEFORM and LIFEFORM_STALKER are not listed, so the scheduler never picks them; only
	 * forceEvent can start them.
	 */
	private static final List<TerrorEventType> ROTATION = List.of(
		TerrorEventType.PARTYGOER,
		TerrorEventType.PARTYGOER_STALKER,
		TerrorEventType.PARTYGOER_HORDE,
		TerrorEventType.PARTYGOER_CAKE,
		TerrorEventType.HOWLER,
		TerrorEventType.SMILER,
		TerrorEventType.SKINSTEALER_WATCH,
		TerrorEventType.SKINSTEALER_ATTACK
	);
	/**
	 * sendRandomMessage picks one of these at random. Its 60-tick message cooldown keeps them from
	 * appearing more often than every three seconds.
	 */
	private static final String[] GLOBAL_MESSAGES = {
		"You are not alone",
		"I see you",
		"Don't turn around",
		"Run"
	};
	/**
	 * Shown by index in order. Index 0 appears when the cake is placed, with 200 ticks on the
	 * timer. Indexes 1, 2 and 3 appear when the timer reads 160, 100 and 40.
	 */
	private static final String[] CAKE_MESSAGES = {
		"You should eat the cake",
		"Eat it",
		"Don't ignore me",
		"You must eat"
	};
	/**
	 * Compared against activeTicks, so a horde lasts 200 ticks, which is ten seconds at 20 ticks
	 * per second.
	 */
	private static final int PARTYGOER_HORDE_DURATION_TICKS = 200;
	/**
	 * Includes the primary partygoer, so spawnPartygoerHorde tries for three extras on top of it.
	 */
	private static final int PARTYGOER_HORDE_COUNT = 4;
	/**
	 * Stored into the sound cooldown plus one when the lifeform chase starts. The chase phase
	 * plays the second chase sound when that cooldown reads 1.
	 */
	private static final int LIFEFORM_CHASE1_DELAY_TICKS = 1060;
	/**
	 * No lifeform scream plays before the event has been active this many ticks, even at a phase
	 * change.
	 */
	private static final int LIFEFORM_SPAWN_SILENCE_TICKS = 200;
	/**
	 * Combined with the silence window, periodic screams fall on active ticks 400, 800, 1200 and
	 * so on, since 0 is below 200.
	 */
	private static final int LIFEFORM_SCREAM_INTERVAL_TICKS = 400;
	/**
	 * Reaching the player before this many active ticks does not end the lifeform chase. Only
	 * LIFEFORM_MAX_ACTIVE_TICKS or contact after this point does.
	 */
	private static final int LIFEFORM_MIN_ACTIVE_TICKS = 1200;
	private static final int LIFEFORM_MAX_ACTIVE_TICKS = 2800;
	/**
	 * A howler back in phase 0 ends the event after this many ticks. In any phase, the event ends
	 * past this value plus 220, which is 1120 ticks.
	 */
	private static final int HOWLER_MAX_ACTIVE_TICKS = 900;
	private static final int SMILER_MAX_ACTIVE_TICKS = 90;
	private static final int SKINSTEALER_WATCH_MAX_ACTIVE_TICKS = 60;
	private static final int SKINSTEALER_ATTACK_MAX_ACTIVE_TICKS = 300;

	/**
	 * One entry per online player. Entries are added lazily by getState and removed on logout or
	 * when a respawn copy replaces them.
	 */
	private final Map<UUID, PlayerTerrorState> playerStates = new ConcurrentHashMap<>();

	private BackroomsTerrorManager() {
	}

	public PlayerTerrorState getState(ServerPlayer player) {
		// PlayerTerrorState::new is called with the UUID as the key. The current sanity is copied
		// into the state on every lookup.
		PlayerTerrorState state = playerStates.computeIfAbsent(player.m_20148_(), PlayerTerrorState::new);
		BackroomsSanitySystem.capture(player, state);
		// A new state, or an idle one whose countdown has run out, gets a fresh random delay here.
		// scheduleNextEvent's floors keep that delay at 120 ticks or more, so callers never see an
		// idle state with a zero countdown.
		if (state.getNextEventTicks() <= 0 && !state.hasActiveEvent())
			scheduleNextEvent(player, state);
		return state;
	}

	/**
	 * Discards any current mobs and the cake, then starts the given type directly. It skips
	 * finishEvent, so no Smiler or Skinstealer cooldown is applied for the interrupted event.
	 */
	public void forceEvent(ServerPlayer player, TerrorEventType type) {
		PlayerTerrorState state = getState(player);
		cleanupManifestation(player.m_284548_(), state);
		state.clearEvent();
		startEvent(player, state, type);
	}

	/**
	 * Re-reads sanity and pushes the current fear values to the client immediately, outside the
	 * normal end-of-tick sync.
	 */
	public void syncState(ServerPlayer player) {
		PlayerTerrorState state = getState(player);
		BackroomsSanitySystem.capture(player, state);
		syncClient(player, state);
	}

	/**
	 * The whistle sound and its cooldown apply whether or not an event is active. The active event
	 * only decides what the whistle does to the spawned mobs.
	 */
	public void handleWhistle(ServerPlayer player) {
		PlayerTerrorState state = getState(player);
		if (state.getWhistleCooldownTicks() > 0) {
			player.m_5661_(Component.m_237113_("You need a moment before whistling again."), true);
			return;
		}
		// 100 ticks gives a five-second gap between whistles.
		state.setWhistleCooldownTicks(100);
		// A null player argument means no listener is excluded, so the whistler hears it too.
		player.m_284548_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				BackroomsExtraSounds.WHISTLE.get(), SoundSource.PLAYERS, 2.25F, 1.0F);
		if (!state.hasActiveEvent())
			return;
		switch (state.getActiveEvent()) {
			// Makes the howler hear the whistle as full-volume noise at the player's position and
			// walk there.
			case HOWLER -> handleHowlerWhistle(player, state);
			// The Smiler does not react to whistles.
			case SMILER -> {
			}
			// All other events pull their tracked mobs toward the player or teleport them closer.
			default -> attractTrackedEntities(player, state);
		}
	}

	/**
	 * Returns 0 if the type is active and -1 if it is disabled or never reached. For rotation
	 * types, each enabled type ahead of the target adds one average delay. Example: countdown 600,
	 * average delay 2400, rotationIndex 4 and all types enabled. Asking for PARTYGOER adds a delay
	 * for HOWLER, SMILER, SKINSTEALER_WATCH and SKINSTEALER_ATTACK, giving 10200. The priority
	 * rolls in chooseNextEvent are not modelled.
	 */
	public int getEstimatedTicksUntil(ServerPlayer player, TerrorEventType type) {
		PlayerTerrorState state = getState(player);
		if (state.getActiveEvent() == type)
			return 0;
		if (!BackroomsServerConfig.isEnabled(type))
			return -1;
		// The Smiler can start only once both the countdown and its own cooldown are done, so the
		// larger of the two is the estimate.
		if (type == TerrorEventType.SMILER)
			return Math.max(state.getNextEventTicks(), state.getSmilerCooldownTicks());
		// Skinstealer events are estimated from their own cooldown alone, not the shared
		// countdown.
		if (type == TerrorEventType.SKINSTEALER_WATCH)
			return state.getSkinstealerWatchCooldownTicks();
		if (type == TerrorEventType.SKINSTEALER_ATTACK)
			return state.getSkinstealerAttackCooldownTicks();
		int ticks = state.getNextEventTicks();
		int avgDelay = BackroomsServerConfig.getAverageDelayTicks();
		int index = state.getRotationIndex();
		// Two laps over the list. A type that is not in ROTATION, such as LIFEFORM, falls through
		// to -1.
		for (int count = 0; count < ROTATION.size() * 2; count++) {
			TerrorEventType next = ROTATION.get(index % ROTATION.size());
			if (BackroomsServerConfig.isEnabled(next)) {
				if (next == type)
					return ticks;
				ticks += avgDelay;
			}
			index++;
		}
		return -1;
	}

	/**
	 * Sends the initial fear values so the client starts from the server's state. On first login,
	 * getState also schedules the first delay.
	 */
	@SubscribeEvent
	public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		syncClient(player, getState(player));
	}

	/**
	 * Drops the player's state and removes its mobs and cake from the level the player was in, so
	 * nothing is left behind.
	 */
	@SubscribeEvent
	public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		PlayerTerrorState state = playerStates.remove(player.m_20148_());
		if (state != null)
			cleanupManifestation(player.m_284548_(), state);
	}

	/**
	 * The state is keyed by the original player's UUID and removed before the new player entity
	 * gets a fresh state. Sanity is copied over first, so capture reads the carried value. The new
	 * state then gets a new delay, and any event in progress is dropped.
	 */
	@SubscribeEvent
	public void onPlayerClone(PlayerEvent.Clone event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		PlayerTerrorState old = playerStates.remove(event.getOriginal().m_20148_());
		if (old != null)
			cleanupManifestation(player.m_284548_(), old);
		PlayerTerrorState state = new PlayerTerrorState(player.m_20148_());
		BackroomsSanitySystem.copy(event.getOriginal(), player);
		BackroomsSanitySystem.capture(player, state);
		scheduleNextEvent(player, state);
		playerStates.put(player.m_20148_(), state);
	}

	/**
	 * Main per-player driver, run once per server tick for each player.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only server players and only the END phase, so each player is processed once per tick.
		if (!(event.player instanceof ServerPlayer player) || event.phase != TickEvent.Phase.END)
			return;
		PlayerTerrorState state = getState(player);
		BackroomsSanitySystem.capture(player, state);
		// Cooldowns tick before the early returns below, so they keep counting down even while the
		// event system is suspended.
		state.tickMessageCooldown();
		state.tickSoundCooldown();
		state.tickHoundAttackCooldown();
		state.tickScare();
		state.tickStaminaRegenDelay();
		state.tickExhausted();
		state.tickAlert();
		state.tickWhistleCooldown();
		state.tickSmilerCooldown();
		state.tickSkinstealerWatchCooldown();
		state.tickSkinstealerAttackCooldown();
		// Pins stamina at PlayerTerrorState.MAX_STAMINA with the bar hidden and no regen delay or
		// exhaustion, before any fear values are computed.
		tickStamina(player, state);
		// Inside the backrooms dimension the system is suspended every tick. Mobs and the cake are
		// removed, fear is zeroed, and the countdown does not advance.
		if (BackroomsDimensionManager.isBackroomsDimension(player.m_284548_())) {
			cleanupManifestation(player.m_284548_(), state);
			state.clearEvent();
			resetFear(state);
			syncClient(player, state);
			return;
		}
		// When m_7500_ or m_5833_ is true for the player, the same suspension applies as in the
		// backrooms dimension.
		if (player.m_7500_() || player.m_5833_()) {
			cleanupManifestation(player.m_284548_(), state);
			state.clearEvent();
			resetFear(state);
			syncClient(player, state);
			return;
		}
		if (state.hasActiveEvent()) {
			// An event disabled in the config while it runs is ended on the next tick instead of
			// being ticked.
			if (!BackroomsServerConfig.isEnabled(state.getActiveEvent())) {
				finishEvent(player, state);
			} else {
				// tickActive runs before the dispatch, so each handler reads this tick's
				// activeTicks and phase ticks.
				state.tickActive();
				switch (state.getActiveEvent()) {
					case HOWLER -> tickHowlerEvent(player, state);
					case SMILER -> tickSmilerEvent(player, state);
					case PARTYGOER -> tickPartygoerEvent(player, state, false);
					case PARTYGOER_STALKER -> tickPartygoerEvent(player, state, true);
					case PARTYGOER_HORDE -> tickPartygoerHordeEvent(player, state);
					case PARTYGOER_CAKE -> tickCakeEvent(player, state);
					case LIFEFORM -> tickLifeformEvent(player, state, false);
					case LIFEFORM_STALKER -> tickLifeformEvent(player, state, true);
					case SKINSTEALER_WATCH -> tickSkinstealerWatchEvent(player, state);
					case SKINSTEALER_ATTACK -> tickSkinstealerAttackEvent(player, state);
				}
			}
		} else {
			// With no active event, only the countdown moves. When it reaches zero, an event is
			// picked and starts on this same tick.
			state.tickNextEvent();
			if (state.getNextEventTicks() <= 0) {
				TerrorEventType next = chooseNextEvent(player, state);
				// chooseNextEvent returns null when every type is disabled or cooling down. The
				// scheduler then waits a full new delay instead of retrying every tick.
				if (next != null)
					startEvent(player, state, next);
				else
					scheduleNextEvent(player, state);
			}
		}
		// Fear is computed after the event logic, so it reflects mobs spawned or removed this
		// tick. The client sync comes last so it carries the final values.
		updateFearState(player, state);
		BackroomsSanitySystem.tick(player, state);
		syncClient(player, state);
	}

	/**
	 * Any right-click on cakePos during PARTYGOER_CAKE ends the event, as long as the block placed
	 * there is still present. The click is not cancelled, so the block's normal interaction still
	 * runs.
	 */
	@SubscribeEvent
	public void onCakeInteract(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		// Uses get rather than getState so a click never creates a state or schedules anything.
		PlayerTerrorState state = playerStates.get(player.m_20148_());
		if (state == null || state.getActiveEvent() != TerrorEventType.PARTYGOER_CAKE || state.getCakePos() == null)
			return;
		if (!event.getPos().equals(state.getCakePos()))
			return;
		ServerLevel level = player.m_284548_();
		// If the placed block is already gone, the click does nothing and the timer keeps running.
		if (level.m_8055_(state.getCakePos()).m_60713_(Blocks.f_50145_)) {
			player.m_5661_(Component.m_237113_("The room goes quiet."), true);
			finishEvent(player, state);
		}
	}

	/**
	 * Makes the cake event's primary partygoer immune to attacks by cancelling the event. Extra
	 * manifestation ids are not checked.
	 */
	@SubscribeEvent
	public void onManifestationAttacked(LivingAttackEvent event) {
		// Skips client-side worlds; states only exist on the server.
		if (event.getEntity().m_9236_().m_5776_())
			return;
		UUID attacked = event.getEntity().m_20148_();
		// Linear scan over every player's state, so the cost grows with the online player count.
		for (PlayerTerrorState state : playerStates.values()) {
			if (state.getActiveEvent() == TerrorEventType.PARTYGOER_CAKE && attacked.equals(state.getManifestationId())) {
				event.setCanceled(true);
				return;
			}
		}
	}

	/**
	 * Zeroing the fear values stops the previous event's heartbeat and darkness from carrying into
	 * the first tick. With no manifestation id set, the handler spawns its mob on its next tick.
	 */
	private void startEvent(ServerPlayer player, PlayerTerrorState state, TerrorEventType type) {
		state.startEvent(type);
		state.setHeartbeatStage(0);
		state.setHeartbeatStrength(0.0f);
		state.setDarkness(0.0f);
		state.setScreenShake(0.0f);
	}

	/**
	 * The active type is read before clearEvent so the right cooldown can be applied. resetFear
	 * then zeroes the effects, and a new countdown starts.
	 */
	private void finishEvent(ServerPlayer player, PlayerTerrorState state) {
		TerrorEventType finished = state.getActiveEvent();
		cleanupManifestation(player.m_284548_(), state);
		if (finished == TerrorEventType.SMILER) {
			// The Smiler's own schedule is advanced here, which is what keeps it from firing again
			// immediately through chooseNextEvent's Smiler check.
			state.advanceSmilerSchedule();
		} else if (finished == TerrorEventType.SKINSTEALER_WATCH) {
			// Base cooldowns are 250 seconds for watching and 360 seconds for attacking, each
			// scaled by sanity in computeSkinstealerCooldownTicks.
			state.setSkinstealerWatchCooldownTicks(computeSkinstealerCooldownTicks(state, 250));
		} else if (finished == TerrorEventType.SKINSTEALER_ATTACK) {
			state.setSkinstealerAttackCooldownTicks(computeSkinstealerCooldownTicks(state, 360));
		}
		state.clearEvent();
		resetFear(state);
		scheduleNextEvent(player, state);
	}

	/**
	 * Derives the idle delay in seconds and converts it to ticks. Example: config min 60 and max
	 * 180, spawn rate 2, the level check passing, and sanity multiplier 0.5. The bounds go 30 and
	 * 90, then 24 and 73, then 12 and 36 seconds, giving a random value between 240 and 720 ticks.
	 */
	private void scheduleNextEvent(ServerPlayer player, PlayerTerrorState state) {
		RandomSource random = player.m_217043_();
		double multiplier = BackroomsServerConfig.getEffectiveSpawnRate();
		double sanityMultiplier = BackroomsSanitySystem.getCooldownMultiplier(state.getSanity());
		// Dividing by the spawn rate shortens delays as the rate rises. The floors keep min at 8
		// seconds or more and max at least 5 seconds above min.
		int min = Math.max(8, Mth.m_14107_(BackroomsServerConfig.MIN_EVENT_DELAY_SECONDS.get() / multiplier));
		int max = Math.max(min + 5, Mth.m_14107_(BackroomsServerConfig.MAX_EVENT_DELAY_SECONDS.get() / multiplier));
		// When the level's m_46462_ check is true, both bounds shrink to 82 percent, with smaller
		// floors of 5 and min+4.
		if (player.m_9236_().m_46462_()) {
			min = Math.max(5, Mth.m_14143_(min * 0.82F));
			max = Math.max(min + 4, Mth.m_14143_(max * 0.82F));
		}
		// Sanity scaling is applied last. Its floors of 6 seconds and min+4 guarantee maxTicks is
		// above minTicks for the random range.
		min = Math.max(6, Mth.m_14107_(min * sanityMultiplier));
		max = Math.max(min + 4, Mth.m_14107_(max * sanityMultiplier));
		// 20 ticks per second.
		int minTicks = min * 20;
		int maxTicks = max * 20;
		state.setNextEventTicks(Mth.m_216271_(random, minTicks, maxTicks));
	}

	/**
	 * Order of checks: a low-sanity Skinstealer attack roll, then a Skinstealer watch roll, then
	 * the Smiler whenever its cooldown is done, then the rotation. Every pick sets rotationIndex
	 * to the slot after the chosen type, so the rotation resumes past it.
	 */
	private TerrorEventType chooseNextEvent(ServerPlayer player, PlayerTerrorState state) {
		float sanity = state.getSanity();
		// The attack needs sanity at 40 or below and a roll. The chance runs from 0.22 when sanity
		// equals MAX_SANITY up to 0.64 at sanity 0. At a fifth of MAX_SANITY it is 0.22 + 0.8 ×
		// 0.42 = 0.556.
		if (BackroomsServerConfig.isEnabled(TerrorEventType.SKINSTEALER_ATTACK)
				&& state.getSkinstealerAttackCooldownTicks() <= 0
				&& sanity <= 40.0F
				&& player.m_217043_().m_188501_() < (0.22F + (1.0F - sanity / BackroomsSanitySystem.MAX_SANITY) * 0.42F)) {
			state.setRotationIndex((ROTATION.indexOf(TerrorEventType.SKINSTEALER_ATTACK) + 1) % ROTATION.size());
			return TerrorEventType.SKINSTEALER_ATTACK;
		}
		// The watch has no sanity gate. Its chance runs from 0.18 when sanity equals MAX_SANITY up
		// to 0.42 at sanity 0.
		if (BackroomsServerConfig.isEnabled(TerrorEventType.SKINSTEALER_WATCH)
				&& state.getSkinstealerWatchCooldownTicks() <= 0
				&& player.m_217043_().m_188501_() < (0.18F + (1.0F - sanity / BackroomsSanitySystem.MAX_SANITY) * 0.24F)) {
			state.setRotationIndex((ROTATION.indexOf(TerrorEventType.SKINSTEALER_WATCH) + 1) % ROTATION.size());
			return TerrorEventType.SKINSTEALER_WATCH;
		}
		// No roll is made, so an enabled Smiler with no cooldown left always pre-empts the
		// rotation.
		if (BackroomsServerConfig.isEnabled(TerrorEventType.SMILER) && state.getSmilerCooldownTicks() <= 0) {
			state.setRotationIndex((ROTATION.indexOf(TerrorEventType.SMILER) + 1) % ROTATION.size());
			return TerrorEventType.SMILER;
		}
		// Guards the one-time stalker skip, so a skipped stalker can still be picked if the walk
		// laps around to it again.
		boolean rareSkipped = false;
		for (int attempt = 0; attempt < ROTATION.size() * 2; attempt++) {
			int index = (state.getRotationIndex() + attempt) % ROTATION.size();
			TerrorEventType candidate = ROTATION.get(index);
			if (!BackroomsServerConfig.isEnabled(candidate))
				continue;
			// An enabled Smiler with no cooldown has already been returned above, so within this
			// loop the Smiler is only ever skipped.
			if (candidate == TerrorEventType.SMILER && state.getSmilerCooldownTicks() > 0)
				continue;
			// Skinstealers whose roll failed above can still come up here in rotation order once
			// their cooldowns are done.
			if (candidate == TerrorEventType.SKINSTEALER_WATCH && state.getSkinstealerWatchCooldownTicks() > 0)
				continue;
			if (candidate == TerrorEventType.SKINSTEALER_ATTACK && state.getSkinstealerAttackCooldownTicks() > 0)
				continue;
			// The stalker variant may be passed over once per selection
			if (candidate == TerrorEventType.PARTYGOER_STALKER && !rareSkipped && player.m_217043_().m_188501_() < 0.35f) {
				// Example: with the index at PARTYGOER_STALKER and a roll under 0.35,
				// PARTYGOER_HORDE is taken instead. The stalker is taken on the second lap only if
				// every other type is disabled or cooling down.
				rareSkipped = true;
				continue;
			}
			state.setRotationIndex((index + 1) % ROTATION.size());
			return candidate;
		}
		// Reached only when no enabled type is available after two laps.
		return null;
	}

	/**
	 * Runs every tick before the suspension checks. Stamina therefore stays at MAX_STAMINA with no
	 * exhaustion, so the stamina branches in updateFearState see full stamina.
	 */
	private void tickStamina(ServerPlayer player, PlayerTerrorState state) {
		state.setStamina(PlayerTerrorState.MAX_STAMINA);
		state.setStaminaVisible(false);
		state.setStaminaRegenDelay(0);
		state.setExhaustedTicks(0);
	}

	/**
	 * Phases: 0 is a distant frozen sighting, 1 a closer approach, and 2 or above a chase. A
	 * missing partygoer is respawned, far away in phase 0 and 7 to 14 blocks away later. The event
	 * ends if spawning fails.
	 */
	private void tickPartygoerEvent(ServerPlayer player, PlayerTerrorState state, boolean stalker) {
		ServerLevel level = player.m_284548_();
		PartygoerEntity partygoer = getPartygoerEntity(level, state);
		if (partygoer == null) {
			partygoer = spawnPartygoer(player, state, stalker, state.getPhase() == 0 ? 18 : 7, state.getPhase() == 0 ? 34 : 14, true);
			if (partygoer == null) {
				finishEvent(player, state);
				return;
			}
		}

		double distance = partygoer.m_20270_(player);
		// Counts as looked at only with line of sight and when the player's view passes
		// DwellerSpawnUtil's test at 65 percent of the mob's height with threshold 0.84.
		boolean looked = player.m_142582_(partygoer) && DwellerSpawnUtil.isPlayerLookingAt(player, partygoer.m_20182_().m_82520_(0.0D, partygoer.m_20206_() * 0.65D, 0.0D), 0.84D);

		switch (state.getPhase()) {
			case 0 -> {
				freezeMob(partygoer, player, true);
				// Phase 0 lasts until the player looks, or past 100 phase ticks (55 for the
				// stalker). It then jumps 8 to 15 blocks closer with a laugh.
				if (!looked && state.getPhaseTicks() <= (stalker ? 55 : 100))
					return;
				teleportNearPlayer(player, partygoer, 8, 15, true);
				state.setPhase(1);
				state.setScareTicks(15);
				player.m_6330_(BackroomsLifeformModSounds.PARTYGOER_LAUGH.get(), SoundSource.HOSTILE, 0.85f, 0.96f);
				sendRandomMessage(player, state);
			}
			case 1 -> {
				if (stalker) {
					partygoer.m_20225_(true);
					// Unwatched, the stalker creeps at speed 0.22. Every 18th phase tick it
					// instead teleports 4 to 8 blocks away from the player if it is farther than
					// 4.5 blocks.
					if (!looked)
						stalkStepTowardPlayer(partygoer, player, 0.22D, state.getPhaseTicks() % 18 == 0);
					else
						freezeMob(partygoer, player, true);
					// The stalker starts the chase once it is within 7 blocks or after 95 phase
					// ticks, whether or not it is watched.
					if (distance < 7.0D || state.getPhaseTicks() > 95) {
						state.setPhase(2);
						state.setScareTicks(18);
						player.m_6330_(BackroomsLifeformModSounds.PARTYGOER_LAUGH.get(), SoundSource.HOSTILE, 1.0f, 1.05f);
					}
				} else {
					freezeMob(partygoer, player, true);
					// The plain partygoer waits frozen until looked at or 55 phase ticks pass,
					// then starts the chase with a "Run" message.
					if (!looked && state.getPhaseTicks() <= 55)
						return;
					state.setPhase(2);
					state.setScareTicks(18);
					player.m_6330_(BackroomsLifeformModSounds.PARTYGOER_LAUGH.get(), SoundSource.HOSTILE, 1.05f, 0.92f);
					sendActionBar(player, "Run");
				}
			}
			default -> {
				// The stalker chases slower, at 0.37 against 0.41. The mob's silent flag is
				// cleared every chase tick.
				chasePlayer(partygoer, player, stalker ? 0.37D : 0.41D);
				partygoer.m_20225_(false);
				// Within 10 blocks, three short status effects are reapplied each tick, so they
				// persist while it stays close.
				if (distance < 10.0D) {
					player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 30, 0, false, false, true));
					player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30, 0, false, false, true));
					player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 18, 0, false, false, true));
				}
				// A mob that falls more than 18 blocks behind is pulled back to 5 to 10 blocks, at
				// most once every 45 phase ticks.
				if (distance > 18.0D && state.getPhaseTicks() % 45 == 0)
					teleportNearPlayer(player, partygoer, 5, 10, true);
				if (state.getPhaseTicks() % 70 == 0)
					sendRandomMessage(player, state);
				// Ends on contact within 1.8 blocks or after 260 active ticks, counted from the
				// event start rather than the chase.
				if (distance < 1.8D || state.getActiveTicks() > 260)
					finishEvent(player, state);
			}
		}
	}

	/**
	 * On the first tick the horde spawns and the chase starts at once with a "Run" message. If
	 * every tracked partygoer disappears later, a whole new horde is spawned the same way.
	 */
	private void tickPartygoerHordeEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		List<PartygoerEntity> partygoers = getTrackedPartygoers(level, state);
		if (partygoers.isEmpty()) {
			if (!spawnPartygoerHorde(player, state)) {
				finishEvent(player, state);
				return;
			}
			partygoers = getTrackedPartygoers(level, state);
			state.setPhase(1);
			state.setScareTicks(18);
			sendActionBar(player, "Run");
		}

		// Every tracked partygoer chases at 0.42. Stragglers beyond 16 blocks are pulled to 4 to 9
		// blocks on every 20th active tick.
		for (PartygoerEntity partygoer : partygoers) {
			chasePlayer(partygoer, player, 0.42D);
			partygoer.m_20225_(false);
			if (partygoer.m_20270_(player) > 16.0D && state.getActiveTicks() % 20 == 0)
				teleportNearPlayer(player, partygoer, 4, 9, true);
			if (partygoer.m_20270_(player) < 2.1D) {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 20, 0, false, false, true));
				player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 20, 0, false, false, true));
			}
		}
		// Messages are attempted every 40 ticks but pass the 60-tick message cooldown only every
		// other time.
		if (state.getActiveTicks() % 40 == 0)
			sendRandomMessage(player, state);
		if (state.getActiveTicks() >= PARTYGOER_HORDE_DURATION_TICKS)
			finishEvent(player, state);
	}

	/**
	 * Phases: 0 is a frozen, hovering sighting, 1 a short hold after moving closer, 2 a chase, and
	 * 3 the stalker's frozen end. A stalker that is looked at jumps straight to phase 3. Periodic
	 * screams follow the silence and interval constants.
	 */
	private void tickLifeformEvent(ServerPlayer player, PlayerTerrorState state, boolean stalker) {
		ServerLevel level = player.m_284548_();
		LifeformEntity lifeform = getLifeformEntity(level, state);
		boolean spawned = false;
		// Only phases 0 to 2 respawn a missing lifeform. Phases 0 and 1 search for a ceiling spot;
		// phase 2 uses a ground spot 7 to 12 blocks away.
		if (lifeform == null && state.getPhase() <= 2) {
			lifeform = spawnLifeform(player, state, stalker, state.getPhase() == 0 ? 16 : 7, state.getPhase() == 0 ? 30 : 12, state.getPhase() <= 1);
			if (lifeform == null) {
				finishEvent(player, state);
				return;
			}
			spawned = true;
		}
		// The blinding scare applies only to the non-stalker, and only on the tick a lifeform
		// spawns or respawns.
		if (spawned && !stalker) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, false, false, true));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1, false, false, true));
			state.setScareTicks(24);
		}
		// Example: screams fall on active ticks 400, 800 and so on. The non-stalker picks one of
		// four screams at random; the stalker uses one fixed scream.
		if (lifeform != null && state.getActiveTicks() >= LIFEFORM_SPAWN_SILENCE_TICKS && state.getActiveTicks() % LIFEFORM_SCREAM_INTERVAL_TICKS == 0) {
			if (stalker)
				playLifeformStalkerScream(level, lifeform);
			else
				playRandomLifeformScream(level, lifeform);
		}

		boolean looked = lifeform != null && player.m_142582_(lifeform) && DwellerSpawnUtil.isPlayerLookingAt(player, lifeform.m_20182_().m_82520_(0.0D, lifeform.m_20206_() * 0.5D, 0.0D), 0.8D);
		double distance = lifeform != null ? lifeform.m_20270_(player) : 99.0D;
		// A stalker caught in view freezes and ends 40 phase ticks later in phase 3, no matter
		// which phase it was in.
		if (stalker && looked && state.getPhase() != 3) {
			state.setPhase(3);
			state.setScareTicks(10);
		}

		switch (state.getPhase()) {
			case 0 -> {
				if (lifeform != null) {
					freezeMob(lifeform, player, true);
					lifeform.m_20242_(true);
					// Fires on phase ticks 1, 56, 111 and so on, so the first noise plays right
					// after the sighting begins.
					if (state.getPhaseTicks() % 55 == 1) {
						if (stalker)
							playLifeformStalkerScream(level, lifeform);
						else
							playLifeformStalkerNoise(level, lifeform);
					}
				}
				// While unwatched in phase 0, the stalker hops to a new spot 8 to 15 blocks away
				// every 22 phase ticks.
				if (stalker && lifeform != null && !looked && state.getPhaseTicks() % 22 == 0)
					teleportNearPlayer(player, lifeform, 8, 15, false);
				// The non-stalker leaves phase 0 after 80 phase ticks. The stalker leaves when it
				// is within 6.5 blocks or after 90 ticks. The move to 4 to 9 blocks uses a ceiling
				// search because teleportNearPlayer treats LifeformEntity that way.
				if ((!stalker && state.getPhaseTicks() > 80)
						|| (stalker && (distance < 6.5D || state.getPhaseTicks() > 90))) {
					state.setPhase(1);
					state.setScareTicks(18);
					if (lifeform != null) {
						teleportNearPlayer(player, lifeform, 4, 9, false);
						if (state.getActiveTicks() >= LIFEFORM_SPAWN_SILENCE_TICKS) {
							if (stalker)
								playLifeformStalkerScream(level, lifeform);
							else
								playRandomLifeformScream(level, lifeform);
						}
					}
				}
			}
			case 1 -> {
				if (lifeform != null) {
					freezeMob(lifeform, player, true);
					lifeform.m_20242_(true);
					if (state.getPhaseTicks() == 1 && state.getActiveTicks() >= LIFEFORM_SPAWN_SILENCE_TICKS) {
						if (stalker)
							playLifeformStalkerScream(level, lifeform);
						else
							playRandomLifeformScream(level, lifeform);
					}
				}
				// After 28 phase ticks of holding, the chase begins. For the non-stalker, the
				// first chase sound plays now.
				if (state.getPhaseTicks() > 28) {
					state.setPhase(2);
					// The stalker gets no cooldown, so the chase-two check below never applies to
					// it.
					state.setSoundCooldown(stalker ? 0 : LIFEFORM_CHASE1_DELAY_TICKS + 1);
					state.setScareTicks(18);
					if (lifeform != null && !stalker)
						playLifeformChase1(level, lifeform);
				}
			}
			case 3 -> {
				if (lifeform == null) {
					finishEvent(player, state);
					return;
				}
				lifeform.m_20242_(true);
				freezeMob(lifeform, player, true);
				if (state.getPhaseTicks() >= 40)
					finishEvent(player, state);
				return;
			}
			// Chase phase. The mob's m_20242_ flag, set true while it hovers, is cleared here, and
			// it hunts at 0.59, or 0.54 for the stalker.
			default -> {
				if (lifeform == null) {
					finishEvent(player, state);
					return;
				}
				lifeform.m_20242_(false);
				if (stalker && looked)
					freezeMob(lifeform, player, true);
				else
					chasePlayer(lifeform, player, stalker ? 0.54D : 0.59D);
				if (!stalker && state.getSoundCooldown() == 1)
					playLifeformChase2(level, lifeform);
				// Pulled back to 4 to 10 blocks when more than 18 away, at most every 35 phase
				// ticks.
				if (distance > 18.0D && state.getPhaseTicks() % 35 == 0)
					teleportNearPlayer(player, lifeform, 4, 10, false);
				// Example: contact at active tick 900 does not end the event, but contact at 1300
				// does. Past 2800 ticks it ends regardless.
				if ((distance < 1.5D && state.getActiveTicks() >= LIFEFORM_MIN_ACTIVE_TICKS)
						|| state.getActiveTicks() > LIFEFORM_MAX_ACTIVE_TICKS)
					finishEvent(player, state);
			}
		}
	}

	/**
	 * A sound-driven hunt. Phase 0 waits and listens, phase 1 walks to the last heard position,
	 * and phase 2 is alert: it moves faster and can strike when the player is near. Noise is
	 * smoothed across ticks, and hearing is refreshed each tick by updateHoundHearing.
	 */
	private void tickHowlerEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		HowlerEntity howler = getHowlerEntity(level, state);
		if (howler == null) {
			// With min and max both 13, the spawn search aims at 13 blocks; the fallback ring scan
			// in findUsablePosition can still land between 6 and 17.
			howler = spawnHowler(player, state, 13, 13);
			if (howler == null) {
				finishEvent(player, state);
				return;
			}
			state.setPhase(0);
			state.setScareTicks(12);
			playHowlerGrowl(level, howler, 1.9F);
		}

		double distance = howler.m_20270_(player);
		state.tickHeardNoise();
		float playerNoise = NoiseUtil.computeNoiseLevel(player);
		// Noise decays by 10 percent a tick unless the current noise is louder. From a full 1.0
		// with silence after it, the values run 0.9, 0.81, 0.729, then 0.656. The 0.72 alert
		// threshold therefore holds for three quiet ticks.
		float smoothedNoise = Math.max(playerNoise, state.getNoiseLevel() * 0.9F);
		state.setNoiseLevel(smoothedNoise);

		// Can move the phase itself through rememberHoundNoise, before the switch below runs.
		boolean heardNoise = updateHoundHearing(player, state, howler, playerNoise);
		// Only in phase 0, within 10 blocks, and every 30 ticks at most, the hint reflects whether
		// the player is currently silent.
		if (distance <= 10.0D && state.getMessageCooldown() <= 0 && state.getPhase() == 0) {
			sendActionBar(player, playerNoise <= 0.01F ? "Stay quiet" : "It heard that");
			state.setMessageCooldown(30);
		}

		// Any audible noise within 4.5 blocks forces the alert phase with at least 120 alert
		// ticks.
		boolean closeEnough = playerNoise > 0.04F && distance <= 4.5D;
		if (closeEnough && state.getPhase() != 2) {
			state.setPhase(2);
			state.setAlertTicks(Math.max(state.getAlertTicks(), 120));
		}

		// Example: with smoothed noise 0.5, the hound walks to the noise at 0.29 and rushes at
		// 0.47 when alert.
		double baseSpeed = 0.18D + smoothedNoise * 0.22D;
		double alertSpeed = 0.28D + smoothedNoise * 0.38D;

		switch (state.getPhase()) {
			case 0 -> {
				freezeMob(howler, player, false);
				if (state.getActiveTicks() % 60 == 0)
					playHowlerGrowl(level, howler, 1.55F);
				if (heardNoise || state.getHeardNoisePos() != null) {
					// Loud noise, 0.72 or more after smoothing, skips straight to the alert phase.
					state.setPhase(smoothedNoise >= 0.72F ? 2 : 1);
					state.setScareTicks(10);
				}
			}
			case 1 -> {
				if (state.getHeardNoisePos() != null)
					moveMobTowardPosition(howler, state.getHeardNoisePos(), baseSpeed);
				else
					freezeMob(howler, player, false);
				if (closeEnough || smoothedNoise >= 0.72F) {
					state.setPhase(2);
					state.setAlertTicks(Math.max(state.getAlertTicks(), 120));
				}
				// Squared distance to the centre of heardNoisePos at or below 2.5 means within
				// about 1.58 blocks. Reaching the spot, losing it, or 80 phase ticks sends the
				// hound back to listening.
				if (state.getHeardNoisePos() == null || howler.m_20182_().m_82557_(Vec3.m_82539_(state.getHeardNoisePos())) <= 2.5D || state.getPhaseTicks() > 80)
					state.setPhase(0);
			}
			default -> {
				if (state.getHeardNoisePos() != null)
					moveMobTowardPosition(howler, state.getHeardNoisePos(), alertSpeed);
				else {
					freezeMob(howler, player, false);
					// An alert hound with nowhere to go calms down after 30 phase ticks.
					if (state.getPhaseTicks() > 30)
						state.setPhase(0);
				}
				// Refreshes alertTicks even during the 18-tick attack cooldown. The break exits
				// the switch, but the end checks after it still run.
				if (shouldHoundStrike(player, howler, playerNoise)) {
					state.setAlertTicks(120);
					if (state.getHoundAttackCooldownTicks() > 0)
						break;
					level.m_6263_(null, howler.m_20185_(), howler.m_20186_(), howler.m_20189_(),
							BackroomsExtraSounds.JUMPSCARE_HOUND.get(), SoundSource.HOSTILE, 2.8F, 1.0F);
					player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, true));
					player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false, true));
					// Deals 8 damage from a damage source built from the howler, plus short status
					// effects and a heavy scare.
					player.m_6469_(player.m_269291_().m_269333_(howler), 8.0F);
					state.setScareTicks(30);
					state.setHoundAttackCooldownTicks(18);
					// A player killed by the strike ends the event here, before the phase-reset
					// checks below.
					if (!player.m_6084_() || player.m_21223_() <= 0.0F) {
						finishEvent(player, state);
						return;
					}
					break;
				}
				// Calms down when there is no target, near silence, and more than 25 phase ticks
				// have passed. Standing on the heard spot in silence drops back to phase 1.
				if (state.getHeardNoisePos() == null && smoothedNoise <= 0.02F && state.getPhaseTicks() > 25)
					state.setPhase(0);
				if (state.getHeardNoisePos() != null && howler.m_20182_().m_82557_(Vec3.m_82539_(state.getHeardNoisePos())) <= 1.25D && smoothedNoise <= 0.02F)
					state.setPhase(1);
			}
		}

		// Also ends if the player dies by other means. The 1120-tick cap applies in every phase.
		if (!player.m_6084_() || player.m_21223_() <= 0.0F || state.getActiveTicks() > HOWLER_MAX_ACTIVE_TICKS + 220 || (state.getPhase() == 0 && state.getActiveTicks() > HOWLER_MAX_ACTIVE_TICKS))
			finishEvent(player, state);
	}

	/**
	 * The Smiler stays frozen and hovering, facing the player. Until the player looks at it, it
	 * keeps teleporting to 4 to 8 blocks away. The first look plays one jumpscare, after which
	 * lookTicks runs the ending. The event lasts at most 90 active ticks.
	 */
	private void tickSmilerEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		SmilerEntity smiler = getSmilerEntity(level, state);
		if (smiler == null) {
			smiler = spawnSmiler(player, state, 6, 11);
			if (smiler == null) {
				finishEvent(player, state);
				return;
			}
			state.setScareTicks(12);
		}

		freezeMob(smiler, player, true);
		smiler.m_20242_(true);
		double distance = smiler.m_20270_(player);
		boolean looked = player.m_142582_(smiler) && DwellerSpawnUtil.isPlayerLookingAt(player, smiler.m_20182_().m_82520_(0.0D, smiler.m_20206_() * 0.5D, 0.0D), 0.82D);

		// Once lookTicks is non-zero, only tickLookTicks runs, so the jumpscare plays once per
		// event.
		if (state.getLookTicks() > 0) {
			state.tickLookTicks();
		} else if (looked) {
			level.m_6263_(null, smiler.m_20185_(), smiler.m_20186_(), smiler.m_20189_(),
					BackroomsExtraSounds.SMILER_JUMPSCARE.get(), SoundSource.HOSTILE, 2.4F, 1.0F);
			state.setScareTicks(20);
			state.setLookTicks(1);
		}

		// Before the look, the Smiler repositions when more than 14 blocks away, or every 16 phase
		// ticks while unwatched.
		if (state.getLookTicks() == 0 && (distance > 14.0D || (!looked && state.getPhaseTicks() % 16 == 0)))
			teleportNearPlayer(player, smiler, 4, 8, false);

		if (state.getLookTicks() >= 40 || state.getActiveTicks() > SMILER_MAX_ACTIVE_TICKS)
			finishEvent(player, state);
	}

	/**
	 * Spawning falls back in order: a visible spot 28 to 42 blocks away, a visible spot 25 to 28
	 * away, a visible ring at 24 to 32 blocks, then a ring at 7 to 12 blocks with no visibility
	 * check. The event ends only if all four fail.
	 */
	private void tickSkinstealerWatchEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		SkinstealerPlayerEntity skinstealer = getSkinstealerEntity(level, state);
		if (skinstealer == null) {
			skinstealer = spawnSkinstealer(player, state, true, 28, 42);
			if (skinstealer == null)
				skinstealer = spawnSkinstealer(player, state, true, 25, 28);
			if (skinstealer == null)
				skinstealer = spawnGuaranteedSkinstealer(player, state, true);
			if (skinstealer == null)
				skinstealer = spawnGuaranteedSkinstealer(player, state, false);
			if (skinstealer == null) {
				finishEvent(player, state);
				return;
			}
			state.setScareTicks(8);
			state.setPhase(0);
		}
		// The flags are reapplied every tick so the watcher stays frozen, facing the player, and
		// in watch-only mode. It ends after 60 active ticks.
		skinstealer.m_20331_(true);
		skinstealer.m_20225_(true);
		skinstealer.setWatchOnly(true);
		skinstealer.m_20242_(false);
		freezeMob(skinstealer, player, true);
		if (state.getActiveTicks() >= SKINSTEALER_WATCH_MAX_ACTIVE_TICKS)
			finishEvent(player, state);
	}

	/**
	 * Spawning prefers close spots, 9 to 15 and then 6 to 10 blocks. It then tries the close ring,
	 * and last a far visible ring. The initial 30-tick sound cooldown keeps the jumpscare from
	 * playing right on top of the spotted sound.
	 */
	private void tickSkinstealerAttackEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		SkinstealerPlayerEntity skinstealer = getSkinstealerEntity(level, state);
		if (skinstealer == null) {
			skinstealer = spawnSkinstealer(player, state, false, 9, 15);
			if (skinstealer == null)
				skinstealer = spawnSkinstealer(player, state, false, 6, 10);
			if (skinstealer == null)
				skinstealer = spawnGuaranteedSkinstealer(player, state, false);
			if (skinstealer == null)
				skinstealer = spawnGuaranteedSkinstealer(player, state, true);
			if (skinstealer == null) {
				finishEvent(player, state);
				return;
			}
			state.setPhase(1);
			state.setScareTicks(14);
			state.setSoundCooldown(30);
			playSpatialSound(level, skinstealer, BackroomsExtraSounds.SKINSTEALER_PLAYER_SPOTTED.get(), 1.85F, 0.96F);
		}

		skinstealer.m_20331_(false);
		skinstealer.m_20225_(false);
		skinstealer.setWatchOnly(false);
		skinstealer.m_21557_(false);
		skinstealer.m_6710_(player);
		double distance = skinstealer.m_20270_(player);
		// Speed rises with the sanity aggression multiplier and is clamped to 0.31 to 0.43.
		// Example: a multiplier of 1.5 gives 0.31 + 0.5 × 0.14 = 0.38.
		double attackSpeed = 0.31D + (BackroomsSanitySystem.getAggressionMultiplier(state.getSanity()) - 1.0D) * 0.14D;
		chasePlayer(skinstealer, player, Mth.m_14008_(attackSpeed, 0.31D, 0.43D));
		// The jumpscare plays within 5.5 blocks, then waits 200 ticks before it can play again.
		if (distance <= 5.5D && state.getSoundCooldown() <= 0) {
			playSpatialSound(level, skinstealer, BackroomsExtraSounds.SKINSTEALER_PLAYER_JUMPSCARE.get(), 2.1F, 1.0F);
			state.setSoundCooldown(200);
			state.setScareTicks(20);
		}
		if (distance <= 2.6D) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 24, 0, false, false, true));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 12, 0, false, false, true));
		}
		if (state.getActiveTicks() >= SKINSTEALER_ATTACK_MAX_ACTIVE_TICKS)
			finishEvent(player, state);
	}

	/**
	 * Phase 0 places the block and spawns an attack-immune partygoer 3 to 6 blocks away. Phase 1
	 * runs a 200-tick countdown with escalating messages. Phase 2 calls m_6074_ on the player
	 * after eight phase ticks. Clicking the block, handled in onCakeInteract, ends the event
	 * before that point.
	 */
	private void tickCakeEvent(ServerPlayer player, PlayerTerrorState state) {
		ServerLevel level = player.m_284548_();
		if (state.getPhase() == 0) {
			BlockPos placement = findCakePlacement(level, player);
			// The block goes in before the mob spawns. If the spawn fails, finishEvent's cleanup
			// removes the block again.
			level.m_46597_(placement, Blocks.f_50145_.m_49966_());
			state.setCakePos(placement);
			PartygoerEntity cakeStalker = spawnPartygoer(player, state, false, 3, 6, true);
			if (cakeStalker == null) {
				finishEvent(player, state);
				return;
			}
			cakeStalker.m_20331_(true);
			state.setCakeTicksRemaining(200);
			state.setPhase(1);
			state.setScareTicks(10);
			sendActionBar(player, CAKE_MESSAGES[0]);
			return;
		}

		// A missing partygoer is respawned closer, 2 to 5 blocks away, and the event ends only if
		// that fails.
		PartygoerEntity cakeStalker = getPartygoerEntity(level, state);
		if (cakeStalker == null) {
			cakeStalker = spawnPartygoer(player, state, false, 2, 5, true);
			if (cakeStalker == null) {
				finishEvent(player, state);
				return;
			}
		}

		cakeStalker.m_20331_(true);
		cakeStalker.m_20225_(true);
		freezeMob(cakeStalker, player, true);
		if (state.getPhase() == 1) {
			state.tickCakeTimer();
			// Exact-value checks, so each message shows once. This relies on tickCakeTimer
			// stepping through 160, 100 and 40.
			if (state.getCakeTicksRemaining() == 160)
				sendActionBar(player, CAKE_MESSAGES[1]);
			if (state.getCakeTicksRemaining() == 100)
				sendActionBar(player, CAKE_MESSAGES[2]);
			if (state.getCakeTicksRemaining() == 40) {
				sendActionBar(player, CAKE_MESSAGES[3]);
				state.setScareTicks(18);
			}
			if (state.getCakeTicksRemaining() <= 0) {
				state.setPhase(2);
				state.setScareTicks(24);
			}
		} else {
			freezeMob(cakeStalker, player, true);
			// Plays on phase tick 1 only, so the laugh and message happen once before the timed
			// ending.
			if (state.getPhaseTicks() == 1) {
				player.m_6330_(BackroomsLifeformModSounds.PARTYGOER_LAUGH.get(), SoundSource.HOSTILE, 1.1f, 0.82f);
				sendActionBar(player, "Eat it");
			}
			if (state.getPhaseTicks() >= 8) {
				player.m_6074_();
				finishEvent(player, state);
			}
		}
	}

	/**
	 * Distance to the nearest tracked mob sets a stage from 0 to 4. Each stage maps to a heartbeat
	 * strength, darkness and shake. Scare timers, the Smiler's look, and stamina can raise
	 * darkness and shake. All values are then scaled by the fear multiplier and clamped before
	 * being stored.
	 */
	private void updateFearState(ServerPlayer player, PlayerTerrorState state) {
		int stage = 0;
		float heartbeatStrength = 0.0f;
		float fearMultiplier = BackroomsServerConfig.getFearIntensityMultiplier();
		double distance = getNearestManifestationDistance(player, state);
		// During the cake countdown, the real distance is replaced by a fixed value for the
		// escalation. Example: 120 ticks left sets 25, giving stage 2 and strength 0.48. From 140
		// ticks up, the real distance is used.
		if (state.getActiveEvent() == TerrorEventType.PARTYGOER_CAKE && state.getCakeTicksRemaining() > 0) {
			if (state.getCakeTicksRemaining() < 40)
				distance = 8.0D;
			else if (state.getCakeTicksRemaining() < 90)
				distance = 15.0D;
			else if (state.getCakeTicksRemaining() < 140)
				distance = 25.0D;
		}

		// With the heartbeat disabled, the stage stays 0. Distance then adds no darkness or shake
		// either, leaving only the scare and stamina terms.
		if (BackroomsServerConfig.ENABLE_HEARTBEAT.get()) {
			if (distance <= 8.0D) {
				stage = 4;
				heartbeatStrength = 1.0f;
			} else if (distance <= 15.0D) {
				stage = 3;
				heartbeatStrength = 0.76f;
			} else if (distance <= 25.0D) {
				stage = 2;
				heartbeatStrength = 0.48f;
			} else if (distance <= 40.0D) {
				stage = 1;
				heartbeatStrength = 0.24f;
			}
		}
		// Example: strength 0.76 with multiplier 1.5 gives 1.14, which is clamped to 1.0.
		heartbeatStrength = Mth.m_14036_(heartbeatStrength * fearMultiplier, 0.0f, 1.0f);

		float darkness = switch (stage) {
			case 1 -> 0.22f;
			case 2 -> 0.44f;
			case 3 -> 0.7f;
			case 4 -> 0.95f;
			default -> 0.0f;
		};
		float screenShake = switch (stage) {
			case 1 -> 0.3f;
			case 2 -> 0.62f;
			case 3 -> 1.0f;
			case 4 -> 1.6f;
			default -> 0.0f;
		};
		// Example: 18 scare ticks with jumpscares enabled give a pulse of 0.5, shake at least 0.5,
		// and darkness at least 0.09 + 0.2 = 0.29. With jumpscares disabled, the pulse is 0.32.
		if (state.getScareTicks() > 0 && state.getActiveEvent() != TerrorEventType.SMILER) {
			float scarePulse = state.getScareTicks() / 18.0f * (BackroomsServerConfig.ENABLE_JUMPSCARE.get() ? 0.5f : 0.32f);
			screenShake = Math.max(screenShake, scarePulse);
			darkness = Math.max(darkness, 0.09f + scarePulse * 0.4f);
		}
		// For the first 20 look ticks the shake fades from 1.95 at tick 1 down to 1.0 at tick 20.
		// It is still multiplied and clamped below.
		if (state.getActiveEvent() == TerrorEventType.SMILER && state.getLookTicks() > 0 && state.getLookTicks() <= 20) {
			float smilerShake = 1.0f + (1.0f - ((state.getLookTicks() - 1) / 19.0f)) * 0.95f;
			screenShake = Math.max(screenShake, smilerShake);
		}
		if (state.getStamina() <= 0.01f) {
			darkness = Math.max(darkness, 0.62f);
			screenShake = Math.max(screenShake, 0.22f);
		} else if (state.getExhaustedTicks() > 0) {
			darkness = Math.max(darkness, 0.38f);
			screenShake = Math.max(screenShake, 0.14f);
		}
		// The Smiler event forces darkness to zero, overriding every term above.
		if (state.getActiveEvent() == TerrorEventType.SMILER)
			darkness = 0.0f;
		// Darkness tops out at 0.97 and shake at 2.3 after scaling.
		darkness = Mth.m_14036_(darkness * fearMultiplier, 0.0f, 0.97f);
		screenShake = Mth.m_14036_(screenShake * fearMultiplier, 0.0f, 2.3f);

		state.setHeartbeatStage(stage);
		state.setHeartbeatStrength(heartbeatStrength);
		state.setDarkness(darkness);
		state.setScreenShake(BackroomsServerConfig.ENABLE_SCREEN_SHAKE.get() ? screenShake : 0.0f);

		// Mode 3 when exhausted or out of stamina, 2 below 28 stamina, and 1 when m_20142_ is true
		// or the stage is 2 or higher.
		int breathingMode = 0;
		if (state.getExhaustedTicks() > 0 || state.getStamina() <= 0.01f) {
			breathingMode = 3;
		} else if (state.getStamina() < 28.0f) {
			breathingMode = 2;
		} else if (player.m_20142_() || stage >= 2) {
			breathingMode = 1;
		}
		state.setBreathingMode(breathingMode);
	}

	/**
	 * Breathing is left as it is unless stamina is essentially full. A recovering player keeps the
	 * breathing effect after an event ends.
	 */
	private void resetFear(PlayerTerrorState state) {
		state.setHeartbeatStage(0);
		state.setHeartbeatStrength(0.0f);
		state.setDarkness(0.0f);
		state.setScreenShake(0.0f);
		if (state.getStamina() >= 99.5f)
			state.setBreathingMode(0);
	}

	/**
	 * Sent to this player only. An empty event id tells the client no event is active.
	 */
	private void syncClient(ServerPlayer player, PlayerTerrorState state) {
		String activeEventName = state.getActiveEvent() == null ? "" : state.getActiveEvent().id();
		BackroomsLifeformMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ClientFearStatePacket(
			state.getStamina(),
			state.isStaminaVisible(),
			state.getHeartbeatStage(),
			state.getHeartbeatStrength(),
			state.getDarkness(),
			state.getScreenShake(),
			state.getBreathingMode(),
			state.getSanity(),
			activeEventName
		));
	}

	/**
	 * Each typed getter returns null both when the mob is gone and when the id belongs to a
	 * different kind of mob. Handlers treat both cases as missing and respawn.
	 */
	private PartygoerEntity getPartygoerEntity(ServerLevel level, PlayerTerrorState state) {
		Entity entity = getManifestation(level, state);
		return entity instanceof PartygoerEntity partygoer ? partygoer : null;
	}

	private List<PartygoerEntity> getTrackedPartygoers(ServerLevel level, PlayerTerrorState state) {
		List<PartygoerEntity> partygoers = new ArrayList<>();
		for (Entity entity : getTrackedManifestations(level, state)) {
			if (entity instanceof PartygoerEntity partygoer)
				partygoers.add(partygoer);
		}
		return partygoers;
	}

	private LifeformEntity getLifeformEntity(ServerLevel level, PlayerTerrorState state) {
		Entity entity = getManifestation(level, state);
		return entity instanceof LifeformEntity lifeform ? lifeform : null;
	}

	private HowlerEntity getHowlerEntity(ServerLevel level, PlayerTerrorState state) {
		Entity entity = getManifestation(level, state);
		return entity instanceof HowlerEntity howler ? howler : null;
	}

	private SmilerEntity getSmilerEntity(ServerLevel level, PlayerTerrorState state) {
		Entity entity = getManifestation(level, state);
		return entity instanceof SmilerEntity smiler ? smiler : null;
	}

	private SkinstealerPlayerEntity getSkinstealerEntity(ServerLevel level, PlayerTerrorState state) {
		Entity entity = getManifestation(level, state);
		return entity instanceof SkinstealerPlayerEntity skinstealer ? skinstealer : null;
	}

	/**
	 * Looks the id up in the given level only. A mob in another dimension counts as missing.
	 */
	private Entity getManifestation(ServerLevel level, PlayerTerrorState state) {
		if (state.getManifestationId() == null)
			return null;
		return level.m_8791_(state.getManifestationId());
	}

	/**
	 * The primary mob comes first, then the extras. Extra ids whose mob no longer exists in this
	 * level are pruned from the state as a side effect.
	 */
	private List<Entity> getTrackedManifestations(ServerLevel level, PlayerTerrorState state) {
		List<Entity> entities = new ArrayList<>();
		Entity primary = getManifestation(level, state);
		if (primary != null)
			entities.add(primary);
		state.getExtraManifestationIds().removeIf(id -> level.m_8791_(id) == null);
		for (UUID id : state.getExtraManifestationIds()) {
			Entity extra = level.m_8791_(id);
			if (extra != null)
				entities.add(extra);
		}
		return entities;
	}

	/**
	 * Returns 999 with no tracked mobs, which is beyond every stage threshold, so the stage stays
	 * 0.
	 */
	private double getNearestManifestationDistance(ServerPlayer player, PlayerTerrorState state) {
		double nearest = 999.0D;
		for (Entity entity : getTrackedManifestations(player.m_284548_(), state))
			nearest = Math.min(nearest, entity.m_20270_(player));
		return nearest;
	}

	/**
	 * Records the new mob as the state's primary manifestation only on success. Callers treat null
	 * as a failed spawn.
	 */
	private PartygoerEntity spawnPartygoer(ServerPlayer player, PlayerTerrorState state, boolean stalker, int minDistance, int maxDistance, boolean preferNearGround) {
		PartygoerEntity partygoer = spawnPartygoerEntity(player, stalker, minDistance, maxDistance, preferNearGround);
		if (partygoer != null)
			state.setManifestationId(partygoer.m_20148_());
		return partygoer;
	}

	/**
	 * Succeeds as long as the primary spawns. Extras that fail are skipped. Example: extras 1, 2
	 * and 3 aim at 5 to 11, 6 to 12 and 7 to 13 blocks, and only extra 2 prefers a spot near the
	 * ground.
	 */
	private boolean spawnPartygoerHorde(ServerPlayer player, PlayerTerrorState state) {
		PartygoerEntity primary = spawnPartygoerEntity(player, false, 5, 12, true);
		if (primary == null)
			return false;
		state.setManifestationId(primary.m_20148_());
		for (int count = 1; count < PARTYGOER_HORDE_COUNT; count++) {
			PartygoerEntity extra = spawnPartygoerEntity(player, false, 4 + count, 10 + count, count % 2 == 0);
			if (extra != null)
				state.addExtraManifestationId(extra.m_20148_());
		}
		return true;
	}

	/**
	 * The stalker flag chooses between two registered entity types. The returned mob is already
	 * added to the level.
	 */
	private PartygoerEntity spawnPartygoerEntity(ServerPlayer player, boolean stalker, int minDistance, int maxDistance, boolean preferNearGround) {
		ServerLevel level = player.m_284548_();
		PartygoerEntity partygoer = stalker
			? BackroomsExtraEntities.PARTYGOER_STALKER.get().m_20615_(level)
			: BackroomsLifeformModEntities.PARTYGOER.get().m_20615_(level);
		if (partygoer == null)
			return null;
		BlockPos pos = findUsablePosition(player, partygoer, minDistance, maxDistance, preferNearGround, false);
		if (!spawnDweller(level, partygoer, pos, player))
			return null;
		return partygoer;
	}

	/**
	 * With stalker true it returns null before creating anything, so tickLifeformEvent ends a
	 * LIFEFORM_STALKER event on its first tick.
	 */
	private LifeformEntity spawnLifeform(ServerPlayer player, PlayerTerrorState state, boolean stalker, int minDistance, int maxDistance, boolean ceilingSpawn) {
		ServerLevel level = player.m_284548_();
		if (stalker)
			return null;
		LifeformEntity lifeform = BackroomsLifeformModEntities.LIFEFORM.get().m_20615_(level);
		if (lifeform == null)
			return null;
		BlockPos spawn = findUsablePosition(player, lifeform, minDistance, maxDistance, false, ceilingSpawn);
		if (!spawnDweller(level, lifeform, spawn, player))
			return null;
		state.setManifestationId(lifeform.m_20148_());
		return lifeform;
	}

	private HowlerEntity spawnHowler(ServerPlayer player, PlayerTerrorState state, int minDistance, int maxDistance) {
		ServerLevel level = player.m_284548_();
		HowlerEntity howler = BackroomsExtraEntities.HOWLER.get().m_20615_(level);
		if (howler == null)
			return null;
		BlockPos spawn = findUsablePosition(player, howler, minDistance, maxDistance, false, false);
		if (!spawnDweller(level, howler, spawn, player))
			return null;
		state.setManifestationId(howler.m_20148_());
		return howler;
	}

	private SmilerEntity spawnSmiler(ServerPlayer player, PlayerTerrorState state, int minDistance, int maxDistance) {
		ServerLevel level = player.m_284548_();
		SmilerEntity smiler = BackroomsExtraEntities.SMILER.get().m_20615_(level);
		if (smiler == null)
			return null;
		BlockPos spawn = findUsablePosition(player, smiler, minDistance, maxDistance, false, false);
		if (!spawnDweller(level, smiler, spawn, player))
			return null;
		state.setManifestationId(smiler.m_20148_());
		return smiler;
	}

	/**
	 * The appearance is copied before positioning. The chosen spot is snapped onto a supported
	 * floor before spawnDweller checks it again.
	 */
	private SkinstealerPlayerEntity spawnSkinstealer(ServerPlayer player, PlayerTerrorState state, boolean requireVisibility, int minDistance, int maxDistance) {
		ServerLevel level = player.m_284548_();
		SkinstealerPlayerEntity skinstealer = BackroomsExtraEntities.SKINSTEALER_PLAYER.get().m_20615_(level);
		if (skinstealer == null)
			return null;
		skinstealer.copyRandomPlayerAppearance();
		BlockPos spawn = requireVisibility
			? findVisibleSkinstealerPosition(player, skinstealer, minDistance, maxDistance)
			: findUsablePosition(player, skinstealer, minDistance, maxDistance, false, false);
		spawn = findSupportedSkinstealerSpawn(level, skinstealer, spawn);
		if (!spawnDweller(level, skinstealer, spawn, player))
			return null;
		state.setManifestationId(skinstealer.m_20148_());
		return skinstealer;
	}

	/**
	 * Tries 16 evenly spaced angles, 22.5 degrees apart, each jittered by up to 0.2 radians.
	 * Visible spawns aim 24 to 32 blocks out and hidden ones 7 to 12. A fresh entity is created
	 * each attempt. Failed attempts are not added to the level.
	 */
	private SkinstealerPlayerEntity spawnGuaranteedSkinstealer(ServerPlayer player, PlayerTerrorState state, boolean requireVisibility) {
		ServerLevel level = player.m_284548_();
		for (int attempt = 0; attempt < 16; attempt++) {
			SkinstealerPlayerEntity skinstealer = BackroomsExtraEntities.SKINSTEALER_PLAYER.get().m_20615_(level);
			if (skinstealer == null)
				return null;
			skinstealer.copyRandomPlayerAppearance();
			double angle = (Math.PI * 2.0D) * attempt / 16.0D + (player.m_217043_().m_188500_() - 0.5D) * 0.4D;
			double distance = requireVisibility
				? 24.0D + player.m_217043_().m_188500_() * 8.0D
				: 7.0D + player.m_217043_().m_188500_() * 5.0D;
			// Aims at the player's own height. findNearestOpenSpawn and the floor snap adjust it
			// vertically.
			BlockPos desired = BlockPos.m_274561_(
				player.m_20185_() + Math.cos(angle) * distance,
				player.m_20186_(),
				player.m_20189_() + Math.sin(angle) * distance
			);
			BlockPos spawn = findSupportedSkinstealerSpawn(level, skinstealer, findNearestOpenSpawn(level, skinstealer, desired));
			if (spawn == null)
				continue;
			// The visibility test aims at 72 percent of the mob's height, roughly head level.
			if (requireVisibility && !canPlayerSeePosition(player, spawn, skinstealer.m_20206_() * 0.72D))
				continue;
			if (spawnDweller(level, skinstealer, spawn, player)) {
				state.setManifestationId(skinstealer.m_20148_());
				return skinstealer;
			}
		}
		return null;
	}

	/**
	 * Centres the mob on the block and gives it the player's yaw. It is spawned with m_21557_ and
	 * m_20225_ set true, which freezeMob and chasePlayer change later. The result of adding the
	 * entity to the level is returned.
	 */
	private boolean spawnDweller(ServerLevel level, net.minecraft.world.entity.Mob entity, BlockPos pos, ServerPlayer player) {
		if (entity instanceof SkinstealerPlayerEntity)
			pos = findSupportedSkinstealerSpawn(level, entity, pos);
		if (pos == null || !canMobOccupy(level, entity, pos))
			return false;
		entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player.m_146908_(), 0.0F);
		entity.m_21530_();
		entity.m_21557_(true);
		entity.m_20225_(true);
		return level.m_7967_(entity);
	}

	/**
	 * Grows square shells from radius 0 to 4 and tests heights from 2 below to 3 above per column.
	 * Inner cells are tested again at each radius. Returns the first free spot, or null.
	 */
	private BlockPos findNearestOpenSpawn(ServerLevel level, net.minecraft.world.entity.Mob entity, BlockPos center) {
		for (int radius = 0; radius <= 4; radius++) {
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					for (int y = -2; y <= 3; y++) {
						BlockPos candidate = center.m_7918_(x, y, z);
						if (canMobOccupy(level, entity, candidate))
							return candidate;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Searches only the perimeter of each square shell, radius 0 to 3. Each column is scanned
	 * top-down from 4 above to 10 below, so the highest standable spot in a column wins. Null in
	 * gives null out.
	 */
	private BlockPos findSupportedSkinstealerSpawn(ServerLevel level, net.minecraft.world.entity.Mob entity, BlockPos center) {
		if (center == null)
			return null;
		for (int radius = 0; radius <= 3; radius++) {
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					if (Math.abs(x) != radius && Math.abs(z) != radius)
						continue;
					for (int yOffset = 4; yOffset >= -10; yOffset--) {
						BlockPos candidate = center.m_7918_(x, yOffset, z);
						if (canSkinstealerStandOnFloor(level, entity, candidate))
							return candidate;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The feet must fit the mob, the block below must have a sturdy upper face, and the feet and
	 * head blocks must pass m_247087_.
	 */
	private boolean canSkinstealerStandOnFloor(ServerLevel level, net.minecraft.world.entity.Mob entity, BlockPos feet) {
		if (!canMobOccupy(level, entity, feet))
			return false;
		BlockPos floor = feet.m_7495_();
		BlockState floorState = level.m_8055_(floor);
		BlockState feetState = level.m_8055_(feet);
		BlockState headState = level.m_8055_(feet.m_7494_());
		return floorState.m_60783_(level, floor, Direction.UP) && feetState.m_247087_() && headState.m_247087_();
	}

	/**
	 * Tries DwellerSpawnUtil up to 20 times, with the near-ground preference only on the first
	 * ten. It then falls back to a ring scan around the player. Returns null if neither finds a
	 * spot the mob can occupy.
	 */
	private BlockPos findUsablePosition(ServerPlayer player, net.minecraft.world.entity.Mob entity, int minDistance, int maxDistance, boolean preferNearGround, boolean ceilingSpawn) {
		ServerLevel level = player.m_284548_();
		for (int i = 0; i < 20; i++) {
			BlockPos pos = ceilingSpawn
				? DwellerSpawnUtil.findCeilingSpawn(level, player, minDistance, maxDistance)
				: DwellerSpawnUtil.findGroundSpawn(level, player, minDistance, maxDistance, preferNearGround && i < 10);
			if (entity instanceof SkinstealerPlayerEntity)
				pos = findSupportedSkinstealerSpawn(level, entity, pos);
			if (canMobOccupy(level, entity, pos))
				return pos;
		}
		BlockPos playerPos = player.m_20183_();
		// Example: min 18 and max 34 scan ring distances 9 through 38, on the ring perimeter only,
		// at heights 1 below to 4 above the player.
		for (int distance = Math.max(2, minDistance / 2); distance <= maxDistance + 4; distance++) {
			for (int x = -distance; x <= distance; x++) {
				for (int z = -distance; z <= distance; z++) {
					if (Math.abs(x) != distance && Math.abs(z) != distance)
						continue;
					for (int y = -1; y <= 4; y++) {
						BlockPos pos = playerPos.m_7918_(x, y, z);
						if (entity instanceof SkinstealerPlayerEntity)
							pos = findSupportedSkinstealerSpawn(level, entity, pos);
						if (canMobOccupy(level, entity, pos))
							return pos;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Up to 24 ground spots that the player can see. It then falls back to a spot at least 25
	 * blocks away without checking visibility.
	 */
	private BlockPos findVisibleSkinstealerPosition(ServerPlayer player, net.minecraft.world.entity.Mob entity, int minDistance, int maxDistance) {
		ServerLevel level = player.m_284548_();
		for (int i = 0; i < 24; i++) {
			BlockPos pos = DwellerSpawnUtil.findGroundSpawn(level, player, minDistance, maxDistance, false);
			pos = findSupportedSkinstealerSpawn(level, entity, pos);
			if (!canMobOccupy(level, entity, pos))
				continue;
			if (canPlayerSeePosition(player, pos, entity.m_20206_() * 0.72D))
				return pos;
		}
		return findUsablePosition(player, entity, 25, Math.max(25, maxDistance), false, false);
	}

	/**
	 * Casts from the player's eyes to the block centre at the given height. It tests block
	 * collision shapes and ignores fluids. A MISS result means nothing blocks the view.
	 */
	private boolean canPlayerSeePosition(ServerPlayer player, BlockPos pos, double yOffset) {
		Vec3 eye = player.m_146892_();
		Vec3 target = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + yOffset, pos.m_123343_() + 0.5D);
		return player.m_9236_().m_45547_(new ClipContext(
			eye,
			target,
			ClipContext.Block.COLLIDER,
			ClipContext.Fluid.NONE,
			player
		)).m_6662_() == HitResult.Type.MISS;
	}

	/**
	 * Rejects null, positions failing the level's m_46805_ check, and positions outside the world
	 * border. It then asks the level whether the mob's box for its current pose is free at the
	 * block centre.
	 */
	private boolean canMobOccupy(ServerLevel level, net.minecraft.world.entity.Mob entity, BlockPos pos) {
		if (pos == null || !level.m_46805_(pos) || !level.m_6857_().m_61937_(pos))
			return false;
		double x = pos.m_123341_() + 0.5D;
		double y = pos.m_123342_();
		double z = pos.m_123343_() + 0.5D;
		var dimensions = entity.m_6972_(entity.m_20089_());
		return level.m_45756_(entity, dimensions.m_20384_(x, y, z));
	}

	/**
	 * Discards the primary and extra mobs if they are still in this level and clears their ids.
	 * The cake block is removed only if it is still the placed block. cakePos is cleared only in
	 * that case.
	 */
	private void cleanupManifestation(ServerLevel level, PlayerTerrorState state) {
		if (state.getManifestationId() != null) {
			Entity entity = level.m_8791_(state.getManifestationId());
			if (entity != null)
				entity.m_146870_();
			state.setManifestationId(null);
		}
		// Iterates a copy of the id list, keeping the loop apart from the collection that
		// clearExtraManifestations empties right after.
		for (UUID id : new ArrayList<>(state.getExtraManifestationIds())) {
			Entity entity = level.m_8791_(id);
			if (entity != null)
				entity.m_146870_();
		}
		state.clearExtraManifestations();
		if (state.getCakePos() != null && level.m_8055_(state.getCakePos()).m_60713_(Blocks.f_50145_)) {
			level.m_7471_(state.getCakePos(), false);
			state.setCakePos(null);
		}
	}

	/**
	 * Stops navigation and zeroes velocity. When faceTarget is set, it writes the facing angles
	 * directly and also steers the look control toward the player.
	 */
	private void freezeMob(net.minecraft.world.entity.Mob entity, ServerPlayer player, boolean faceTarget) {
		entity.m_21557_(true);
		entity.m_21573_().m_26573_();
		entity.m_20256_(Vec3.f_82478_);
		if (faceTarget) {
			double dx = player.m_20185_() - entity.m_20185_();
			double dy = player.m_20188_() - entity.m_20188_();
			double dz = player.m_20189_() - entity.m_20189_();
			double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
			// The angle is converted to degrees and offset by 90. Example: a player straight along
			// +z gives dz > 0 and dx = 0, so atan2 is 90 and the yaw is 0. A player above the mob
			// gives a negative pitch.
			float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
			float pitch = (float) -(Mth.m_14136_(dy, horizontalDistance) * (180.0D / Math.PI));
			entity.m_146922_(yaw);
			entity.m_5618_(yaw);
			entity.m_5616_(yaw);
			entity.m_146926_(pitch);
			entity.f_19859_ = yaw;
			entity.f_19860_ = pitch;
			entity.m_21563_().m_24960_(player, 30.0F, 30.0F);
		}
	}

	/**
	 * Targets the player and sets the movement-speed attribute's base value to the same speed
	 * handed to navigation. Every sixth mob tick it may also break one player-placed block in its
	 * path.
	 */
	private void chasePlayer(net.minecraft.world.entity.Mob entity, ServerPlayer player, double speed) {
		entity.m_21557_(false);
		entity.m_6710_(player);
		entity.m_20225_(false);
		var attribute = entity.m_21051_(Attributes.f_22279_);
		if (attribute != null)
			attribute.m_22100_(speed);
		entity.m_21573_().m_5624_(player, speed);
		tryBreakPlayerPlacedBlocks(entity, player);
	}

	/**
	 * Like chasePlayer but with the target cleared and no block breaking. Whistles use it to lure
	 * mobs without an attack target.
	 */
	private void moveMobToward(net.minecraft.world.entity.Mob entity, ServerPlayer player, double speed) {
		entity.m_21557_(false);
		entity.m_6710_(null);
		var attribute = entity.m_21051_(Attributes.f_22279_);
		if (attribute != null)
			attribute.m_22100_(speed);
		entity.m_21573_().m_5624_(player, speed);
	}

	/**
	 * Walks to the block centre with no target. A null position only stops navigation.
	 */
	private void moveMobTowardPosition(net.minecraft.world.entity.Mob entity, BlockPos pos, double speed) {
		if (pos == null) {
			entity.m_21573_().m_26573_();
			return;
		}
		entity.m_21557_(false);
		entity.m_6710_(null);
		entity.m_20225_(false);
		var attribute = entity.m_21051_(Attributes.f_22279_);
		if (attribute != null)
			attribute.m_22100_(speed);
		entity.m_21573_().m_26519_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, speed);
	}

	/**
	 * Runs on every sixth tick of the mob's own tick count, and only when the player is not almost
	 * directly above or below. It checks the blocks ahead at foot and head height, plus a third
	 * for mobs taller than 2.1. When f_19862_ is true, it also checks the two blocks above the
	 * mob. At most one block is broken per call.
	 */
	private void tryBreakPlayerPlacedBlocks(net.minecraft.world.entity.Mob entity, ServerPlayer player) {
		if (!(entity.m_9236_() instanceof ServerLevel level) || entity.f_19797_ % 6 != 0)
			return;

		Vec3 toward = player.m_20182_().m_82546_(entity.m_20182_());
		if (toward.m_165925_() < 0.05D)
			return;

		Direction facing = Direction.m_122366_(toward.f_82479_, 0.0D, toward.f_82481_);
		BlockPos feet = entity.m_20183_();
		BlockPos frontFeet = feet.m_121945_(facing);
		List<BlockPos> wallCandidates = new ArrayList<>();
		wallCandidates.add(frontFeet);
		wallCandidates.add(frontFeet.m_7494_());
		if (entity.m_20206_() > 2.1F)
			wallCandidates.add(frontFeet.m_6630_(2));
		if (entity.f_19862_) {
			wallCandidates.add(entity.m_20183_().m_7494_());
			wallCandidates.add(entity.m_20183_().m_6630_(2));
		}

		for (BlockPos candidate : wallCandidates) {
			if (destroyPlayerPlacedBlock(level, candidate, entity))
				return;
		}
	}

	/**
	 * Skips air, blocks not recorded by PlayerPlacedBlockTracker, and blocks with negative
	 * hardness. The block is destroyed without drops and then removed from the tracker.
	 */
	private boolean destroyPlayerPlacedBlock(ServerLevel level, BlockPos pos, net.minecraft.world.entity.Mob entity) {
		BlockState state = level.m_8055_(pos);
		if (state.m_60795_() || !PlayerPlacedBlockTracker.isPlayerPlaced(level, pos))
			return false;

		float hardness = state.m_60800_(level, pos);
		if (hardness < 0.0F)
			return false;

		level.m_46953_(pos, false, entity);
		PlayerPlacedBlockTracker.untrack(level, pos);
		return true;
	}

	/**
	 * When the flag is set and the mob is more than 4.5 blocks away, it teleports 4 to 8 blocks
	 * away instead of walking.
	 */
	private void stalkStepTowardPlayer(net.minecraft.world.entity.Mob entity, ServerPlayer player, double speed, boolean slightlyCloser) {
		if (slightlyCloser && entity.m_20270_(player) > 4.5D) {
			teleportNearPlayer(player, entity, 4, 8, true);
			return;
		}
		chasePlayer(entity, player, speed);
		entity.m_21557_(false);
	}

	/**
	 * Lifeforms use the ceiling search. Skinstealers are snapped to a supported floor. If no spot
	 * is found, the mob stays where it is.
	 */
	private void teleportNearPlayer(ServerPlayer player, net.minecraft.world.entity.Mob entity, int minDistance, int maxDistance, boolean preferNearGround) {
		BlockPos pos = findUsablePosition(player, entity, minDistance, maxDistance, preferNearGround, entity instanceof LifeformEntity);
		if (entity instanceof SkinstealerPlayerEntity)
			pos = findSupportedSkinstealerSpawn(player.m_284548_(), entity, pos);
		if (pos != null)
			entity.m_6021_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
	}

	/**
	 * Example: base 250 seconds with a sanity multiplier of 0.6 gives 250 × 0.6 × 20 = 3000 ticks.
	 * The result never drops below 20 ticks.
	 */
	private int computeSkinstealerCooldownTicks(PlayerTerrorState state, int baseSeconds) {
		double multiplier = BackroomsSanitySystem.getCooldownMultiplier(state.getSanity());
		return Math.max(20, Mth.m_14107_(baseSeconds * multiplier * 20.0D));
	}

	private void playLifeformChase1(ServerLevel level, LifeformEntity lifeform) {
		playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_CHASE1.get(), 1.2F, 1.0F);
	}

	private void playLifeformChase2(ServerLevel level, LifeformEntity lifeform) {
		playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_CHASE2.get(), 1.15F, 1.02F);
	}

	private void playLifeformStalkerNoise(ServerLevel level, LifeformEntity lifeform) {
		playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_STALKER_NOISE1.get(), 1.0F, 0.92F + lifeform.m_217043_().m_188501_() * 0.18F);
	}

	private void playLifeformStalkerScream(ServerLevel level, LifeformEntity lifeform) {
		playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_SCREAM1.get(), 1.2F, 0.94F);
	}

	/**
	 * Each of the four screams has equal odds. Through playSpatialSound, any of them also triggers
	 * the soundwave effect.
	 */
	private void playRandomLifeformScream(ServerLevel level, LifeformEntity lifeform) {
		switch (lifeform.m_217043_().m_188503_(4)) {
			case 0 -> playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_SCREAM1.get(), 1.25F, 0.94F);
			case 1 -> playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_SCREAM2.get(), 1.2F, 1.0F);
			case 2 -> playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_SCREAM3.get(), 1.25F, 1.04F);
			default -> playSpatialSound(level, lifeform, BackroomsExtraSounds.LIFEFORM_SCREAM4.get(), 1.3F, 0.88F);
		}
	}

	/**
	 * The growl's pitch varies by up to 0.04 either way around 1.0.
	 */
	private void playHowlerGrowl(ServerLevel level, HowlerEntity howler, float volume) {
		playSpatialSound(level, howler, BackroomsExtraSounds.GROWLING_HOUND.get(), volume, 1.0F + (howler.m_217043_().m_188501_() - 0.5F) * 0.08F);
	}

	private boolean isPlayerMakingNoise(ServerPlayer player) {
		return NoiseUtil.computeNoiseLevel(player) > 0.01F;
	}

	/**
	 * A whistle counts as full noise, 1.0, at the player's position and forces the strike phase.
	 * The hound then heads there at 0.66, faster than its normal alert speed.
	 */
	private void handleHowlerWhistle(ServerPlayer player, PlayerTerrorState state) {
		HowlerEntity howler = getHowlerEntity(player.m_284548_(), state);
		if (howler == null)
			return;
		rememberHoundNoise(player, state, howler, 1.0f, true);
		moveMobTowardPosition(howler, player.m_20183_(), 0.66D);
	}

	private boolean updateHoundHearing(ServerPlayer player, PlayerTerrorState state, HowlerEntity howler, float noiseLevel) {
		if (!canHoundHearNoise(howler, player, noiseLevel))
			return false;
		rememberHoundNoise(player, state, howler, noiseLevel, noiseLevel >= 0.72f || howler.m_20270_(player) <= 4.5D);
		return true;
	}

	/**
	 * No hearing while m_6144_ is true or while noise is at or below 0.01. Otherwise the range
	 * grows with noise; at 0.5 it is 6 + 11 = 17 blocks.
	 */
	private boolean canHoundHearNoise(HowlerEntity howler, ServerPlayer player, float noiseLevel) {
		if (player.m_6144_() || noiseLevel <= 0.01f)
			return false;
		return howler.m_20270_(player) <= (6.0D + noiseLevel * 22.0D);
	}

	/**
	 * Example: noise 0.5 gives at least 65 heard ticks and 95 alert ticks. If the sound cooldown
	 * has run out, it plays a growl at volume 2.025 and sets a 27-tick sound cooldown. Existing
	 * longer values are kept.
	 */
	private void rememberHoundNoise(ServerPlayer player, PlayerTerrorState state, HowlerEntity howler, float noiseLevel, boolean willStrike) {
		state.setHeardNoisePos(player.m_20183_());
		state.setHeardNoiseTicks(Math.max(state.getHeardNoiseTicks(), 30 + Mth.m_14143_(noiseLevel * 70.0f)));
		state.setNoiseLevel(Math.max(state.getNoiseLevel(), noiseLevel));
		state.setAlertTicks(Math.max(state.getAlertTicks(), 50 + Mth.m_14143_(noiseLevel * 90.0f)));
		if (willStrike) {
			if (state.getPhase() != 2)
				state.setPhase(2);
		} else if (state.getPhase() == 0) {
			state.setPhase(1);
		}
		if (state.getSoundCooldown() <= 0) {
			playHowlerGrowl(player.m_284548_(), howler, 1.75f + noiseLevel * 0.55f);
			state.setSoundCooldown(Math.max(10, 34 - Mth.m_14143_(noiseLevel * 14.0f)));
		}
	}

	/**
	 * Needs contact with a box grown by 0.3, or a distance within 2.65 blocks. While m_6144_ is
	 * true, only contact plus horizontal speed squared above 0.0012 counts. Otherwise, noise,
	 * movement or being off the ground triggers a strike, with lower thresholds on contact than at
	 * range.
	 */
	private boolean shouldHoundStrike(ServerPlayer player, HowlerEntity howler, float noiseLevel) {
		boolean touching = howler.m_20191_().m_82400_(0.30D).m_82381_(player.m_20191_());
		if (!touching && howler.m_20270_(player) > 2.65D)
			return false;

		double horizontalSpeedSqr = player.m_20184_().m_165925_();
		if (player.m_6144_())
			return touching && horizontalSpeedSqr > 0.0012D;
		if (touching)
			return noiseLevel > 0.01f || horizontalSpeedSqr > 0.00045D || !player.m_20096_();
		return noiseLevel > 0.025f || horizontalSpeedSqr > 0.00085D || !player.m_20096_();
	}

	/**
	 * Mobs that can already see the player are left alone. Others beyond 14 blocks teleport to 4
	 * to 9 blocks, with the near-ground preference only for partygoers. Closer ones walk over at
	 * 0.28.
	 */
	private void attractTrackedEntities(ServerPlayer player, PlayerTerrorState state) {
		for (Entity tracked : getTrackedManifestations(player.m_284548_(), state)) {
			if (!(tracked instanceof net.minecraft.world.entity.Mob mob) || mob.m_142582_(player))
				continue;
			if (tracked.m_20270_(player) > 14.0D) {
				teleportNearPlayer(player, mob, 4, 9, tracked instanceof PartygoerEntity);
			} else {
				moveMobToward(mob, player, 0.28D);
			}
		}
	}

	/**
	 * Every event sound goes through here, so the scream check in applyLifeformSoundwave sees all
	 * of them.
	 */
	private void playSpatialSound(ServerLevel level, Entity entity, SoundEvent sound, float volume, float pitch) {
		level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), sound, SoundSource.HOSTILE, volume, pitch);
		applyLifeformSoundwave(level, entity, sound);
	}

	/**
	 * Affects every player in a box 10 blocks out from the mob. Example: at 4 blocks the intensity
	 * is 0.6, giving 112 and 78 effect ticks, 42 scare ticks, darkness 0.802 and shake 1.68. The
	 * intensity never drops below 0.18. Darkness and shake last until that player's own
	 * updateFearState recomputes them; the scare ticks remain.
	 */
	private void applyLifeformSoundwave(ServerLevel level, Entity entity, SoundEvent sound) {
		if (!isLifeformScream(sound))
			return;

		for (ServerPlayer player : level.m_45976_(ServerPlayer.class, entity.m_20191_().m_82400_(10.0D))) {
			float intensity = (float) Mth.m_14008_(1.0D - (Math.max(1.0D, player.m_20270_(entity)) / 10.0D), 0.18D, 1.0D);
			player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 70 + Mth.m_14143_(70.0f * intensity), 0, false, false, true));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 45 + Mth.m_14143_(55.0f * intensity), 0, false, false, true));
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 45 + Mth.m_14143_(55.0f * intensity), 0, false, false, true));
			PlayerTerrorState targetState = getState(player);
			targetState.setScareTicks(Math.max(targetState.getScareTicks(), 28 + Mth.m_14143_(24.0f * intensity)));
			targetState.setDarkness(Math.max(targetState.getDarkness(), Math.min(0.98f, 0.55f + intensity * 0.42f)));
			targetState.setScreenShake(Math.max(targetState.getScreenShake(), Math.min(2.0f, 1.2f + intensity * 0.8f)));
			syncState(player);
		}
	}

	private boolean isLifeformScream(SoundEvent sound) {
		return sound == BackroomsExtraSounds.LIFEFORM_SCREAM1.get()
			|| sound == BackroomsExtraSounds.LIFEFORM_SCREAM2.get()
			|| sound == BackroomsExtraSounds.LIFEFORM_SCREAM3.get()
			|| sound == BackroomsExtraSounds.LIFEFORM_SCREAM4.get();
	}

	/**
	 * Does nothing while the message cooldown runs, then blocks further random messages for 60
	 * ticks.
	 */
	private void sendRandomMessage(ServerPlayer player, PlayerTerrorState state) {
		if (state.getMessageCooldown() > 0)
			return;
		sendActionBar(player, GLOBAL_MESSAGES[player.m_217043_().m_188503_(GLOBAL_MESSAGES.length)]);
		state.setMessageCooldown(60);
	}

	private void sendActionBar(ServerPlayer player, String message) {
		player.m_5661_(Component.m_237113_(message), true);
	}

	/**
	 * Scans squares from radius 2 to 5, with inner cells tested again at each radius. It looks for
	 * a block one level below the player's feet with a sturdy top face and a block above it that
	 * passes m_247087_, and returns that upper position.
	 */
	private BlockPos findCakePlacement(ServerLevel level, ServerPlayer player) {
		BlockPos origin = player.m_20183_();
		for (int radius = 2; radius <= 5; radius++) {
			for (int x = -radius; x <= radius; x++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos place = origin.m_7918_(x, -1, z);
					BlockPos air = place.m_7494_();
					if (level.m_8055_(place).m_60783_(level, place, Direction.UP) && level.m_8055_(air).m_247087_())
						return air;
				}
			}
		}
		// If nothing qualifies, the block goes at the player's own position.
		return origin;
	}
}
