// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import java.io.File;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, boolean stoneBelowSeaLevel, File dataDir) {
		super(dimension, false, stoneBelowSeaLevel);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataDir);
	}

	public MinecraftServer getServer() {
		return server;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	@Nullable
	public Entity m_8791_(UUID uuid) {
		for (Entity entity : getAllEntities())
			if (entity.m_20148_().equals(uuid))
				return entity;
		return null;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		return m_45976_(ServerPlayer.class, new net.minecraft.world.phys.AABB(-3.0E7D, -3.0E7D, -3.0E7D, 3.0E7D, 3.0E7D, 3.0E7D));
	}

	// Every player in range hears the sound, except the one who made it.
	@Override
	public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		// A sound event's fixed range is not honoured here; Minecraft uses that range instead of
		// this volume-based one.
		double range = volume > 1.0F ? 16.0F * volume : 16.0D;
		for (ServerPlayer player : m_6907_())
			if (player != except && player.m_20275_(x, y, z) < range * range)
				player.hearSound(sound, source, volume, pitch, x, y, z);
	}
}
