// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * One entity serves as both the direct and the causing entity.
 */
public class DamageSource {
	private final DamageType type;
	@Nullable
	private final Entity entity;

	public DamageSource(DamageType type, @Nullable Entity entity) {
		this.type = type;
		this.entity = entity;
	}

	public boolean m_269533_(TagKey<DamageType> tag) {
		return type.tags().contains(tag);
	}

	@Nullable
	public Entity getEntity() {
		return entity;
	}

}
