// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a few blocks are registered, each with fewer properties than Minecraft sets.
 */
public final class Blocks {
	public static final Block f_50016_ = register("air", Properties.m_284310_().air());
	public static final Block STONE = register("stone", Properties.m_284310_().m_60913_(1.5F, 6.0F));
	public static final Block f_152497_ = register("calcite", Properties.m_284310_().m_284180_(MapColor.f_283919_).m_60918_(SoundType.f_154660_).m_60913_(0.75F, 0.75F));
	public static final Block f_50102_ = register("light_gray_wool", Properties.m_284310_().m_284180_(MapColor.f_283779_).m_60918_(SoundType.f_56745_).m_60913_(0.8F, 0.8F));
	public static final Block f_50145_ = register("cake", Properties.m_284310_().m_60918_(SoundType.f_56745_).m_60913_(0.5F, 0.5F).m_60955_());
	public static final Block f_50287_ = register("white_terracotta", Properties.m_284310_().m_284180_(MapColor.f_283919_).m_60913_(1.25F, 4.2F));
	public static final Block f_50472_ = register("smooth_quartz", Properties.m_284310_().m_284180_(MapColor.f_283942_).m_60913_(2.0F, 6.0F));

	private Blocks() {
	}

	private static Block register(String name, Properties properties) {
		Block block = new Block(properties);
		ForgeRegistries.BLOCKS.register(new ResourceLocation(name), block);
		return block;
	}
}
