// Stand-in for GeckoLib's software.bernie.geckolib.cache.object.BakedGeoModel.
package software.bernie.geckolib.cache.object;

import net.minecraft.client.model.geom.ModelPart;

// root's children are the top-level bones, by name; each bone's children are its child bones.
public record BakedGeoModel(ModelPart root) {
}
