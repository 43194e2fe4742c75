// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Lacks Minecraft's looping, delay, attenuation and sound resolution.
 */
public interface SoundInstance {
	ResourceLocation m_7904_();

	double m_7772_();

	double m_7780_();

	double m_7778_();

	float getVolume();

	float getPitch();

	SoundSource getSource();
}
