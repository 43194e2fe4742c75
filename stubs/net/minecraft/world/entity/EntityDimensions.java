// Stand-in for Minecraft's net.minecraft.world.entity.EntityDimensions.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height) {
	public AABB m_20384_(double x, double y, double z) {
		return new AABB(x - width / 2.0F, y, z - width / 2.0F, x + width / 2.0F, y + height, z + width / 2.0F);
	}

	/**
	 * Rescales always; Minecraft leaves fixed dimensions unchanged.
	 */
	public EntityDimensions m_20388_(float factor) {
		return new EntityDimensions(width * factor, height * factor);
	}
}
