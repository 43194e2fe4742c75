// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
	private final ResourceLocation location;
	private final SoundSource source;
	private final float volume, pitch;
	private final double x, y, z;

	/**
	 * The random source is ignored.
	 */
	public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, double x, double y, double z) {
		this.location = sound.getLocation();
		this.source = source;
		this.volume = volume;
		this.pitch = pitch;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public static SimpleSoundInstance m_119766_(SoundEvent sound, float pitch, float volume) {
		// UI sounds go to AMBIENT here, while Minecraft puts them under MASTER.
		return new SimpleSoundInstance(sound, SoundSource.AMBIENT, volume, pitch, RandomSource.create(), 0, 0, 0);
	}

	public ResourceLocation m_7904_() {
		return location;
	}

	public double m_7772_() {
		return x;
	}

	public double m_7780_() {
		return y;
	}

	public double m_7778_() {
		return z;
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundSource getSource() {
		return source;
	}
}
