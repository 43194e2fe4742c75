/*
 * Draws the howler entity through GeckoLib, building its render type from the texture m_5478_
 * gives, setting f_114477_ to 0.85 when the renderer is built and shrinking the model to 0.82 of
 * its size on every frame.
 */
package net.mcreator.backroomslifeform.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.model.HowlerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HowlerRenderer extends GeoEntityRenderer<HowlerEntity> {
	public HowlerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new HowlerModel());
		this.f_114477_ = 0.85f;
	}

	@Override
	public RenderType getRenderType(HowlerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(this.m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, HowlerEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Assigned before super.preRender, which is where GeckoLib applies these two factors; 0.82
		// shrinks the model by 18 percent on both axes.
		this.scaleHeight = 0.82f;
		this.scaleWidth = 0.82f;
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
