/*
 * Points GeckoLib at the lifeform's animation, geometry and texture files in the
 * backrooms_lifeform namespace. Animation and geometry are fixed, while the texture is looked up
 * for each entity.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LifeformModel extends GeoModel<LifeformEntity> {
    @Override
    public ResourceLocation getAnimationResource(LifeformEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/lifeform.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(LifeformEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/lifeform.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LifeformEntity entity) {
        // The entity's texture name becomes the file name, so a name of "lifeform" gives
        // textures/entities/lifeform.png.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
