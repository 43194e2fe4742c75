// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/**
 * Holds its own tags, unlike Minecraft's registry-tagged type.
 */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
