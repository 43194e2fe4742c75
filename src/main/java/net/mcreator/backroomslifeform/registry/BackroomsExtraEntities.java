/*
 * Registers five monster entity types in the backrooms_lifeform namespace and supplies their
 * attribute sets. Each field passes a configured EntityType.Builder to register, which wraps the
 * build call in a supplier, so a type is created only when REGISTRY fires after being attached to
 * the mod event bus. Because the class is a mod-bus subscriber, Forge then calls
 * registerAttributes with EntityAttributeCreationEvent once the types exist, and it binds each
 * type to the attribute set built by an entity class.
 */
package net.mcreator.backroomslifeform.registry;

import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BackroomsExtraEntities {

    public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "backrooms_lifeform");

    /**
     * Every type here uses MONSTER, velocity updates, update interval 2 and a client factory from
     * the entity's constructor reference; only the tracking range and the m_20699_ arguments vary
     * between them.
     */
    public static final RegistryObject<EntityType<PartygoerStalkerEntity>> PARTYGOER_STALKER = register("partygoer_stalker",
            EntityType.Builder.<PartygoerStalkerEntity>m_20704_((type, level) -> new PartygoerStalkerEntity(type, level), MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(2)
                    .setCustomClientFactory(PartygoerStalkerEntity::new)
                    .m_20699_(0.6F, 1.8F));

    public static final RegistryObject<EntityType<HowlerEntity>> HOWLER = register("howler",
            EntityType.Builder.<HowlerEntity>m_20704_((type, level) -> new HowlerEntity(type, level), MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(2)
                    .setCustomClientFactory(HowlerEntity::new)
                    .m_20699_(1.4F, 1.7F));

    public static final RegistryObject<EntityType<SmilerEntity>> SMILER = register("smiler",
            EntityType.Builder.<SmilerEntity>m_20704_((type, level) -> new SmilerEntity(type, level), MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(2)
                    .setCustomClientFactory(SmilerEntity::new)
                    .m_20699_(1.2F, 2.0F));

    public static final RegistryObject<EntityType<SkinstealerPlayerEntity>> SKINSTEALER_PLAYER = register("skinstealer_player",
            EntityType.Builder.<SkinstealerPlayerEntity>m_20704_((type, level) -> new SkinstealerPlayerEntity(type, level), MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(64)
                    .setUpdateInterval(2)
                    .setCustomClientFactory(SkinstealerPlayerEntity::new)
                    .m_20699_(0.6F, 1.8F));

    /**
     * The bone thief is the only type with a tracking range of 72 rather than 64.
     */
    public static final RegistryObject<EntityType<BoneThiefEntity>> BONE_THIEF = register("bone_thief",
            EntityType.Builder.<BoneThiefEntity>m_20704_((type, level) -> new BoneThiefEntity(type, level), MobCategory.MONSTER)
                    .setShouldReceiveVelocityUpdates(true)
                    .setTrackingRange(72)
                    .setUpdateInterval(2)
                    .setCustomClientFactory(BoneThiefEntity::new)
                    .m_20699_(1.25F, 2.35F));

    private BackroomsExtraEntities() {
    }

    /**
     * The builder is captured by the lambda, and m_20712_ is called with the registry name only
     * when Forge runs the supplier.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder) {
        return REGISTRY.register(name, () -> builder.m_20712_(name));
    }

    /**
     * get() works on each handle here because this event fires after the entity type registry has
     * been filled; calling it while the class loads would fail.
     */
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // The stalker type takes its attribute set from PartygoerEntity.createAttributes rather
        // than from PartygoerStalkerEntity.
        event.put(PARTYGOER_STALKER.get(), PartygoerEntity.createAttributes().m_22265_());
        event.put(HOWLER.get(), HowlerEntity.createAttributes().m_22265_());
        event.put(SMILER.get(), SmilerEntity.createAttributes().m_22265_());
        event.put(SKINSTEALER_PLAYER.get(), SkinstealerPlayerEntity.createAttributes().m_22265_());
        event.put(BONE_THIEF.get(), BoneThiefEntity.createAttributes().m_22265_());
    }
}
