/*
 * Tells GeckoLib where the bone thief's animation, geometry and texture files live in the
 * backrooms_lifeform namespace; only the texture can differ between entities.
 */
package net.mcreator.backroomslifeform.entity.model;

import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BoneThiefModel extends GeoModel<BoneThiefEntity> {
    @Override
    public ResourceLocation getAnimationResource(BoneThiefEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "animations/bone_thief.animation.json");
    }

    @Override
    public ResourceLocation getModelResource(BoneThiefEntity entity) {
        return new ResourceLocation("backrooms_lifeform", "geo/bone_thief.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BoneThiefEntity entity) {
        // The .png suffix and folder are added here, so if getTexture returned x the location is
        // backrooms_lifeform:textures/entities/x.png; the value must not carry its own extension.
        return new ResourceLocation("backrooms_lifeform", "textures/entities/" + entity.getTexture() + ".png");
    }
}
