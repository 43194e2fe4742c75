/*
 * Gives GeckoLib the partygoer's animation, geometry and texture locations, with the first two
 * fixed and the texture taken from the entity each time it is asked.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PartygoerModel extends GeoModel<PartygoerEntity> {
    @Override
    public ResourceLocation getAnimationResource(PartygoerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/partygoer.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(PartygoerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/partygoer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PartygoerEntity entity) {
        // The string from getTexture becomes the file name between textures/entities/ and .png, so
        // it must name an existing texture in backrooms_lifeform.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
