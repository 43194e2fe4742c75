/*
 * Registers one spawn egg item for each of the two entity types, under backrooms_lifeform item
 * ids.
 */
package net.mcreator.backroomslifeform.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomsLifeformModItems {
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "backrooms_lifeform");
	/**
	 * The egg is given the RegistryObject rather than the entity type itself, so the type is
	 * resolved only after entity registration; both int arguments are -1.
	 */
	public static final RegistryObject<Item> LIFEFORM_SPAWN_EGG = REGISTRY.register("lifeform_spawn_egg", () -> new ForgeSpawnEggItem(BackroomsLifeformModEntities.LIFEFORM, -1, -1, new Item.Properties()));
	public static final RegistryObject<Item> PARTYGOER_SPAWN_EGG = REGISTRY.register("partygoer_spawn_egg", () -> new ForgeSpawnEggItem(BackroomsLifeformModEntities.PARTYGOER, -1, -1, new Item.Properties()));
}
