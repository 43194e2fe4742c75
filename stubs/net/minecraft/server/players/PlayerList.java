// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final List<ServerPlayer> left = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> m_11314_() {
		return players;
	}

	@Nullable
	public ServerPlayer m_11255_(String name) {
		for (ServerPlayer player : players)
			if (player.m_36316_().getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	@Nullable
	public ServerPlayer getPlayer(UUID uuid) {
		for (ServerPlayer player : players)
			if (player.m_20148_().equals(uuid))
				return player;
		return null;
	}

	private void placeAtSpawn(ServerPlayer player) {
		ServerLevel level = server.m_129783_();
		BlockPos spawn = level.m_220360_();
		level.m_7967_(player);
		player.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, 0.0F, 0.0F);
		players.add(player);
	}

	// A player that logged out comes back where it left; a new one starts at the world spawn.
	public void placeNewPlayer(ServerPlayer player) {
		if (left.remove(player)) {
			player.m_9236_().m_7967_(player);
			players.add(player);
		} else
			placeAtSpawn(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public void remove(ServerPlayer player) {
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		player.m_9236_().removeEntity(player);
		players.remove(player);
		left.add(player);
	}

	// A new player object for the same profile, at the world spawn, as after death.
	public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
		old.m_9236_().removeEntity(old);
		players.remove(old);
		// Always built in the overworld at its spawn; the game prefers the player's bed or respawn
		// anchor.
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), old.m_36316_(), 0);
		player.restoreFrom(old);
		placeAtSpawn(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, !keepEverything));
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, keepEverything));
		return player;
	}
}
