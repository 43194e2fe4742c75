/*
 * Drops certain sounds on the client while the disableBreathing setting is on: any PlaySoundEvent
 * whose ResourceLocation gives "backrooms_lifeform" from m_135827_ and a value starting with
 * "breathing_" from m_135815_ has its sound set to null, so it does not play.
 */
package net.evtenia.backroomspatch;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsClientSoundHooks {
	private BackroomsClientSoundHooks() {
	}

	@SubscribeEvent
	public static void onPlaySound(PlaySoundEvent event) {
		// The setting is read on every sound event, so an edit to the properties file applies
		// without a restart.
		if (!BackroomsPatchConfig.disableBreathing())
			return;
		if (event.getSound() == null)
			return;

		ResourceLocation id = event.getSound().m_7904_();
		if (!"backrooms_lifeform".equals(id.m_135827_()))
			return;
		if (id.m_135815_().startsWith("breathing_"))
			event.setSound(null);
	}
}
