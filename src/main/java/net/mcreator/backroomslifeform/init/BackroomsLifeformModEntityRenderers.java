/*
 * Binds the two registered entity types to their renderer constructors when Forge asks for entity
 * renderers. Dist.CLIENT keeps this class from being subscribed on a dedicated server, where the
 * renderer classes are not meant to run.
 */
package net.mcreator.backroomslifeform.init;

import net.mcreator.backroomslifeform.client.renderer.LifeformRenderer;
import net.mcreator.backroomslifeform.client.renderer.PartygoerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BackroomsLifeformModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(BackroomsLifeformModEntities.LIFEFORM.get(), LifeformRenderer::new);
		event.registerEntityRenderer(BackroomsLifeformModEntities.PARTYGOER.get(), PartygoerRenderer::new);
	}
}
