/*
 * Checks the mod's commands end to end. HostTest.type runs lines as the player named Dev and
 * returns what reached that player, prefixed by kind ("chat:", "screen:", "actionbar:"). Because
 * sharesWorld stays false, each test gets a new host on a deleted world, so settings changed in
 * one test start over in the next. The assertions pin exact message text, the settings each
 * command changes, and refusals for bad input and low permission.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;

import net.mcreator.backroomslifeform.client.BackroomsClientState;
import net.mcreator.backroomslifeform.client.screen.BackroomsConfigScreen;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsDifficulty;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.minecraft.commands.CommandSourceStack;

import org.junit.jupiter.api.Test;

class BackroomsCommandsTest extends HostTest {
	@Test
	void backroomsconfigOpensThePanelForAPlayerAndDescribesAtTheConsole() {
		// Without a target argument the command acts on the typing player, so the panel opens on
		// this client.
		assertEquals(List.of("screen: Backrooms Control Panel", "chat: Opened the Backrooms control panel."), type("/backroomsconfig gui"));
		assertInstanceOf(BackroomsConfigScreen.class, client().f_91080_);
		// The "console" prefix runs the command with no player, so show prints to the server
		// console instead of chat; the expected text is whatever the live snapshot describes.
		type("console backroomsconfig show");
		assertEquals(List.of(BackroomsConfigSnapshot.capture().describe()), host.server.consoleLines);
	}

	@Test
	void backroomsconfigSetChangesEachKindOfSetting() {
		// An unknown difficulty such as "sideways" is not an error; it resolves to Normal, which
		// is why the check below expects NORMAL after "abyss" was set first.
		assertEquals(List.of("chat: Set partygoer_cake to false.", "chat: Set difficulty to Abyss.", "chat: Set difficulty to Normal.", "chat: Set min_event_delay_seconds to 20.",
				"chat: Set max_event_delay_seconds to 30."), type("/backroomsconfig set partygoer_cake false", "/backroomsconfig set difficulty abyss",
						"/backroomsconfig set difficulty sideways", "/backroomsconfig set min_event_delay_seconds 20", "/backroomsconfig set max_event_delay_seconds 30"));
		assertFalse(BackroomsServerConfig.ENABLE_PARTYGOER_CAKE.get());
		assertEquals(BackroomsDifficulty.NORMAL, BackroomsServerConfig.getDifficulty());
		assertEquals(30, BackroomsServerConfig.MAX_EVENT_DELAY_SECONDS.get());
	}

	@Test
	void backroomssanityReadsWritesAndClampsThePlayersSanity() {
		// "set 20" names no player and hits Dev; "add -30" from 20 would give -10, which is
		// clamped to 0.0.
		assertEquals(List.of("chat: Set sanity for Dev to 20.0.", "chat: Dev sanity: 20.0 / 100", "chat: Adjusted sanity for Dev to 0.0."),
				type("/backroomssanity set 20", "/backroomssanity get Dev", "/backroomssanity add -30 Dev"));
		// The clamped value must also have reached the client-side state, not only the server.
		assertEquals(0.0F, BackroomsClientState.getSanity());
		// Adding 100 to 0 lands exactly on the 100 ceiling.
		assertEquals(List.of("chat: Adjusted sanity for Dev to 100.0."), type("/backroomssanity add 100 Dev"));
		assertEquals(List.of("chat: No player was found"), type("/backroomssanity get Nobody"));
	}

	@Test
	void timerbackroomseventAnswersEachBranch() {
		// With no settings touched, "all" prints the sanity line, the global event line, then the
		// four fixed cooldowns checked below.
		List<String> all = type("/timerbackroomsevent all");
		assertEquals("chat: Sanity: 100.0 / 100 | cooldown x1.00 | aggression x1.00", all.get(0));
		assertTrue(all.get(1).startsWith("chat: Next global event for Dev: "));
		assertEquals(List.of("chat: Smiler cooldown: 150.0s", "chat: Skinstealer watch cooldown: 250.0s", "chat: Skinstealer attack cooldown: 360.0s",
				"chat: Bone Thief cave event: disabled/not in cave"), all.subList(2, 6));
		assertEquals(List.of("chat: Sanity for Dev: 100.0 / 100 | cooldown x1.00 | aggression x1.00", "chat: Skinstealer Watch for Dev in about 250.0 seconds.",
				"chat: Unknown event: nope", "chat: Bacteria has no event timer. It only roams in Level 0.", "chat: Bone Thief is disabled or this player is not in a cave."),
				type("/timerbackroomsevent sanity", "/timerbackroomsevent skinstealer_watch", "/timerbackroomsevent nope", "/timerbackroomsevent bacteria", "/timerbackroomsevent bone_thief Dev"));
		// "howler" is reported under the Hound name, so turning off "hound" changes the answer for
		// "howler".
		type("/backroomsconfig set hound false");
		assertEquals(List.of("chat: Hound is disabled or unavailable."), type("/timerbackroomsevent howler"));
	}

	@Test
	void backroomsCooldownCheckShowsTheNextAutomaticEntry() {
		// The new world starts 2000 seconds from automatic entry; 20 ticks later it reads 1999.0s,
		// one second per 20 ticks.
		assertEquals(List.of("chat: Next automatic entry: 2000.0s"), type("/backrooms cooldown_check"));
		type("tick 20");
		assertEquals(List.of("chat: Next automatic entry: 1999.0s"), type("/backrooms cooldown_check"));
	}

	@Test
	void parsingRulesTheCommandsRestOn() {
		assertEquals(List.of("chat: Set spawn_rate to 2.00.", "chat: Set partygoer to false."), type("/backroomsconfig set spawn_rate 2.0", "/backroomsconfig set partygoer false"));
		// Range errors come from the argument parser, which is why each adds a second line
		// pointing at the bad token.
		assertEquals(List.of("chat: Double must not be more than 5.0, found 9.0", "chat: ...pawn_rate 9<--[HERE]", "chat: Integer must not be less than 15, found 5",
				"chat: ...y_seconds 5<--[HERE]"), type("/backroomsconfig set spawn_rate 9", "/backroomsconfig set min_event_delay_seconds 5"));
		assertEquals(List.of("chat: Unknown config option: fog"), type("/backroomsconfig set fog true"));
		// 120 lies inside 15..300 and 50 inside 20..600, so both refusals come from the rule that
		// min must stay below max.
		assertEquals(List.of("chat: Min delay must stay below max delay and between 15 and 300 seconds.", "chat: Max delay must stay above min delay and between 20 and 600 seconds."),
				type("/backroomsconfig set min_event_delay_seconds 120", "/backroomsconfig set max_event_delay_seconds 50"));
		// The rejected 9 left the earlier 2.0 in place.
		assertEquals(2.0D, BackroomsServerConfig.SPAWN_RATE.get());
		CommandDispatcher<CommandSourceStack> dispatcher = host.server.getCommands().getDispatcher();
		// Suggestions are asked for a raw line without the slash; only option names starting with
		// "sa" come back.
		assertEquals(List.of("sanity", "sanity_red_lines"), dispatcher.getCompletionSuggestions(dispatcher.parse("backroomsconfig set sa", player().createCommandSourceStack()))
				.join().getList().stream().map(Suggestion::getText).toList());
	}

	@Test
	void aPlayerBelowPermissionTwoCannotRunThem() {
		// Permission level 0 keeps the player but drops the rights the commands need.
		CommandSourceStack guest = new CommandSourceStack(player(), host.server, player(), 0);
		int before = client().printed.size();
		for (String command : List.of("backroomsconfig", "backroomssanity set 0", "backroomsevent smiler", "timerbackroomsevent all", "backrooms enter"))
			assertEquals(0, host.server.getCommands().performPrefixedCommand(guest, command));
		// The player sees the generic unknown-command error, since the command is hidden from them
		// rather than refused.
		assertEquals("chat: Unknown or incomplete command, see below for error", client().printed.get(before));
		assertEquals(100.0F, BackroomsClientState.getSanity());
		assertTrue(BackroomsServerConfig.ENABLE_PARTYGOER.get());
	}
}
