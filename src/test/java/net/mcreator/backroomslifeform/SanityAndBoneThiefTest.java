/*
 * Tests how fast sanity falls, how it is restored and reset, and the Bone Thief cave event,
 * through server ticks and typed commands on the host player. Small helpers read sanity, measure
 * one second (20 server ticks) of decay, list Bone Thieves in a wide box around the origin, and
 * fill a flat region at y 40 to 43 with one block state before teleporting the player into it. The
 * Bone Thief tests follow one thief from spawn through a grab, the hold and the rest before the
 * next grab, and check that its grab state survives a save and load.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.terror.BackroomsSanitySystem;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SanityAndBoneThiefTest extends HostTest {
	float sanity() {
		return BackroomsSanitySystem.getSanity(player());
	}

	/**
	 * Returns how much sanity dropped over 20 server ticks, so a positive result means it fell.
	 */
	float decayOverASecond() {
		float before = sanity();
		serverTicks(20);
		return before - sanity();
	}

	/**
	 * The box spans x and z from -100 to 100 and y from -64 to 320.
	 */
	List<BoneThiefEntity> boneThieves() {
		return level().m_45976_(BoneThiefEntity.class, new AABB(-100, -64, -100, 100, 320, 100));
	}

	/**
	 * Sets all 81 by 81 by 4 positions, x and z from -40 to 40 and y 40 to 43, to the default
	 * state of Blocks.f_50016_, then teleports the player to the region's floor at its centre.
	 */
	void digCave() {
		for (int x = -40; x <= 40; x++)
			for (int z = -40; z <= 40; z++)
				for (int y = 40; y <= 43; y++)
					level().m_46597_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_());
		type("tp 0.5 40 0.5");
	}

	@Test
	void sanityFallsEachSecondFasterAtNightAndNearDwellers() {
		// By day with no dweller near, sanity must fall 0.040 per second, within 1e-4.
		assertEquals(0.040F, decayOverASecond(), 1.0E-4F);
		// At day time 18000 the rate rises from 0.040 to 0.052 per second, 1.3 times the day rate.
		level().setDayTime(18000);
		assertEquals(0.052F, decayOverASecond(), 1.0E-4F);
		// One Howler is placed at z 12.5 and later moved to z 3.5, so the same dweller is measured
		// far and then near.
		HowlerEntity hound = BackroomsExtraEntities.HOWLER.get().m_20615_(level());
		hound.m_7678_(0.5, 63, 12.5, 0, 0);
		hound.m_21557_(true);
		level().m_7967_(hound);
		float far = decayOverASecond();
		hound.m_6021_(0.5, 63, 3.5);
		float near = decayOverASecond();
		// far must beat the plain night rate by more than 0.001 and near must beat far by more
		// than 0.05, so distance matters and not only presence.
		assertTrue(far > 0.052F + 1.0E-3F && near > far + 0.05F, far + " " + near);
		// Six more Howlers at x 1.5 to 6.5, z 2.5, join the first; with seven this close the test
		// expects 0.34 per second on top of the 0.052 night rate, within 1e-3.
		for (int i = 0; i < 6; i++) {
			HowlerEntity pack = BackroomsExtraEntities.HOWLER.get().m_20615_(level());
			pack.m_7678_(1.5 + i, 63, 2.5, 0, 0);
			pack.m_21557_(true);
			level().m_7967_(pack);
		}
		assertEquals(0.052F + 0.34F, decayOverASecond(), 1.0E-3F);
		// The decay measured so far must still leave the reported sanity in the 99 range.
		assertTrue(type("/timerbackroomsevent sanity").get(0).startsWith("chat: Sanity for Dev: 99."));
	}

	@Test
	void eatingRestoresSanityDeathResetsItAndAChangeOfWorldKeepsIt() {
		// Bread from 50 must give 50 + 4 + 6.75 + 1.2 = 61.95; the terms stay spelled out in the
		// assert so each can be matched.
		type("/backroomssanity set 50", "eat minecraft:bread");
		assertEquals(50 + 4 + 5 * 1.35F + 0.6F * 2, sanity(), 1.0E-4F);
		type("/backroomssanity set 30");
		// A respawn through m_6846_() with true keeps sanity at 30, while kill then respawn below
		// resets it to 100.
		host.server.m_6846_().respawn(player(), true);
		assertEquals(30.0F, sanity());
		type("kill", "respawn");
		assertEquals(100.0F, sanity());
		// With the sanity setting off, a single tick puts sanity back to 100 although it was just
		// set to 30.
		type("/backroomssanity set 30", "/backroomsconfig set sanity false", "tick 1");
		assertEquals(100.0F, sanity());
	}

	@Test
	void theCaveTimerCountsDownOnlyInACaveThenABoneThiefComes() {
		assertEquals(List.of("chat: Bone Thief is disabled or this player is not in a cave."), type("/timerbackroomsevent bone_thief"));
		// The 100 ticks spent outside the region must not count, since after it is filled the
		// timer still reads the full 600.0 s.
		serverTicks(100);
		digCave();
		assertEquals(List.of("chat: Bone Thief cave event for Dev in about 600.0s."), type("/timerbackroomsevent bone_thief"));
		// 600 s is 12000 ticks: after 11999 no Bone Thief exists, and the 12000th tick must spawn
		// exactly one, 15 to 37 blocks away, with the chase sound.
		serverTicks(11999);
		assertTrue(boneThieves().isEmpty());
		List<String> heard = type("tick 1");
		assertEquals(1, boneThieves().size());
		float distance = boneThieves().get(0).m_20270_(player());
		assertTrue(distance > 15 && distance < 37, "at " + distance);
		assertTrue(heard.contains("sound: backrooms_lifeform:bone_thief_chase"));
		// Once the thief has spawned, the timer is back at the full 600.0 s.
		assertEquals(List.of("chat: Bone Thief cave event for Dev in about 600.0s."), type("/timerbackroomsevent bone_thief"));
	}

	@Test
	void aForcedBoneThiefNeedsRoomAndTheSetting() {
		level().setDayTime(18000);
		// Sound lines are filtered out, so only the action bar and chat replies of the forced
		// spawn are pinned.
		assertEquals(List.of("actionbar: Bone Thief event forced.", "chat: Forced Bone Thief for Dev."), type("/backroomsevent bone_thief").stream().filter(line -> !line.startsWith("sound")).toList());
		float distance = boneThieves().get(0).m_20270_(player());
		assertTrue(distance > 6 && distance < 25, "at " + distance);
		// At y 20, with only (0,20,0) and (0,21,0) set to the default state of f_50016_, the force
		// must fail for lack of room.
		type("tp 0.5 20 0.5");
		level().m_46597_(new BlockPos(0, 20, 0), Blocks.f_50016_.m_49966_());
		level().m_46597_(new BlockPos(0, 21, 0), Blocks.f_50016_.m_49966_());
		assertEquals(List.of("chat: Could not find room to spawn Bone Thief."), type("/backroomsevent bone_thief"));
		// With the setting off, the reply becomes the disabled message instead of the room
		// message.
		type("/backroomsconfig set bone_thief false");
		assertEquals(List.of("chat: Bone Thief is disabled in /backroomsconfig."), type("/backroomsevent bone_thief"));
	}

	@Test
	void theBoneThiefGrabsHoldsAndRestsBeforeTheNextGrab() {
		type("/backroomsevent bone_thief");
		BoneThiefEntity thief = boneThieves().get(0);
		// The loop stops at the first grabbing tick or after 400 ticks; the health assert below
		// catches a grab that never came.
		for (int tick = 0; tick < 400 && !thief.isGrabbing(); tick++)
			ticks(1);
		// Health must read 15 as the grab starts, with both effects applied.
		assertEquals(15.0F, player().m_21223_());
		assertTrue(player().m_21023_(MobEffects.f_19610_) && player().m_21023_(MobEffects.f_19597_));
		// Loading the saved tag into a fresh entity must keep the grabbing flag, the GrabTicks
		// count and the GrabbedPlayer UUID.
		CompoundTag saved = thief.saveWithoutId(new CompoundTag());
		BoneThiefEntity copy = BackroomsExtraEntities.BONE_THIEF.get().m_20615_(level());
		copy.load(saved);
		assertTrue(copy.isGrabbing());
		assertEquals(saved.m_128451_("GrabTicks"), copy.saveWithoutId(new CompoundTag()).m_128451_("GrabTicks"));
		assertEquals(player().m_20148_(), copy.saveWithoutId(new CompoundTag()).m_128342_("GrabbedPlayer"));
		ticks(20);
		// The held spot is 1.12 blocks ahead of the thief along the x and z of m_20252_(1) and
		// 0.18 up; a squared distance under 0.01 keeps the player within 0.1 blocks of it.
		Vec3 front = thief.m_20182_().m_82520_(thief.m_20252_(1).f_82479_ * 1.12D, 0.18D, thief.m_20252_(1).f_82481_ * 1.12D);
		assertTrue(player().m_20182_().m_82557_(front) < 0.01D);
		// Twenty ticks into the hold health has dropped by 4 more, from 15 to 11.
		assertEquals(11.0F, player().m_21223_());
		ticks(20);
		assertFalse(thief.isGrabbing());
		// Through 150 ticks of rest health stays at 11; the next grab, within 100 further ticks,
		// takes 5 and leaves 6.
		ticks(150);
		assertEquals(11.0F, player().m_21223_());
		for (int tick = 0; tick < 100 && !thief.isGrabbing(); tick++)
			ticks(1);
		assertEquals(6.0F, player().m_21223_());
	}
}
