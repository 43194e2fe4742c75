/*
 * Draws the smiler entity through GeckoLib at 2.35 times its size, with f_114477_ set to zero and
 * a render type from RenderType.m_234338_ instead of the m_110458_ the other GeckoLib renderers
 * here use. Its m_6086_ override returns 15 for every entity and position and ignores the
 * inherited value.
 */
package net.mcreator.backroomslifeform.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.entity.model.SmilerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SmilerRenderer extends GeoEntityRenderer<SmilerEntity> {
	public SmilerRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new SmilerModel());
		this.f_114477_ = 0f;
	}

	@Override
	public RenderType getRenderType(SmilerEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_234338_(this.m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, SmilerEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Set on each frame before super.preRender, where GeckoLib applies the factors; 2.35 makes
		// the model more than twice as tall and as wide.
		this.scaleHeight = 2.35f;
		this.scaleWidth = 2.35f;
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	protected int m_6086_(SmilerEntity entity, BlockPos blockPos) {
		return 15;
	}
}
