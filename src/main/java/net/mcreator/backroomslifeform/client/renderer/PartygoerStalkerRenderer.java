/*
 * Renders PartygoerStalkerEntity with GeckoLib and a shadow radius of 0.5. It uses
 * PartygoerStalkerModel rather than the parent's PartygoerModel, even though the stalker entity
 * extends PartygoerEntity.
 */
package net.mcreator.backroomslifeform.client.renderer;

import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.mcreator.backroomslifeform.entity.model.PartygoerStalkerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PartygoerStalkerRenderer extends GeoEntityRenderer<PartygoerStalkerEntity> {
	public PartygoerStalkerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new PartygoerStalkerModel());
		this.f_114477_ = 0.5f;
	}

	@Override
	public RenderType getRenderType(PartygoerStalkerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		// Only m_5478_'s answer matters here; the texture argument, buffer source and partial tick
		// are left unused.
		return RenderType.m_110458_(this.m_5478_(animatable));
	}
}
