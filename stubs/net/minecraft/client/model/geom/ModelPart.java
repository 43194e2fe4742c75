// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
	public float x, y, z;
	public boolean visible = true;
	// Each cube is {minX, minY, minZ, sizeX, sizeY, sizeZ} in model units (1/16 block) relative to the pivot x, y, z.
	private final List<float[]> cubes;
	private final Map<String, ModelPart> children;

	public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
		this.cubes = cubes;
		this.children = children;
	}

	// Writes 4 corners of each of the 6 faces of every cube, placed by the pose, then the children.
	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		if (!visible)
			return;
		poseStack.pushPose();
		poseStack.translate(x / 16, y / 16, z / 16);
		float[] m = poseStack.last(), p = new float[3], n = new float[3];
		for (float[] c : cubes)
			for (int face = 0; face < 6; face++)
				for (int v = 0; v < 4; v++) {
					int axis = face >> 1, u = (axis + 1) % 3, w = (axis + 2) % 3;
					p[axis] = c[axis] + (face & 1) * c[axis + 3];
					p[u] = c[u] + (v >> 1) * c[u + 3];
					p[w] = c[w] + ((v ^ v >> 1) & 1) * c[w + 3];
					n[axis] = (face & 1) * 2 - 1;
					n[u] = n[w] = 0;
					buffer.vertex(m[0] + m[3] * p[0] / 16, m[1] + m[4] * p[1] / 16, m[2] + m[5] * p[2] / 16, red, green, blue, alpha, 0, 0, packedOverlay, packedLight, n[0], n[1], n[2]);
				}
		for (ModelPart child : children.values())
			child.render(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		poseStack.popPose();
	}
}
