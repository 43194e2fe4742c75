/*
 * Declares the mod's extra blocks in the backrooms_lifeform namespace and pairs each one with a
 * block item through one shared helper. Every block field goes through register, which adds a
 * block supplier to BLOCKS and a BlockItem supplier under the same name to ITEMS, so nothing is
 * built when the class loads. The suppliers run only after both deferred registers are attached to
 * the mod event bus and Forge fires its registry events. The level0 blocks share a common property
 * chain, while the office and pool blocks start their chain from m_60926_ with a vanilla Blocks
 * constant.
 */
package net.mcreator.backroomslifeform.registry;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BackroomsExtraBlocks {

    /**
     * This ITEMS register is separate from BackroomsExtraItems.ITEMS even though both use the same
     * namespace, so an item name used in both registers would be registered twice under the same
     * id.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "backrooms_lifeform");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "backrooms_lifeform");

    /**
     * All eight level0 blocks pass the same pair, -1F and 3600000F, to m_60913_, unlike the office
     * and pool blocks further down.
     */
    public static final RegistryObject<Block> LEVEL0_WALL = register("level0_wall",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56745_)));
    public static final RegistryObject<Block> LEVEL0_CARPET = register("level0_carpet",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56745_)));
    public static final RegistryObject<Block> LEVEL0_CEILING_TILE = register("level0_ceiling_tile",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_152497_)
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_154660_)));
    /**
     * The m_60953_ lambda ignores its state and returns 15 for every state, and the three-argument
     * predicate returns true for every state, getter and position.
     */
    public static final RegistryObject<Block> LEVEL0_FLUORESCENT_LIGHT = register("level0_fluorescent_light",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 15)
                    .m_60991_((state, getter, pos) -> true)
                    .m_60955_()));
    public static final RegistryObject<Block> LEVEL0_TRIM = register("level0_trim",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56745_)));
    public static final RegistryObject<Block> LEVEL0_MEDIUM_WALL = register("level0_medium_wall",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56745_)));
    public static final RegistryObject<Block> LEVEL0_PILLAR_WALL = register("level0_pillar_wall",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283832_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_56745_)));
    /**
     * As with the light, the exit's m_60953_ lambda returns a constant, here 10, whatever the
     * state.
     */
    public static final RegistryObject<Block> LEVEL0_EXIT = register("level0_exit",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(-1F, 3600000F)
                    .m_60918_(SoundType.f_154660_)
                    .m_60953_(state -> 10)));

    /**
     * These three blocks pass finite positive pairs to m_60913_, for example 1.2F and 4.5F here.
     */
    public static final RegistryObject<Block> OFFICE_WALL = register("office_wall",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50287_)
                    .m_284180_(MapColor.f_283919_)
                    .m_60913_(1.2F, 4.5F)
                    .m_60918_(SoundType.f_154659_)));
    public static final RegistryObject<Block> OFFICE_FLOOR = register("office_floor",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50102_)
                    .m_284180_(MapColor.f_283779_)
                    .m_60913_(0.8F, 3.5F)
                    .m_60918_(SoundType.f_56745_)));
    public static final RegistryObject<Block> POOL_TILE = register("pool_tile",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50472_)
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(1.0F, 4.0F)
                    .m_60918_(SoundType.f_154660_)));

    private BackroomsExtraBlocks() {
    }

    // Registers the block together with a matching block item.
    private static <T extends Block> RegistryObject<T> register(String name, Supplier<T> supplier) {
        // BLOCKS.register returns the RegistryObject handle at once, and the block itself is only
        // constructed later when Forge calls the supplier.
        RegistryObject<T> registered = BLOCKS.register(name, supplier);
        // registered.get() sits inside the item supplier because the block does not exist yet at
        // this point, and Forge fills the block registry before the item registry, so the block is
        // present when this supplier runs; each item gets its own unchanged Item.Properties.
        ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties()));
        return registered;
    }
}
