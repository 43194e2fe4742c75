// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

/**
 * Holds a name instead of Minecraft's five sound events.
 */
public record SoundType(String name, float volume, float pitch) {
	public static final SoundType f_154659_ = new SoundType("tuff", 1.0F, 1.0F);
	public static final SoundType f_154660_ = new SoundType("calcite", 1.0F, 1.0F);
	public static final SoundType f_56744_ = new SoundType("glass", 1.0F, 1.0F);
	public static final SoundType f_56745_ = new SoundType("wool", 1.0F, 1.0F);
	public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
}
