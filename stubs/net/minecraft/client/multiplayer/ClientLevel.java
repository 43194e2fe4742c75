// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's view of the integrated server's level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
	private final ServerLevel server;
	private final Map<UUID, AbstractClientPlayer> remotePlayers = new HashMap<>();

	public ClientLevel(ServerLevel server) {
		super(server.m_46472_(), true, false);
		this.server = server;
	}

	public ServerLevel getServerLevel() {
		return server;
	}

	/**
	 * Block states, sky visibility, entities and times are read straight from the server level
	 * here, whereas Minecraft's ClientLevel keeps its own copies filled from network packets.
	 */
	@Override
	public BlockState m_8055_(BlockPos pos) {
		return server.m_8055_(pos);
	}

	@Override
	public boolean m_45527_(BlockPos pos) {
		return server.m_45527_(pos);
	}

	@Override
	public Iterable<Entity> getAllEntities() {
		return server.getAllEntities();
	}

	@Override
	public long m_46467_() {
		return server.m_46467_();
	}

	@Override
	public long getDayTime() {
		return server.getDayTime();
	}

	@Override
	public List<AbstractClientPlayer> m_6907_() {
		Minecraft minecraft = Minecraft.m_91087_();
		List<AbstractClientPlayer> players = new ArrayList<>();
		for (ServerPlayer player : server.m_6907_()) {
			if (player.client() != null) {
				players.add(minecraft.f_91074_);
			} else {
				AbstractClientPlayer remote = remotePlayers.computeIfAbsent(player.m_20148_(), id -> new AbstractClientPlayer(this, player.m_36316_()));
				remote.mirror(player);
				players.add(remote);
			}
		}
		return players;
	}

	@Override
	public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		if (player != null && player == Minecraft.m_91087_().f_91074_)
			Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, player.m_217043_(), x, y, z));
	}
}
