// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
	/**
	 * Minecraft's constructor takes the client, connection, stats and recipe book instead of a
	 * profile.
	 */
	public LocalPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}
}
