/*
 * Forces each terror event through /backroomsevent and plays it to its end, checking which
 * dwellers appeared, how far away, what the player heard and what state the event leaves behind.
 * The dwellers, heard and ticked fields build up within one test, and JUnit's default instance per
 * method gives each test fresh ones. playOut ticks one at a time, adds each tick's lines to heard
 * and records each new manifestation with its first distance, then requires that all of them are
 * removed and the next event is scheduled. Other helpers force an event and check its chat reply,
 * turn the player toward an entity, and require that the event had a single dweller of an exact
 * class.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.mcreator.backroomslifeform.client.BackroomsClientState;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.terror.BackroomsTerrorManager;
import net.mcreator.backroomslifeform.terror.PlayerPlacedBlockTracker;
import net.mcreator.backroomslifeform.terror.PlayerTerrorState;
import net.mcreator.backroomslifeform.terror.TerrorEventType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TerrorEventsTest extends HostTest {
	// First distance from the player of each dweller the running event had.
	private final Map<Entity, Float> dwellers = new LinkedHashMap<>();
	/**
	 * Every line the ticks returned, in order, searched by the tests for sounds and action bar
	 * text.
	 */
	private final List<String> heard = new ArrayList<>();
	/**
	 * Ticks spent inside playOut across all its calls in one test; some tests compare it to an
	 * exact duration.
	 */
	private int ticked;

	@BeforeEach
	void night() {
		level().setDayTime(18000);
	}

	PlayerTerrorState state() {
		return BackroomsTerrorManager.INSTANCE.getState(player());
	}

	/**
	 * Copies the extra ids into a new list before adding the main one, so the add cannot touch the
	 * list the state returned; a null main id or an id m_8791_ cannot resolve is skipped, and
	 * putIfAbsent keeps only the first distance seen for each entity.
	 */
	void watchDwellers() {
		List<UUID> ids = new ArrayList<>(state().getExtraManifestationIds());
		ids.add(state().getManifestationId());
		for (UUID id : ids) {
			Entity entity = id == null ? null : level().m_8791_(id);
			if (entity != null)
				dwellers.putIfAbsent(entity, entity.m_20270_(player()));
		}
	}

	void force(String id, String name) {
		// Forcing must answer with exactly one chat line naming the event and the player Dev.
		assertEquals(List.of("chat: Forced " + name + " for Dev."), type("/backroomsevent " + id));
	}

	// Ticks until the running event ends; its dwellers are gone and the next event is scheduled.
	void playOut(int maxTicks) {
		// ticked is never reset, so a second playOut in the same test shares the budget; an event
		// ending on exactly its maxTicks-th tick still passes.
		while (state().hasActiveEvent()) {
			assertTrue(++ticked <= maxTicks, "still running after " + maxTicks + " ticks");
			heard.addAll(ticks(1));
			watchDwellers();
		}
		// An event that never yielded a dweller fails here, and one that left a dweller in place
		// fails the next check.
		assertFalse(dwellers.isEmpty());
		dwellers.keySet().forEach(dweller -> assertTrue(dweller.isRemoved()));
		assertTrue(state().getNextEventTicks() > 0);
	}

	/**
	 * getClass must match exactly, so a subclass of the expected type would not pass.
	 */
	Entity only(Class<?> type) {
		assertEquals(1, dwellers.size());
		assertSame(type, dwellers.keySet().iterator().next().getClass());
		return dwellers.keySet().iterator().next();
	}

	/**
	 * Aims at the target's mid-height from m_20188_: a target straight along +z gives atan2 of 90
	 * degrees and yaw 0, one along +x gives yaw -90; pitch is the negated elevation angle, and the
	 * player is teleported in place with that rotation.
	 */
	void face(Entity target) {
		double dx = target.m_20185_() - player().m_20185_();
		double dz = target.m_20189_() - player().m_20189_();
		double dy = target.m_20186_() + target.m_20206_() * 0.5D - player().m_20188_();
		double yaw = Math.toDegrees(Math.atan2(dz, dx)) - 90;
		double pitch = -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		type("tp " + player().m_20185_() + " " + player().m_20186_() + " " + player().m_20189_() + " " + yaw + " " + pitch);
	}

	@Test
	void partygoerWaitsThenChasesTheLaughingWay() {
		force("partygoer", "Partygoer");
		// The Partygoer event must end within 300 ticks, having shown Run on the action bar and
		// played the laugh sound.
		playOut(300);
		only(PartygoerEntity.class);
		assertTrue(heard.contains("actionbar: Run") && heard.contains("sound: backrooms_lifeform:partygoer_laugh"));
	}

	@Test
	void partygoerStalkerCreepsCloser() {
		force("partygoer_stalker", "Partygoer Stalker");
		playOut(300);
		only(PartygoerStalkerEntity.class);
	}

	@Test
	void partygoerHordeChasesWithFourForTwoHundredTicks() {
		force("partygoer_horde", "Partygoer Horde");
		// With ticked then required to be exactly 200, the horde must last 200 ticks: fewer fails
		// the equality and more fails inside playOut.
		playOut(200);
		assertEquals(200, ticked);
		assertEquals(4, dwellers.size());
		dwellers.keySet().forEach(dweller -> assertTrue(dweller instanceof PartygoerEntity));
	}

	@Test
	void houndSpawnsThirteenBlocksOffAndGrowls() {
		force("hound", "Hound");
		// The client's event id is read after one tick and must be hound.
		ticks(1);
		assertEquals("hound", BackroomsClientState.getEventId());
		playOut(1200);
		// The hound's first recorded distance must lie between 12 and 14 blocks, and health must
		// still be 20 when the event ends.
		float distance = dwellers.get(only(HowlerEntity.class));
		assertTrue(distance > 12 && distance < 14, "at " + distance);
		assertTrue(heard.contains("sound: backrooms_lifeform:growling_hound"));
		assertEquals(20.0F, player().m_21223_());
	}

	@Test
	void smilerJumpscaresOnceLookedAtAndLeaves() {
		force("smiler", "Smiler");
		heard.addAll(ticks(1));
		watchDwellers();
		// The first value is the first dweller found, as LinkedHashMap keeps insertion order; it
		// must stand 5.5 to 11.5 blocks away.
		float distance = dwellers.values().iterator().next();
		assertTrue(distance > 5.5F && distance < 11.5F, "at " + distance);
		// Turning toward the Smiler must end the event within 60 ticks with the jumpscare sound,
		// leaving a cooldown of 3000 ticks, 150 seconds at 20 ticks per second.
		face(dwellers.keySet().iterator().next());
		playOut(60);
		only(SmilerEntity.class);
		assertTrue(heard.contains("sound: backrooms_lifeform:smiler_jumpscare"));
		assertEquals(3000, state().getSmilerCooldownTicks());
	}

	@Test
	void skinstealerWatchesFromAfarWearingThePlayer() {
		force("skinstealer_watch", "Skinstealer Watch");
		// After two ticks the watcher must be 24 to 43 blocks off and carry the player's UUID as
		// its mimic.
		ticks(2);
		watchDwellers();
		SkinstealerPlayerEntity skinstealer = (SkinstealerPlayerEntity) dwellers.keySet().iterator().next();
		float distance = dwellers.get(skinstealer);
		assertTrue(distance > 24 && distance < 43, "at " + distance);
		assertEquals(player().m_20148_(), skinstealer.getMimicPlayerUuid());
		// m_6469_ with a damage source built from the player and an amount of 5.0 must return
		// false.
		assertFalse(skinstealer.m_6469_(player().m_269291_().m_269333_(player()), 5.0F));
		playOut(60);
		only(SkinstealerPlayerEntity.class);
		// After the event the watch cooldown must still exceed 4960 ticks.
		assertTrue(state().getSkinstealerWatchCooldownTicks() > 4960);
	}

	@Test
	void skinstealerAttackChasesWithItsSounds() {
		force("skinstealer_attack", "Skinstealer Attack");
		// The attack must run exactly 300 ticks and play both its spotted and jumpscare sounds.
		playOut(300);
		assertEquals(300, ticked);
		only(SkinstealerPlayerEntity.class);
		assertTrue(heard.contains("sound: backrooms_lifeform:skinstealer_player_spotted") && heard.contains("sound: backrooms_lifeform:skinstealer_player_jumpscare"));
	}

	@Test
	void forcingBacteriaOrAnUnknownEventIsRefused() {
		// Two commands in one type call give one reply each, in order, and neither may leave an
		// event running.
		assertEquals(List.of("chat: Bacteria is no longer a /backroomsevent. It only roams in Level 0.", "chat: Unknown event: fog"), type("/backroomsevent bacteria", "/backroomsevent fog Dev"));
		assertFalse(state().hasActiveEvent());
	}

	@Test
	void partygoerCakeEndsQuietlyWhenTheCakeIsClicked() {
		force("partygoer_cake", "Partygoer Cake");
		// The first tick must yield only the opening prompt, and the cake position must then hold
		// Blocks.f_50145_.
		assertEquals(List.of("actionbar: You should eat the cake"), ticks(1));
		BlockPos cake = state().getCakePos();
		assertTrue(level().m_8055_(cake).m_60713_(Blocks.f_50145_));
		watchDwellers();
		Entity partygoer = dwellers.keySet().iterator().next();
		// After m_6074_ the partygoer must still pass m_6084_, so that call alone does not end
		// this dweller.
		partygoer.m_6074_();
		assertTrue(partygoer.m_6084_());
		// Using the cake must reply only with the quiet line, after which one tick is enough for
		// the event to end, its dweller to be removed and the cake position to pass m_46859_.
		assertEquals(List.of("actionbar: The room goes quiet."), type("use " + cake.m_123341_() + " " + cake.m_123342_() + " " + cake.m_123343_()));
		playOut(1);
		assertTrue(level().m_46859_(cake));
	}

	@Test
	void partygoerCakeLeftUnheededKillsThePlayer() {
		force("partygoer_cake", "Partygoer Cake");
		// Left alone, the event must end within 220 ticks; breathing sounds are filtered out so
		// their number and timing stay free, while every other line must match in order.
		playOut(220);
		assertEquals(List.of("actionbar: You should eat the cake", "actionbar: Eat it", "actionbar: Don't ignore me", "actionbar: You must eat", "sound: backrooms_lifeform:partygoer_laugh", "actionbar: Eat it"),
				heard.stream().filter(line -> !line.startsWith("sound: backrooms_lifeform:breathing")).toList());
		assertFalse(player().m_6084_());
		assertNull(state().getCakePos());
	}

	@Test
	void anAutomaticEventStartsWhenItsTimerRunsOutSkippingDisabledTypesAndCreativePlayers() {
		// Five event types are disabled; in creative mode waiting out the whole timer plus 5 ticks
		// must start nothing, and back in survival the same wait again must start HOWLER.
		type("/backroomsconfig set partygoer false", "/backroomsconfig set partygoer_stalker false", "/backroomsconfig set partygoer_horde false", "/backroomsconfig set partygoer_cake false", "/backroomsconfig set smiler false");
		player().setGameMode(GameType.CREATIVE);
		int timer = state().getNextEventTicks();
		ticks(timer + 5);
		assertFalse(state().hasActiveEvent());
		player().setGameMode(GameType.SURVIVAL);
		ticks(timer);
		assertEquals(TerrorEventType.HOWLER, state().getActiveEvent());
	}

	@Test
	void houndStrikesANoisyPlayerButNotASneakingOne() {
		force("hound", "Hound");
		// Two hundred ticks of sneaking must leave health at 20; then with sprint on, the loop
		// stops at the first change, which must be one 8-point hit from 20 to 12, with both
		// effects and the hound jumpscare sound.
		type("sneak on", "tick 200");
		assertEquals(20.0F, player().m_21223_());
		type("sneak off", "sprint on");
		for (int tick = 0; tick < 200 && player().m_21223_() == 20.0F; tick++)
			heard.addAll(ticks(1));
		assertEquals(12.0F, player().m_21223_());
		assertTrue(player().m_21023_(MobEffects.f_19610_) && player().m_21023_(MobEffects.f_19604_));
		assertTrue(heard.contains("sound: backrooms_lifeform:jumpscare_hound"));
	}

	@Test
	void whistleSendsTheHoundToThePlayersSpotAndNeedsAMoment() {
		force("hound", "Hound");
		ticks(1);
		watchDwellers();
		Entity hound = dwellers.keySet().iterator().next();
		// Only the first returned line is compared: the whistle sound must come first, and the
		// heard noise position must equal the player's m_20183_.
		assertEquals(List.of("sound: backrooms_lifeform:whistle"), type("key key.backrooms_lifeform.whistle", "tick 1").subList(0, 1));
		assertEquals(player().m_20183_(), state().getHeardNoisePos());
		ticks(30);
		// Thirty ticks after the whistle the hound must be more than 3 blocks closer than its
		// first recorded distance.
		assertTrue(hound.m_20270_(player()) < dwellers.get(hound) - 3);
		// A whistle about 31 ticks after the first is refused and one about 132 ticks after it
		// plays, so the pause lies between those two.
		assertTrue(type("key key.backrooms_lifeform.whistle", "tick 1").contains("actionbar: You need a moment before whistling again."));
		ticks(100);
		assertTrue(type("key key.backrooms_lifeform.whistle", "tick 1").contains("sound: backrooms_lifeform:whistle"));
	}

	@Test
	void whistlePullsDwellersThatCannotSeeThePlayerNear() {
		// Every block from y 63 to 65 in the 3x3 around x 0, z 0 becomes stone except (0,63,0) and
		// (0,64,0), leaving a two-high space with a stone roof.
		for (int x = -1; x <= 1; x++)
			for (int y = 63; y <= 65; y++)
				for (int z = -1; z <= 1; z++)
					if (x != 0 || z != 0 || y == 65)
						level().m_46597_(new BlockPos(x, y, z), Blocks.STONE.m_49966_());
		force("partygoer", "Partygoer");
		ticks(1);
		watchDwellers();
		Entity partygoer = dwellers.keySet().iterator().next();
		// The partygoer starts over 14 blocks away, and one whistle with a single tick must bring
		// it within 11.
		assertTrue(dwellers.get(partygoer) > 14);
		type("key key.backrooms_lifeform.whistle", "tick 1");
		assertTrue(partygoer.m_20270_(player()) < 11, "at " + partygoer.m_20270_(player()));
	}

	@Test
	void chasingDwellersBreakBlocksAPlayerPlacedButNoOthers() {
		List<BlockPos> ring = new ArrayList<>();
		// The loop guard skips inner columns, so the ring is the outer edge of the 5x5 square
		// around x 0, z 0: 16 columns at y 63 and 64, 32 positions.
		for (int x = -2; x <= 2; x++)
			for (int z = -2; z <= 2; z++)
				for (int y = 63; y <= 64 && (Math.abs(x) == 2 || Math.abs(z) == 2); y++)
					ring.add(new BlockPos(x, y, z));
		ring.forEach(pos -> level().m_46597_(pos, Blocks.STONE.m_49966_()));
		force("partygoer_horde", "Partygoer Horde");
		ticks(120);
		// Stone set straight into the level must survive 120 ticks of the horde, every position
		// still failing m_46859_.
		ring.forEach(pos -> assertFalse(level().m_46859_(pos)));
		// Each position is broken and placed again by command, which must mark it as the check on
		// ring.get(0), (-2, 63, -2), shows.
		ring.forEach(pos -> type("break " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_(), "place " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + " minecraft:stone"));
		assertTrue(PlayerPlacedBlockTracker.isPlayerPlaced(level(), ring.get(0)));
		ticks(120);
		// After 120 more ticks at least one marked block must be gone, and each one that went must
		// have lost its mark.
		List<BlockPos> broken = ring.stream().filter(level()::m_46859_).toList();
		assertFalse(broken.isEmpty());
		broken.forEach(pos -> assertFalse(PlayerPlacedBlockTracker.isPlayerPlaced(level(), pos)));
		// Breaking (2, 63, 2) by command must also leave it unmarked, whether or not the horde
		// took it first.
		type("break 2 63 2");
		assertFalse(PlayerPlacedBlockTracker.isPlayerPlaced(level(), new BlockPos(2, 63, 2)));
	}
}
