// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
	protected float f_114477_;

	protected EntityRenderer(EntityRendererProvider.Context context) {
	}

	public abstract ResourceLocation m_5478_(T entity);

	// The stand-in world has no block light (nor fire), so only overrides give any.
	protected int m_6086_(T entity, BlockPos pos) {
		return 0;
	}

	protected int getSkyLightLevel(T entity, BlockPos pos) {
		return entity.m_9236_().m_46803_(pos);
	}

	public final int getPackedLightCoords(T entity, float partialTick) {
		BlockPos pos = entity.m_20183_();
		return m_6086_(entity, pos) << 4 | getSkyLightLevel(entity, pos) << 20;
	}

	// Name tags are not drawn by the stand-in.
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
	}

	// The walk animation speed vanilla derives each tick: horizontal distance moved since the last tick, times 4, at most 1.
	protected static float walkSpeed(Entity entity) {
		double dx = entity.m_20185_() - entity.xo, dz = entity.m_20189_() - entity.zo;
		return (float) Math.min(Math.sqrt(dx * dx + dz * dz) * 4, 1);
	}
}
