// Stand-in for Minecraft's net.minecraft.client.multiplayer.PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
	private final GameProfile profile;

	public PlayerInfo(GameProfile profile) {
		this.profile = profile;
	}

	// No skin server is reached, so every player wears the default skin of its UUID.
	public ResourceLocation m_105337_() {
		return DefaultPlayerSkin.m_118627_(profile.getId());
	}
}
