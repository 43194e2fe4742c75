/*
 * Registers five key items in the backrooms_lifeform namespace on a deferred item register, each
 * built lazily by its own supplier.
 */
package net.mcreator.backroomslifeform.registry;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each DeferredRegister only registers its own entries, so this ITEMS must be attached to the mod
 * event bus on its own, apart from the block item register.
 */
public final class BackroomsExtraItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "backrooms_lifeform");

    /**
     * All five keys share the same property chain and differ only in Rarity: four are UNCOMMON and
     * the threshold key is RARE.
     */
    public static final RegistryObject<Item> PARTY_KEY = ITEMS.register("party_key",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> OFFICE_KEY = ITEMS.register("office_key",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> POOL_KEY = ITEMS.register("pool_key",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> ATRIUM_KEY = ITEMS.register("atrium_key",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> THRESHOLD_KEY = ITEMS.register("threshold_key",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));

    private BackroomsExtraItems() {
    }
}
