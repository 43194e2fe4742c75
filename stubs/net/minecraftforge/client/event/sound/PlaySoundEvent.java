// Stand-in for Forge's net.minecraftforge.client.event.sound.PlaySoundEvent.
package net.minecraftforge.client.event.sound;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.eventbus.api.Event;

public class PlaySoundEvent extends Event {
	private final String name;
	private final SoundInstance originalSound;
	@Nullable
	private SoundInstance sound;

	/**
	 * Takes no sound engine, unlike Forge's constructor.
	 */
	public PlaySoundEvent(SoundInstance sound) {
		this.originalSound = sound;
		this.name = sound.m_7904_().m_135815_();
		this.sound = sound;
	}

	public String getName() {
		return name;
	}

	public SoundInstance getOriginalSound() {
		return originalSound;
	}

	@Nullable
	public SoundInstance getSound() {
		return sound;
	}

	// A handler may replace the sound, or drop it with null.
	public void setSound(@Nullable SoundInstance sound) {
		this.sound = sound;
	}
}
