/*
 * Calls the config setters directly, with no command in between. Each range setter returns false
 * and leaves the value unchanged when the new value breaks a bound or the min-below-max rule. The
 * lookups for boolean options and difficulty accept aliases and any letter case, and fall back as
 * the asserts pin down.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.mcreator.backroomslifeform.config.BackroomsDifficulty;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;

import org.junit.jupiter.api.Test;

class BackroomsServerConfigTest extends HostTest {
	@Test
	void eventDelaysKeepTheirBoundsAndMinBelowMax() {
		// 14 is under the floor of 15.
		assertFalse(BackroomsServerConfig.setMinEventDelaySeconds(14));
		// 110 is inside 15..300, so only the current max refuses it, while 109 passes just below.
		assertFalse(BackroomsServerConfig.setMinEventDelaySeconds(110));
		assertTrue(BackroomsServerConfig.setMinEventDelaySeconds(109));
		// A max equal to the current min of 109 is refused; max must be strictly above it.
		assertFalse(BackroomsServerConfig.setMaxEventDelaySeconds(109));
		assertFalse(BackroomsServerConfig.setMaxEventDelaySeconds(601));
		assertTrue(BackroomsServerConfig.setMaxEventDelaySeconds(600));
		// 301 is below the new max of 600 but above min's own ceiling of 300, so the range check
		// alone refuses it.
		assertFalse(BackroomsServerConfig.setMinEventDelaySeconds(301));
		assertEquals(109, BackroomsServerConfig.MIN_EVENT_DELAY_SECONDS.get());
		assertEquals(600, BackroomsServerConfig.MAX_EVENT_DELAY_SECONDS.get());
	}

	@Test
	void spawnRateStaysInRange() {
		// 5.0 is accepted and 5.01 refused, so the upper bound is inclusive.
		assertFalse(BackroomsServerConfig.setSpawnRate(0.09D));
		assertFalse(BackroomsServerConfig.setSpawnRate(5.01D));
		assertTrue(BackroomsServerConfig.setSpawnRate(5.0D));
		assertEquals(5.0D, BackroomsServerConfig.SPAWN_RATE.get());
	}

	@Test
	void booleanOptionsTakeTheirAliasesAndRefuseUnknownNames() {
		assertTrue(BackroomsServerConfig.setBooleanOption("howler", false));
		assertFalse(BackroomsServerConfig.ENABLE_HOWLER.get());
		// Option names ignore case, and "howler" and "hound" both map to ENABLE_HOWLER.
		assertTrue(BackroomsServerConfig.setBooleanOption("HOUND", true));
		assertTrue(BackroomsServerConfig.ENABLE_HOWLER.get());
		assertTrue(BackroomsServerConfig.setBooleanOption("red_lines", false));
		assertFalse(BackroomsServerConfig.ENABLE_SANITY_RED_LINES.get());
		// "bacteria" is no switchable option, matching the command that says it has no event
		// timer.
		assertFalse(BackroomsServerConfig.setBooleanOption("bacteria", true));
		assertFalse(BackroomsServerConfig.setBooleanOption("nonsense", true));
	}

	@Test
	void difficultyNamesResolveThroughFromId() {
		BackroomsServerConfig.setDifficulty("hard");
		assertEquals(BackroomsDifficulty.NIGHTMARE, BackroomsServerConfig.getDifficulty());
		BackroomsServerConfig.setDifficulty("insane");
		assertEquals(BackroomsDifficulty.NIGHTMARE, BackroomsServerConfig.getDifficulty());
		BackroomsServerConfig.setDifficulty("ABYSS");
		assertEquals(BackroomsDifficulty.ABYSS, BackroomsServerConfig.getDifficulty());
		// A blank name resolves to Normal.
		BackroomsServerConfig.setDifficulty(" ");
		assertEquals(BackroomsDifficulty.NORMAL, BackroomsServerConfig.getDifficulty());
		BackroomsServerConfig.setDifficulty("calm");
		// "calm" names a real level, so the Normal that follows shows an unknown name resets to
		// Normal rather than keeping the previous value.
		BackroomsServerConfig.setDifficulty("unknown");
		assertEquals(BackroomsDifficulty.NORMAL, BackroomsServerConfig.getDifficulty());
	}
}
