// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType renderType);

	// Records what is drawn instead of drawing it: each render type asked for (in order), and per render type
	// the number of vertices written and the packed light of the last one.
	class BufferSource implements MultiBufferSource {
		public final List<RenderType> requested = new ArrayList<>();
		public final Map<RenderType, Integer> vertices = new HashMap<>();
		public final Map<RenderType, Integer> light = new HashMap<>();

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			requested.add(type);
			return (x, y, z, r, g, b, a, u, v, overlay, packedLight, nx, ny, nz) -> {
				vertices.merge(type, 1, Integer::sum);
				light.put(type, packedLight);
			};
		}
	}
}
