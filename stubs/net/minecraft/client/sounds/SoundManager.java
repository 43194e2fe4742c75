// Stand-in for Minecraft's net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
	public final List<SoundInstance> played = new ArrayList<>();

	public void m_120367_(SoundInstance sound) {
		PlaySoundEvent event = new PlaySoundEvent(sound);
		MinecraftForge.EVENT_BUS.post(event);
		SoundInstance s = event.getSound();
		if (s == null)
			return;
		// Sounds are only recorded and printed, never played.
		played.add(s);
		Minecraft.m_91087_().print("sound: " + s.m_7904_());
	}
}
