/*
 * Adds a second pass over the skinstealer's player model with a fixed eyes texture. That pass is
 * drawn with a constant packed light instead of the one passed in, so the eyes do not follow the
 * light level where the entity stands.
 */
package net.mcreator.backroomslifeform.client.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.backroomslifeform.client.renderer.SkinstealerPlayerRenderer;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class SkinstealerEyesLayer extends RenderLayer<SkinstealerPlayerEntity, PlayerModel<SkinstealerPlayerEntity>> {
	private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("backrooms_lifeform", "textures/entities/glowing_eyes.png");
	private static final int FULL_BRIGHT = 15728640;

	public SkinstealerEyesLayer(SkinstealerPlayerRenderer renderer) {
		super(renderer);
	}

	@Override
	public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, SkinstealerPlayerEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		VertexConsumer vertexconsumer = bufferSource.m_6299_(RenderType.m_110488_(EYES_TEXTURE));
		// FULL_BRIGHT replaces packedLight, and white at full alpha leaves the texture colours
		// unchanged; the incoming pose stack is reused, so this pass shares the body's pose.
		this.m_117386_().m_7695_(poseStack, vertexconsumer, FULL_BRIGHT, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
	}
}
