/*
 * Registers the three partygoer sound events, hurt, death and laugh, in the backrooms_lifeform
 * namespace.
 */
package net.mcreator.backroomslifeform.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomsLifeformModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "backrooms_lifeform");
	/**
	 * Each event's location repeats its registry name, so the sounds.json entry must use the same
	 * string, for example backrooms_lifeform:partygoer_hurt; the supplier defers creation until
	 * Forge registers sound events.
	 */
	public static final RegistryObject<SoundEvent> PARTYGOER_HURT = REGISTRY.register("partygoer_hurt", () -> SoundEvent.m_262824_(new ResourceLocation("backrooms_lifeform", "partygoer_hurt")));
	public static final RegistryObject<SoundEvent> PARTYGOER_DEATH = REGISTRY.register("partygoer_death", () -> SoundEvent.m_262824_(new ResourceLocation("backrooms_lifeform", "partygoer_death")));
	public static final RegistryObject<SoundEvent> PARTYGOER_LAUGH = REGISTRY.register("partygoer_laugh", () -> SoundEvent.m_262824_(new ResourceLocation("backrooms_lifeform", "partygoer_laugh")));
}
