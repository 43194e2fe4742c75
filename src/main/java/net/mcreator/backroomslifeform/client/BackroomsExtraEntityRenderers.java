/*
 * Binds a renderer to each of five extra entity types on the client. The subscriber annotation
 * makes FML call register on the mod bus during renderer registration. Each entity type is read
 * from its registry object at that point, after registration has filled it.
 */
package net.mcreator.backroomslifeform.client;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.client.renderer.BoneThiefRenderer;
import net.mcreator.backroomslifeform.client.renderer.HowlerRenderer;
import net.mcreator.backroomslifeform.client.renderer.PartygoerStalkerRenderer;
import net.mcreator.backroomslifeform.client.renderer.SkinstealerPlayerRenderer;
import net.mcreator.backroomslifeform.client.renderer.SmilerRenderer;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered only on the client side, so a dedicated server never calls this class.
 */
@Mod.EventBusSubscriber(modid = BackroomsLifeformMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BackroomsExtraEntityRenderers {
    private BackroomsExtraEntityRenderers() {
    }

    /**
     * Each call pairs an entity type with a renderer constructor reference, which the game calls
     * with its renderer context when it builds the renderers.
     */
    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(BackroomsExtraEntities.PARTYGOER_STALKER.get(), PartygoerStalkerRenderer::new);
        event.registerEntityRenderer(BackroomsExtraEntities.HOWLER.get(), HowlerRenderer::new);
        event.registerEntityRenderer(BackroomsExtraEntities.SMILER.get(), SmilerRenderer::new);
        event.registerEntityRenderer(BackroomsExtraEntities.SKINSTEALER_PLAYER.get(), SkinstealerPlayerRenderer::new);
        event.registerEntityRenderer(BackroomsExtraEntities.BONE_THIEF.get(), BoneThiefRenderer::new);
    }
}
