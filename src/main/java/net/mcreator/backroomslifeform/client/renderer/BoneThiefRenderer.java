/*
 * Draws the bone thief entity through GeckoLib with its own model, enlarged to 1.28 times its size
 * on every frame, and keeps a floor of 8 on the value m_6086_ returns. The render type is built
 * from the texture that m_5478_ gives, and f_114477_ is set once when the renderer is built.
 */
package net.mcreator.backroomslifeform.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.model.BoneThiefModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BoneThiefRenderer extends GeoEntityRenderer<BoneThiefEntity> {
	public BoneThiefRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BoneThiefModel());
		this.f_114477_ = 0.75f;
	}

	@Override
	public RenderType getRenderType(BoneThiefEntity animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
		return RenderType.m_110458_(this.m_5478_(animatable));
	}

	@Override
	public void preRender(PoseStack poseStack, BoneThiefEntity animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Set on each call before delegating, because GeckoLib's preRender is where scaleWidth and
		// scaleHeight are applied to the pose; 1.28 makes the model 28 percent larger on both
		// axes.
		this.scaleHeight = 1.28f;
		this.scaleWidth = 1.28f;
		super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
	}

	protected int getBlockLightLevel(BoneThiefEntity entity, BlockPos blockPos) {
		return 8;
	}

	@Override
	protected int m_6086_(BoneThiefEntity entity, BlockPos blockPos) {
		// Lower bound of 8 over the inherited value: if super returns 3 the result is 8, and if it
		// returns 12 the result stays 12.
		return Math.max(8, super.m_6086_(entity, blockPos));
	}
}
