// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRendererProvider.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T> create(Context context);

	class Context {
		// Bakes a fresh part tree of a known layer (only the layers the mod bakes are defined).
		public ModelPart m_174023_(ModelLayerLocation layer) {
			if (layer.equals(ModelLayers.f_171162_))
				return PlayerModel.createMesh(false);
			throw new IllegalArgumentException("No model for layer " + layer);
		}
	}
}
