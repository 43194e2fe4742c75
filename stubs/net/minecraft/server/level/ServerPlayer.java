// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player implements CommandSource {
	public final MinecraftServer server;
	private int permissionLevel;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, int permissionLevel) {
		super(level, profile);
		this.server = server;
		this.permissionLevel = permissionLevel;
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	public boolean m_20310_(int level) {
		return permissionLevel >= level;
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, server, this, permissionLevel);
	}

	// The integrated client is this player's client when its local player has the same UUID.
	public Minecraft client() {
		Minecraft minecraft = Minecraft.m_91087_();
		return minecraft != null && minecraft.f_91074_ != null && minecraft.f_91074_.m_20148_().equals(m_20148_()) ? minecraft : null;
	}

	@Override
	public void sendSystemMessage(Component message) {
		if (client() != null)
			client().print("chat: " + message.getString());
	}

	@Override
	public void m_5661_(Component message, boolean actionBar) {
		if (!actionBar)
			sendSystemMessage(message);
		else if (client() != null)
			client().print("actionbar: " + message.getString());
	}

	@Override
	public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
		hearSound(sound, source, volume, pitch, m_20185_(), m_20186_(), m_20189_());
	}

	public void hearSound(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
		if (client() != null)
			client().m_91106_().m_120367_(new SimpleSoundInstance(sound, source, volume, pitch, m_217043_(), x, y, z));
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		if (level != m_9236_()) {
			m_9236_().removeEntity(this);
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
	}

	// Takes over what Forge keeps across a respawn: the PlayerPersisted data, game mode and permissions.
	public void restoreFrom(ServerPlayer old) {
		// Inventory, experience, ender chest and other state that Minecraft's restoreFrom carries
		// over are not copied.
		if (old.getPersistentData().m_128441_("PlayerPersisted"))
			getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted"));
		setGameMode(old.gameMode());
		permissionLevel = old.permissionLevel;
	}
}
