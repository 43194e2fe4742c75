// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory.
package net.minecraft.world.entity;

/**
 * Fewer categories than Minecraft's.
 */
public enum MobCategory {
	MONSTER, CREATURE, AMBIENT, MISC
}
