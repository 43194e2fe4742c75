/*
 * Points GeckoLib at the howler's fixed animation and geometry files and at a texture chosen per
 * entity, all under backrooms_lifeform.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HowlerModel extends GeoModel<HowlerEntity> {
    @Override
    public ResourceLocation getAnimationResource(HowlerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/howler.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(HowlerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/howler.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HowlerEntity entity) {
        // Rebuilt on every call from the entity's getTexture value, so a texture change on the
        // entity shows up without any caching here; a value x resolves to textures/entities/x.png.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
