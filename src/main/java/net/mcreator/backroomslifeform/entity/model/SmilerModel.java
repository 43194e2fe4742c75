/*
 * Maps the smiler entity to its GeckoLib animation, geometry and texture files in the
 * backrooms_lifeform namespace, with the texture chosen per entity.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SmilerModel extends GeoModel<SmilerEntity> {
    @Override
    public ResourceLocation getAnimationResource(SmilerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/smiler.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(SmilerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/smiler.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SmilerEntity entity) {
        // Called for each render, so whatever getTexture returns at that moment decides the file;
        // a value x gives textures/entities/x.png.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
