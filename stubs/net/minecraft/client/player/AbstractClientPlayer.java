// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (also standing for RemotePlayer).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
	public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}

	public ResourceLocation m_108560_() {
		// The player info is looked up on every call, while Minecraft caches it after its first
		// lookup.
		PlayerInfo info = Minecraft.m_91087_().m_91403_() == null ? null : Minecraft.m_91087_().m_91403_().m_104949_(m_20148_());
		return info == null ? DefaultPlayerSkin.m_118627_(m_20148_()) : info.m_105337_();
	}

	// Copies what the server knows of this player: position, rotation, motion, movement keys, health and effects.
	public void mirror(ServerPlayer from) {
		xo = from.xo;
		yo = from.yo;
		zo = from.zo;
		setPos(from.m_20185_(), from.m_20186_(), from.m_20189_());
		m_146922_(from.m_146908_());
		m_146926_(from.m_146909_());
		m_20256_(from.m_20184_());
		setSprinting(from.m_20142_());
		setShiftKeyDown(from.m_6144_());
		setOnGround(from.m_20096_());
		setHealth(from.m_21223_());
		setGameMode(from.gameMode());
		getActiveEffectsMap().clear();
		getActiveEffectsMap().putAll(from.getActiveEffectsMap());
	}
}
