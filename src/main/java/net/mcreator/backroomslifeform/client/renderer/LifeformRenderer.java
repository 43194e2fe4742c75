/*
 * Draws LifeformEntity with GeckoLib's entity renderer, taking geometry, animations and texture
 * path from one LifeformModel built in the constructor and casting a shadow of radius 0.5.
 */
package net.mcreator.backroomslifeform.client.renderer;

import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.model.LifeformModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class LifeformRenderer extends GeoEntityRenderer<LifeformEntity> {
	public LifeformRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new LifeformModel());
		this.f_114477_ = 0.5f;
	}

	@Override
	public RenderType getRenderType(LifeformEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The render type is built from m_5478_(animatable), the renderer's own texture lookup;
		// the texture, buffer and partial-tick arguments are never read.
		return RenderType.m_110458_(this.m_5478_(animatable));
	}
}
