/*
 * Renders PartygoerEntity through GeckoLib with a single PartygoerModel created in the constructor
 * and shared by every entity this renderer draws, with a shadow radius of 0.5.
 */
package net.mcreator.backroomslifeform.client.renderer;

import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.model.PartygoerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PartygoerRenderer extends GeoEntityRenderer<PartygoerEntity> {
	public PartygoerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new PartygoerModel());
		this.f_114477_ = 0.5f;
	}

	@Override
	public RenderType getRenderType(PartygoerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// The texture parameter is ignored and m_5478_ is asked instead, so the texture resolved
		// for this entity decides the render type.
		return RenderType.m_110458_(this.m_5478_(animatable));
	}
}
