/*
 * Supplies GeckoLib resources for the partygoer stalker by reusing the partygoer's animation and
 * geometry files, so both share bones and animation names.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PartygoerStalkerModel extends GeoModel<PartygoerStalkerEntity> {
    @Override
    public ResourceLocation getAnimationResource(PartygoerStalkerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/partygoer.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(PartygoerStalkerEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/partygoer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PartygoerStalkerEntity entity) {
        // Only the texture is resolved from this entity, through its own getTexture value, for
        // example x becoming backrooms_lifeform:textures/entities/x.png.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
