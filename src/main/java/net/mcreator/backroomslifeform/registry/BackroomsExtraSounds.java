/*
 * Registers the mod's sound events, among them chase, scream and stalker sounds, graded breathing
 * and heartbeat sounds, jumpscares and a level ambient cue. Each field calls register with a
 * single name, and that name is used as both the registry name and the path of the sound's
 * ResourceLocation under backrooms_lifeform. Code plays sounds through these RegistryObject
 * handles, while the sound definitions in the mod's assets must use the same ids.
 */
package net.mcreator.backroomslifeform.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BackroomsExtraSounds {

    /**
     * Entries exist only once REGISTRY is attached to the mod event bus, and calling get() on any
     * field before the sound event registry fires fails.
     */
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "backrooms_lifeform");

    public static final RegistryObject<SoundEvent> LIFEFORM_CHASE1 = register("lifeform_chase1");
    public static final RegistryObject<SoundEvent> LIFEFORM_CHASE2 = register("lifeform_chase2");
    public static final RegistryObject<SoundEvent> LIFEFORM_SCREAM1 = register("lifeform_scream1");
    public static final RegistryObject<SoundEvent> LIFEFORM_SCREAM2 = register("lifeform_scream2");
    public static final RegistryObject<SoundEvent> LIFEFORM_SCREAM3 = register("lifeform_scream3");
    public static final RegistryObject<SoundEvent> LIFEFORM_SCREAM4 = register("lifeform_scream4");
    public static final RegistryObject<SoundEvent> LIFEFORM_STALKER_NOISE1 = register("lifeform_stalker_noise1");
    public static final RegistryObject<SoundEvent> BREATHING_RUN = register("breathing_run");
    public static final RegistryObject<SoundEvent> BREATHING_TIRED = register("breathing_tired");
    public static final RegistryObject<SoundEvent> BREATHING_EXHAUSTED = register("breathing_exhausted");
    /**
     * HEARTBEAT and its four graded variants are five independent ids, and nothing in this class
     * links them.
     */
    public static final RegistryObject<SoundEvent> HEARTBEAT = register("heartbeat");
    public static final RegistryObject<SoundEvent> HEARTBEAT_SLOW = register("heartbeat_slow");
    public static final RegistryObject<SoundEvent> HEARTBEAT_MEDIUM = register("heartbeat_medium");
    public static final RegistryObject<SoundEvent> HEARTBEAT_FAST = register("heartbeat_fast");
    public static final RegistryObject<SoundEvent> HEARTBEAT_EXTREME = register("heartbeat_extreme");
    public static final RegistryObject<SoundEvent> GROWLING_HOUND = register("growling_hound");
    public static final RegistryObject<SoundEvent> JUMPSCARE_HOUND = register("jumpscare_hound");
    public static final RegistryObject<SoundEvent> SMILER_JUMPSCARE = register("smiler_jumpscare");
    /**
     * The field name is shorter than its id: the registered id is skinstealer_player_livingsounds,
     * and assets must use that longer id.
     */
    public static final RegistryObject<SoundEvent> SKINSTEALER_PLAYER_LIVING = register("skinstealer_player_livingsounds");
    public static final RegistryObject<SoundEvent> SKINSTEALER_PLAYER_SPOTTED = register("skinstealer_player_spotted");
    public static final RegistryObject<SoundEvent> SKINSTEALER_PLAYER_JUMPSCARE = register("skinstealer_player_jumpscare");
    public static final RegistryObject<SoundEvent> WHISTLE = register("whistle");
    public static final RegistryObject<SoundEvent> NOCLIP_FALL = register("noclip_fall");
    public static final RegistryObject<SoundEvent> LEVEL0_AMBIENT = register("level0_ambient");
    public static final RegistryObject<SoundEvent> BONE_THIEF_CHASE = register("bone_thief_chase");

    private BackroomsExtraSounds() {
    }

    /**
     * The SoundEvent is created inside the supplier from the ResourceLocation alone, so
     * register("whistle") yields backrooms_lifeform:whistle as both the registry name and the
     * sound location.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return REGISTRY.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("backrooms_lifeform", name)));
    }
}
