// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
	private final MinecraftServer server;
	private final Map<UUID, PlayerInfo> playerInfos = new HashMap<>();

	public ClientPacketListener(MinecraftServer server) {
		this.server = server;
	}

	// The player infos of the players that joined the integrated server.
	@Nullable
	public PlayerInfo m_104949_(UUID uuid) {
		// Entries are made on first lookup from the server's player list; Minecraft fills them
		// from player-info packets.
		ServerPlayer player = server.m_6846_().getPlayer(uuid);
		return player == null ? playerInfos.get(uuid) : playerInfos.computeIfAbsent(uuid, id -> new PlayerInfo(player.m_36316_()));
	}
}
