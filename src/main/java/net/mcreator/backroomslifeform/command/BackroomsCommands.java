/*
 * Registers the mod's operator commands with Forge's command dispatcher and turns each one into
 * calls on the terror, sanity, dimension and config subsystems. Each Brigadier leaf runs one
 * private handler that reads its typed arguments from the context and checks special event ids and
 * config switches in a fixed order. It then calls a subsystem and reports a success or failure
 * message, returning 1 on success and 0 when it refuses. Where the optional player argument is
 * left out, the command source's own player is the target. Timers are kept in game ticks and shown
 * as seconds at 20 ticks per second.
 */
package net.mcreator.backroomslifeform.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsDifficulty;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.dimension.BackroomsDimensionManager;
import net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket;
import net.mcreator.backroomslifeform.terror.BackroomsSanitySystem;
import net.mcreator.backroomslifeform.terror.BackroomsTerrorManager;
import net.mcreator.backroomslifeform.terror.BoneThiefCaveEvents;
import net.mcreator.backroomslifeform.terror.PlayerTerrorState;
import net.mcreator.backroomslifeform.terror.TerrorEventType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Subscribing on the FORGE bus is what makes onRegisterCommands run when the server builds its
 * command tree; without it none of these commands would exist.
 */
@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsCommands {
	/**
	 * Feeds tab completion for "backroomsconfig set <option> <bool>" only. Whether a name is
	 * accepted is decided by BackroomsServerConfig.setBooleanOption, so a name listed here that
	 * the config rejects still ends in "Unknown config option".
	 */
	private static final List<String> TOGGLE_OPTIONS = List.of(
		"partygoer",
		"partygoer_stalker",
		"partygoer_horde",
		"partygoer_cake",
		"hound",
		"smiler",
		"skinstealer_watch",
		"skinstealer_attack",
		"bone_thief",
		"stamina",
		"sanity",
		"sanity_red_lines",
		"red_lines",
		"screen_shake",
		"jumpscare",
		"backrooms_level"
	);

	/**
	 * Holds only static handlers, so it is never instantiated.
	 */
	private BackroomsCommands() {
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Every root command is gated by the same level-2 permission predicate. Each event and
		// sanity branch has two executes: one without a player argument that targets the source's
		// player, and one that resolves the named player.
		event.getDispatcher().register(Commands.m_82127_("backroomsevent")
			.requires(stack -> stack.m_6761_(2))
			.then(Commands.m_82129_("event", StringArgumentType.word())
				.suggests(BackroomsCommands::suggestEvents)
				.executes(context -> forceEvent(context, context.getSource().m_81375_()))
				.then(Commands.m_82129_("player", EntityArgument.m_91466_())
					.executes(context -> forceEvent(context, EntityArgument.m_91474_(context, "player")))))
		);

		// These subcommands take no player argument because they act on the server-wide Level 0
		// run, not on a single player.
		event.getDispatcher().register(Commands.m_82127_("backrooms")
			.requires(stack -> stack.m_6761_(2))
			.then(Commands.m_82127_("enter")
				.executes(BackroomsCommands::enterBackrooms))
			.then(Commands.m_82127_("cooldown_check")
				.executes(BackroomsCommands::backroomsCooldownCheck))
			.then(Commands.m_82127_("exit")
				.executes(BackroomsCommands::exitBackrooms))
		);

		event.getDispatcher().register(Commands.m_82127_("timerbackroomsevent")
			.requires(stack -> stack.m_6761_(2))
			.then(Commands.m_82129_("event", StringArgumentType.word())
				.suggests(BackroomsCommands::suggestEvents)
				.executes(context -> timerForEvent(context, context.getSource().m_81375_()))
				.then(Commands.m_82129_("player", EntityArgument.m_91466_())
					.executes(context -> timerForEvent(context, EntityArgument.m_91474_(context, "player")))))
		);

		// "set" is bounded to 0..100 by the argument parser, while "add" takes a delta of
		// -100..100 so one call can swing across the whole range; addSanity clamps the result
		// afterwards.
		event.getDispatcher().register(Commands.m_82127_("backroomssanity")
			.requires(stack -> stack.m_6761_(2))
			.then(Commands.m_82127_("get")
				.executes(context -> getSanity(context, context.getSource().m_81375_()))
				.then(Commands.m_82129_("player", EntityArgument.m_91466_())
					.executes(context -> getSanity(context, EntityArgument.m_91474_(context, "player")))))
			.then(Commands.m_82127_("set")
				.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0D, 100.0D))
					.executes(context -> setSanity(context, context.getSource().m_81375_()))
					.then(Commands.m_82129_("player", EntityArgument.m_91466_())
						.executes(context -> setSanity(context, EntityArgument.m_91474_(context, "player"))))))
			.then(Commands.m_82127_("add")
				.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(-100.0D, 100.0D))
					.executes(context -> addSanity(context, context.getSource().m_81375_()))
					.then(Commands.m_82129_("player", EntityArgument.m_91466_())
						.executes(context -> addSanity(context, EntityArgument.m_91474_(context, "player"))))))
		);

		// All config setters live under "set".
		event.getDispatcher().register(Commands.m_82127_("backroomsconfig")
			.requires(stack -> stack.m_6761_(2))
			.executes(BackroomsCommands::showConfig)
			.then(Commands.m_82127_("show")
				.executes(BackroomsCommands::showConfig))
			.then(Commands.m_82127_("gui")
				.executes(BackroomsCommands::showConfig))
			.then(Commands.m_82127_("set")
				.then(Commands.m_82129_("option", StringArgumentType.word())
					.suggests(BackroomsCommands::suggestConfigOptions)
					.then(Commands.m_82129_("value", BoolArgumentType.bool())
						.executes(BackroomsCommands::setBooleanOption)))
				.then(Commands.m_82127_("spawn_rate")
					.then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1D, 5.0D))
						.executes(BackroomsCommands::setSpawnRate)))
				.then(Commands.m_82127_("difficulty")
					.then(Commands.m_82129_("value", StringArgumentType.word())
						.suggests(BackroomsCommands::suggestDifficulties)
						.executes(BackroomsCommands::setDifficulty)))
				.then(Commands.m_82127_("min_event_delay_seconds")
					.then(Commands.m_82129_("value", IntegerArgumentType.integer(15, 300))
						.executes(BackroomsCommands::setMinDelay)))
				.then(Commands.m_82127_("max_event_delay_seconds")
					.then(Commands.m_82129_("value", IntegerArgumentType.integer(20, 600))
						.executes(BackroomsCommands::setMaxDelay)))));
	}

	/**
	 * The order of checks matters. Bacteria ids are refused first, and a smiler inside the
	 * Backrooms dimension is routed to Level 0 before the blanket in-dimension refusal. bone_thief
	 * is handled outside TerrorEventType, and only after that is the id looked up in the enum. If
	 * the refusal at the dimension check came first, the Level 0 smiler branch could never be
	 * reached.
	 */
	private static int forceEvent(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		String eventId = StringArgumentType.getString(context, "event");


		// Matching ignores case, so "Bacteria" or "LIFEFORM" is refused too; suggestEvents also
		// hides both lifeform types.
		if ("lifeform".equalsIgnoreCase(eventId) || "bacteria".equalsIgnoreCase(eventId)) {
			context.getSource().m_81352_(Component.m_237113_("Bacteria is no longer a /backroomsevent. It only roams in Level 0."));
			return 0;
		}


		// This must stay above the generic Backrooms refusal. A false result from
		// forceLevel0SmilerEvent means nothing was spawned, and it is reported as a failure.
		if (BackroomsDimensionManager.isBackroomsDimension(player.m_284548_()) && "smiler".equalsIgnoreCase(eventId)) {
			if (!BackroomsDimensionManager.INSTANCE.forceLevel0SmilerEvent(player)) {
				context.getSource().m_81352_(Component.m_237113_("Could not find room to spawn a Level 0 Smiler."));
				return 0;
			}

			context.getSource().m_288197_(() -> Component.m_237113_("Forced Level 0 Smiler for " + player.m_36316_().getName() + "."), true);
			return 1;
		}

		if (BackroomsDimensionManager.isBackroomsDimension(player.m_284548_())) {
			context.getSource().m_81352_(Component.m_237113_("Backrooms events are disabled inside Level 0."));
			return 0;
		}

		// Bone Thief has its own config switch, which is checked before any spawn is tried, so a
		// disabled Bone Thief never reaches BoneThiefCaveEvents.
		if ("bone_thief".equalsIgnoreCase(eventId)) {
			if (!BackroomsServerConfig.ENABLE_BONE_THIEF.get()) {
				context.getSource().m_81352_(Component.m_237113_("Bone Thief is disabled in /backroomsconfig."));
				return 0;
			}
			if (!BoneThiefCaveEvents.forceEvent(player)) {
				context.getSource().m_81352_(Component.m_237113_("Could not find room to spawn Bone Thief."));
				return 0;
			}
			context.getSource().m_288197_(() -> Component.m_237113_("Forced Bone Thief for " + player.m_36316_().getName() + "."), true);
			return 1;
		}

		// fromId yields null for ids it does not know, and that null is turned into an error
		// instead of being passed to forceEvent.
		TerrorEventType type = TerrorEventType.fromId(eventId);
		if (type == null) {
			context.getSource().m_81352_(Component.m_237113_("Unknown event: " + eventId));
			return 0;
		}

		BackroomsTerrorManager.INSTANCE.forceEvent(player, type);
		context.getSource().m_288197_(() -> Component.m_237113_("Forced " + type.displayName() + " for " + player.m_36316_().getName() + "."), true);
		return 1;
	}

	/**
	 * Only reads timers and never changes state. Unlike forceEvent, it has no blanket Backrooms
	 * refusal, so timers can still be read inside Level 0. The pseudo-ids "all", "sanity" and
	 * "bone_thief" are handled before the enum lookup.
	 */
	private static int timerForEvent(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		String eventId = StringArgumentType.getString(context, "event");


		if ("lifeform".equalsIgnoreCase(eventId) || "bacteria".equalsIgnoreCase(eventId)) {
			context.getSource().m_81352_(Component.m_237113_("Bacteria has no event timer. It only roams in Level 0."));
			return 0;
		}

		// Fetched once after the bacteria check and shared by every later branch; the message
		// lambdas capture this same state object.
		PlayerTerrorState state = BackroomsTerrorManager.INSTANCE.getState(player);

		// Prints sanity with its cooldown and aggression multipliers, followed by every tracked
		// cooldown. The Bone Thief estimate is shown last.
		if ("all".equalsIgnoreCase(eventId)) {
			double cooldownMultiplier = BackroomsSanitySystem.getCooldownMultiplier(state.getSanity());
			context.getSource().m_288197_(() -> Component.m_237113_("Sanity: " + String.format(Locale.ROOT, "%.1f", state.getSanity()) + " / 100 | cooldown x" + String.format(Locale.ROOT, "%.2f", cooldownMultiplier) + " | aggression x" + String.format(Locale.ROOT, "%.2f", BackroomsSanitySystem.getAggressionMultiplier(state.getSanity()))), false);
			context.getSource().m_288197_(() -> Component.m_237113_("Next global event for " + player.m_36316_().getName() + ": " + formatSeconds(state.getNextEventTicks())), false);
			context.getSource().m_288197_(() -> Component.m_237113_("Smiler cooldown: " + formatSeconds(state.getSmilerCooldownTicks())), false);
			context.getSource().m_288197_(() -> Component.m_237113_("Skinstealer watch cooldown: " + formatSeconds(state.getSkinstealerWatchCooldownTicks())), false);
			context.getSource().m_288197_(() -> Component.m_237113_("Skinstealer attack cooldown: " + formatSeconds(state.getSkinstealerAttackCooldownTicks())), false);
			// A negative estimate is the sentinel for "disabled or not in a cave" and is printed
			// as text instead of seconds.
			int boneThiefTicks = BoneThiefCaveEvents.getEstimatedTicksUntil(player);
			context.getSource().m_288197_(() -> Component.m_237113_("Bone Thief cave event: " + (boneThiefTicks < 0 ? "disabled/not in cave" : formatSeconds(boneThiefTicks))), false);
			return 1;
		}

		if ("sanity".equalsIgnoreCase(eventId)) {
			context.getSource().m_288197_(() -> Component.m_237113_("Sanity for " + player.m_36316_().getName() + ": " + String.format(Locale.ROOT, "%.1f", state.getSanity()) + " / 100 | cooldown x" + String.format(Locale.ROOT, "%.2f", BackroomsSanitySystem.getCooldownMultiplier(state.getSanity())) + " | aggression x" + String.format(Locale.ROOT, "%.2f", BackroomsSanitySystem.getAggressionMultiplier(state.getSanity()))), false);
			return 1;
		}

		// Inside the Backrooms, the smiler timer comes from the dimension manager rather than from
		// PlayerTerrorState; outside it, "smiler" falls through to the enum path below.
		if (BackroomsDimensionManager.isBackroomsDimension(player.m_284548_()) && "smiler".equalsIgnoreCase(eventId)) {
			int ticks = BackroomsDimensionManager.INSTANCE.getLevel0SmilerTicks(player);
			context.getSource().m_288197_(() -> Component.m_237113_("Level 0 Smiler for " + player.m_36316_().getName() + " in about " + formatSeconds(ticks) + "."), false);
			return 1;
		}

		if ("bone_thief".equalsIgnoreCase(eventId)) {
			int ticks = BoneThiefCaveEvents.getEstimatedTicksUntil(player);
			// The same negative sentinel as in the "all" branch, but here it makes the command
			// fail.
			if (ticks < 0) {
				context.getSource().m_81352_(Component.m_237113_("Bone Thief is disabled or this player is not in a cave."));
				return 0;
			}
			context.getSource().m_288197_(() -> Component.m_237113_("Bone Thief cave event for " + player.m_36316_().getName() + " in about " + formatSeconds(ticks) + "."), false);
			return 1;
		}

		TerrorEventType type = TerrorEventType.fromId(eventId);
		if (type == null) {
			context.getSource().m_81352_(Component.m_237113_("Unknown event: " + eventId));
			return 0;
		}
		// Unlike the pseudo-ids above, an enum event whose toggle is off gives an error rather
		// than a time.
		if (!BackroomsServerConfig.isEnabled(type)) {
			context.getSource().m_81352_(Component.m_237113_(type.displayName() + " is disabled or unavailable."));
			return 0;
		}

		// A smiler needs both the global event timer and its own cooldown to run out, so the
		// larger of the two wins. For example, next event 400 and smiler cooldown 1200 give 1200
		// ticks, which is 60.0 seconds. The Skinstealer types use only their own cooldowns, and
		// every other type asks the manager for an estimate.
		int ticks = type == TerrorEventType.SMILER ? Math.max(state.getNextEventTicks(), state.getSmilerCooldownTicks())
			: type == TerrorEventType.SKINSTEALER_WATCH ? state.getSkinstealerWatchCooldownTicks()
			: type == TerrorEventType.SKINSTEALER_ATTACK ? state.getSkinstealerAttackCooldownTicks()
			: BackroomsTerrorManager.INSTANCE.getEstimatedTicksUntil(player, type);
		// This is the same ticks/20 conversion as formatSeconds, written out here because the
		// message ends in " seconds." rather than "s".
		double seconds = ticks / 20.0D;
		context.getSource().m_288197_(() -> Component.m_237113_(type.displayName() + " for " + player.m_36316_().getName() + " in about " + String.format(Locale.ROOT, "%.1f", seconds) + " seconds."), false);
		return 1;
	}

	/**
	 * Reads sanity through BackroomsSanitySystem instead of PlayerTerrorState, unlike the "sanity"
	 * pseudo-event of timerbackroomsevent.
	 */
	private static int getSanity(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		float sanity = BackroomsSanitySystem.getSanity(player);
		context.getSource().m_288197_(() -> Component.m_237113_(player.m_36316_().getName() + " sanity: " + String.format(Locale.ROOT, "%.1f", sanity) + " / 100"), false);
		return 1;
	}

	/**
	 * The parser already bounds value to 0..100, so no clamp is needed before the float cast.
	 * syncState follows the write, in the same order as addSanity.
	 */
	private static int setSanity(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		double value = DoubleArgumentType.getDouble(context, "value");
		BackroomsSanitySystem.setSanity(player, (float) value);
		BackroomsTerrorManager.INSTANCE.syncState(player);
		context.getSource().m_288197_(() -> Component.m_237113_("Set sanity for " + player.m_36316_().getName() + " to " + String.format(Locale.ROOT, "%.1f", value) + "."), true);
		return 1;
	}

	private static int addSanity(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		double value = DoubleArgumentType.getDouble(context, "value");
		// The sum is clamped to 0..MAX_SANITY before it is stored. For example, 10 + (-30) = -20
		// is stored as 0, and a current value near the top plus a large delta stops at MAX_SANITY.
		float newSanity = Mth.m_14036_(BackroomsSanitySystem.getSanity(player) + (float) value, 0.0F, BackroomsSanitySystem.MAX_SANITY);
		BackroomsSanitySystem.setSanity(player, newSanity);
		BackroomsTerrorManager.INSTANCE.syncState(player);
		context.getSource().m_288197_(() -> Component.m_237113_("Adjusted sanity for " + player.m_36316_().getName() + " to " + String.format(Locale.ROOT, "%.1f", newSanity) + "."), true);
		return 1;
	}

	/**
	 * The bare command, "show" and "gui" all land here. A player source is sent a packet holding a
	 * fresh config snapshot with the flag set to true, while any other source gets the snapshot's
	 * text description in chat.
	 */
	private static int showConfig(CommandContext<CommandSourceStack> context) {
		if (context.getSource().m_81373_() instanceof ServerPlayer player) {
			BackroomsLifeformMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new ClientBackroomsConfigPacket(BackroomsConfigSnapshot.capture(), true));
			context.getSource().m_288197_(() -> Component.m_237113_("Opened the Backrooms control panel."), false);
			return 1;
		}
		context.getSource().m_288197_(() -> Component.m_237113_(BackroomsConfigSnapshot.capture().describe()), false);
		return 1;
	}

	/**
	 * The Backrooms Level switch is checked before forceRun, and a false result from forceRun is
	 * reported as a failure without any change being claimed.
	 */
	private static int enterBackrooms(CommandContext<CommandSourceStack> context) {
		MinecraftServer server = context.getSource().m_81377_();
		if (!BackroomsServerConfig.ENABLE_BACKROOMS_LEVEL.get()) {
			context.getSource().m_81352_(Component.m_237113_("Backrooms Level is disabled in /backroomsconfig."));
			return 0;
		}
		if (!BackroomsDimensionManager.INSTANCE.forceRun(server)) {
			context.getSource().m_81352_(Component.m_237113_("Could not start Level 0. It may already be active or the dimension is missing."));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Forced entry into Backrooms Level 0."), true);
		return 1;
	}

	/**
	 * A false result from stopRun is reported as "not active".
	 */
	private static int exitBackrooms(CommandContext<CommandSourceStack> context) {
		MinecraftServer server = context.getSource().m_81377_();
		if (!BackroomsDimensionManager.INSTANCE.stopRun(server)) {
			context.getSource().m_81352_(Component.m_237113_("Level 0 is not active."));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Stopped Backrooms Level 0."), true);
		return 1;
	}

	/**
	 * What the tick count means depends on isRunActive. During a run it is the time until the
	 * automatic escape; otherwise it is the time until the next automatic entry.
	 */
	private static int backroomsCooldownCheck(CommandContext<CommandSourceStack> context) {
		MinecraftServer server = context.getSource().m_81377_();
		int ticks = BackroomsDimensionManager.INSTANCE.getTicksUntilNextRun(server);
		String label = BackroomsDimensionManager.INSTANCE.isRunActive(server) ? "Automatic escape" : "Next automatic entry";
		context.getSource().m_288197_(() -> Component.m_237113_(label + ": " + formatSeconds(ticks)), false);
		return 1;
	}

	/**
	 * The option name is checked by the config setter, not against TOGGLE_OPTIONS, and a false
	 * return becomes the "unknown option" error.
	 */
	private static int setBooleanOption(CommandContext<CommandSourceStack> context) {
		String option = StringArgumentType.getString(context, "option");
		boolean value = BoolArgumentType.getBool(context, "value");
		if (!BackroomsServerConfig.setBooleanOption(option, value)) {
			context.getSource().m_81352_(Component.m_237113_("Unknown config option: " + option));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Set " + option + " to " + value + "."), true);
		return 1;
	}

	/**
	 * The parser already limits the value to 0.1..5.0, but the setter's own result is still
	 * checked and a false result fails the command.
	 */
	private static int setSpawnRate(CommandContext<CommandSourceStack> context) {
		double value = DoubleArgumentType.getDouble(context, "value");
		if (!BackroomsServerConfig.setSpawnRate(value)) {
			context.getSource().m_81352_(Component.m_237113_("Spawn rate must stay between 0.1 and 5.0."));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Set spawn_rate to " + String.format(Locale.ROOT, "%.2f", value) + "."), true);
		return 1;
	}

	/**
	 * The setter's result is not checked. The message reads the difficulty back from the config,
	 * so it reports the value actually stored rather than echoing the typed word.
	 */
	private static int setDifficulty(CommandContext<CommandSourceStack> context) {
		String value = StringArgumentType.getString(context, "value");
		BackroomsServerConfig.setDifficulty(value);
		context.getSource().m_288197_(() -> Component.m_237113_("Set difficulty to " + BackroomsServerConfig.getDifficulty().displayName() + "."), true);
		return 1;
	}

	/**
	 * The parser bounds the value to 15..300, but the setter can still refuse; its message ties
	 * the minimum to the current maximum delay, so a minimum at or above that maximum is reported
	 * as an error.
	 */
	private static int setMinDelay(CommandContext<CommandSourceStack> context) {
		int value = IntegerArgumentType.getInteger(context, "value");
		if (!BackroomsServerConfig.setMinEventDelaySeconds(value)) {
			context.getSource().m_81352_(Component.m_237113_("Min delay must stay below max delay and between 15 and 300 seconds."));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Set min_event_delay_seconds to " + value + "."), true);
		return 1;
	}

	/**
	 * This mirrors setMinDelay with the parser range 20..600; the setter's failure message ties
	 * the new maximum to the current minimum delay.
	 */
	private static int setMaxDelay(CommandContext<CommandSourceStack> context) {
		int value = IntegerArgumentType.getInteger(context, "value");
		if (!BackroomsServerConfig.setMaxEventDelaySeconds(value)) {
			context.getSource().m_81352_(Component.m_237113_("Max delay must stay above min delay and between 20 and 600 seconds."));
			return 0;
		}
		context.getSource().m_288197_(() -> Component.m_237113_("Set max_event_delay_seconds to " + value + "."), true);
		return 1;
	}

	/**
	 * Suggests every TerrorEventType id except the two lifeform types, which forceEvent and
	 * timerForEvent refuse by name. It then appends the pseudo-ids bone_thief, all and sanity,
	 * which the handlers check before the enum lookup.
	 */
	private static CompletableFuture<Suggestions> suggestEvents(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
		return SharedSuggestionProvider.m_82981_(Stream.concat(Arrays.stream(TerrorEventType.values())

			.filter(type -> type != TerrorEventType.LIFEFORM && type != TerrorEventType.LIFEFORM_STALKER)
			.map(TerrorEventType::id), Stream.of("bone_thief", "all", "sanity")), builder);
	}

	/**
	 * Suggests from the fixed toggle list only; any other word can still be typed.
	 */
	private static CompletableFuture<Suggestions> suggestConfigOptions(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
		return SharedSuggestionProvider.m_82970_(TOGGLE_OPTIONS, builder);
	}

	/**
	 * Completion comes from the ids of the difficulty enum, while the handler itself accepts any
	 * word.
	 */
	private static CompletableFuture<Suggestions> suggestDifficulties(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
		return SharedSuggestionProvider.m_82981_(Arrays.stream(BackroomsDifficulty.values()).map(BackroomsDifficulty::id), builder);
	}

	/**
	 * Converts game ticks to seconds at 20 per second with one decimal. For example, 150 ticks
	 * becomes "7.5s"; a negative tick count is printed as negative seconds.
	 */
	private static String formatSeconds(int ticks) {
		return String.format(Locale.ROOT, "%.1fs", ticks / 20.0D);
	}
}
