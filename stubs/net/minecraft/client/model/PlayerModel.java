// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
	private final ModelPart root;

	public PlayerModel(ModelPart root, boolean slim) {
		// The slim flag is dropped here; the game's model stores it and also fetches its sleeve,
		// jacket and pants parts from the root.
		this.root = root;
	}

	// The player layer's parts (vanilla's createMesh, less the outer jacket/sleeve/pants layers), in model units.
	public static ModelPart createMesh(boolean slim) {
		float arm = slim ? 3 : 4, armY = slim ? 2.5f : 2;
		Map<String, ModelPart> parts = new LinkedHashMap<>();
		parts.put("head", part(0, 0, 0, -4, -8, -4, 8, 8, 8));
		parts.put("hat", part(0, 0, 0, -4.5f, -8.5f, -4.5f, 9, 9, 9));
		parts.put("body", part(0, 0, 0, -4, 0, -2, 8, 12, 4));
		parts.put("right_arm", part(-5, armY, 0, 1 - arm, -2, -2, arm, 12, 4));
		parts.put("left_arm", part(5, armY, 0, -1, -2, -2, arm, 12, 4));
		parts.put("right_leg", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4));
		parts.put("left_leg", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4));
		return new ModelPart(List.of(), parts);
	}

	private static ModelPart part(float x, float y, float z, float... cube) {
		ModelPart part = new ModelPart(List.of(cube), Map.of());
		part.x = x;
		part.y = y;
		part.z = z;
		return part;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		root.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
