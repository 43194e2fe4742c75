/*
 * Forge event hooks that carry each player's sanity over when the player entity is replaced, and
 * raise it when a player finishes using an item. Both handlers return early when the level's
 * m_5776_ check is true, then pass the work to BackroomsSanitySystem.
 */
package net.mcreator.backroomslifeform.terror;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsSanityEvents {
	private BackroomsSanityEvents() {
	}

	/**
	 * Runs at lowest priority, after other clone handlers. A clone after death resets sanity to
	 * full; any other clone copies the old player's stored value onto the new entity so it is not
	 * lost with the discarded one.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onPlayerClone(PlayerEvent.Clone event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;
		if (event.isWasDeath())
			BackroomsSanitySystem.restoreOnDeath(event.getEntity());
		else
			BackroomsSanitySystem.copy(event.getOriginal(), event.getEntity());
	}

	/**
	 * Fires for any living entity that finishes using an item, so non-players are dropped here;
	 * restoreFromFood then rejects stacks that are not food.
	 */
	@SubscribeEvent
	public static void onFoodFinished(LivingEntityUseItemEvent.Finish event) {
		if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_())
			return;
		BackroomsSanitySystem.restoreFromFood(player, event.getItem());
	}
}
