// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;

/**
 * Damage types are fixed here rather than read from the level's registry.
 */
public class DamageSources {
	private static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
	private static final DamageType GENERIC_KILL = new DamageType("genericKill", Set.of(DamageTypeTags.f_268738_));

	public DamageSource m_269333_(LivingEntity mob) {
		return new DamageSource(MOB_ATTACK, mob);
	}

	public DamageSource genericKill() {
		return new DamageSource(GENERIC_KILL, null);
	}
}
