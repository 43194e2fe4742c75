// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (an integrated server).
package net.minecraft.server;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer implements CommandSource {
	private static final Pattern DIMENSION_FILE = Pattern.compile("data/([^/]+)/dimension/([^/]+)\\.json");
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands;
	private int tickCount;
	public final List<String> consoleLines = new ArrayList<>();

	// Loads the server configs, makes the overworld and a level for every dimension the mods' data declares, and the commands.
	public MinecraftServer(Path gameDir) {
		File world = gameDir.resolve("world").toFile();
		ModLoader.loadServerConfigs();
		// Only the overworld and mod-declared dimensions get levels; Minecraft also makes the
		// nether and the end.
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, true, new File(world, "data")));
		for (ResourceLocation id : declaredDimensions()) {
			ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
			levels.put(key, new ServerLevel(this, key, false, new File(world, "dimensions/" + id.m_135827_() + "/" + id.m_135815_() + "/data")));
		}
		commands = new Commands();
	}

	// data/<namespace>/dimension/<path>.json in the mod files.
	private static List<ResourceLocation> declaredDimensions() {
		List<ResourceLocation> found = new ArrayList<>();
		for (String name : ModLoader.modFileNames()) {
			Matcher dimension = DIMENSION_FILE.matcher(name);
			if (dimension.matches())
				found.add(new ResourceLocation(dimension.group(1), dimension.group(2)));
		}
		return found;
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	@Nullable
	public ServerLevel m_129880_(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	public int m_129921_() {
		return tickCount;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, this, null, 4);
	}

	@Override
	public void sendSystemMessage(Component message) {
		consoleLines.add(message.getString());
		System.out.println("console: " + message.getString());
	}

	// One server tick: the levels' entities, then the players, between the START and END server tick events.
	public void tickServer() {
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, () -> true, this));
		for (ServerLevel level : levels.values())
			level.tick();
		for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
			player.setOldPosAndRot();
			player.f_19797_++;
			player.m_8119_();
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, () -> true, this));
	}

	// Logs every player out and writes each level's saved data.
	public void stopServer() {
		// Stopping only logs players out and writes saved data; Minecraft also saves chunks and
		// player data.
		for (ServerPlayer player : new ArrayList<>(playerList.m_11314_()))
			playerList.remove(player);
		for (ServerLevel level : levels.values())
			level.m_8895_().save();
	}
}
