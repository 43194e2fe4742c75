// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent f_271165_ = SoundEvent.m_262824_(new ResourceLocation("intentionally_empty"));
	public static final Holder.Reference<SoundEvent> f_11689_ = new Holder.Reference<>(SoundEvent.m_262824_(new ResourceLocation("ambient.cave")));
}
