/*
 * Keeps a player's inventory and experience across a server-side death in the backrooms dimension.
 * At death the inventory is written into a ListTag and stored, with the selected slot and three
 * experience fields, in a map keyed by UUID. The drops handler then clears drops for any player
 * with a stored entry. On respawn, the clone or respawn handler removes the entry and writes it
 * into the new player.
 */
package net.evtenia.backroomspatch;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsInventoryHooks {
	/**
	 * An entry lives from the death that stores it until the first restore for the same UUID
	 * removes it.
	 */
	private static final Map<UUID, SavedInventory> SAVED_INVENTORIES = new HashMap<>();

	private BackroomsInventoryHooks() {
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;
		if (player.m_9236_().f_46443_)
			return;
		if (!BackroomsPatchConfig.keepInventoryInBackrooms())
			return;
		if (!isBackrooms(player))
			return;

		ListTag inventory = new ListTag();
		player.m_150109_().m_36026_(inventory);
		// The snapshot is taken before the level is zeroed, so the stored level is the real one.
		SAVED_INVENTORIES.put(player.m_20148_(), new SavedInventory(inventory, player.m_150109_().f_35977_, player.f_36078_, player.f_36079_, player.f_36080_));
		// The saved levels come back on respawn, so none drop as experience orbs
		player.f_36078_ = 0;
	}

	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		if (!(event.getEntity() instanceof Player player))
			return;
		// Clearing drops loses nothing, because the items were copied into the stored ListTag
		// earlier in the same death.
		if (SAVED_INVENTORIES.containsKey(player.m_20148_()))
			event.getDrops().clear();
	}

	@SubscribeEvent
	public static void onPlayerClone(PlayerEvent.Clone event) {
		if (!event.isWasDeath())
			return;
		if (event.getEntity().m_9236_().f_46443_)
			return;

		// The original player's UUID is used. Because remove is true, whichever of this call or
		// the respawn handler runs first takes the entry, and the other finds nothing.
		restore(event.getEntity(), event.getOriginal().m_20148_(), true);
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity().m_9236_().f_46443_)
			return;

		// This works as a fallback keyed by the current player's UUID, and it does nothing when
		// the clone handler already used the entry.
		restore(event.getEntity(), event.getEntity().m_20148_(), true);
	}

	private static void restore(Player player, UUID originalId, boolean remove) {
		// With remove true the entry is consumed, so a repeated restore for the same death returns
		// early.
		SavedInventory saved = remove ? SAVED_INVENTORIES.remove(originalId) : SAVED_INVENTORIES.get(originalId);
		if (saved == null)
			return;

		// The inventory's m_6211_ runs before the stored list is loaded, so loading starts from
		// the result of that call.
		player.m_150109_().m_6211_();
		player.m_150109_().m_36035_(saved.inventory.m_6426_());
		player.m_150109_().f_35977_ = saved.selectedSlot;
		player.f_36078_ = saved.experienceLevel;
		player.f_36079_ = saved.totalExperience;
		player.f_36080_ = saved.experienceProgress;
	}

	/**
	 * This is true only when the dimension location gives "backrooms_lifeform" from m_135827_ and
	 * exactly "backrooms" from m_135815_.
	 */
	private static boolean isBackrooms(Player player) {
		ResourceLocation dimension = player.m_9236_().m_46472_().m_135782_();
		return "backrooms_lifeform".equals(dimension.m_135827_()) && "backrooms".equals(dimension.m_135815_());
	}

	/**
	 * This is a snapshot of one death, and restore copies it back field for field.
	 */
	private static final class SavedInventory {
		private final ListTag inventory;
		private final int selectedSlot;
		private final int experienceLevel;
		private final int totalExperience;
		private final float experienceProgress;

		private SavedInventory(ListTag inventory, int selectedSlot, int experienceLevel, int totalExperience, float experienceProgress) {
			this.inventory = inventory;
			this.selectedSlot = selectedSlot;
			this.experienceLevel = experienceLevel;
			this.totalExperience = totalExperience;
			this.experienceProgress = experienceProgress;
		}
	}
}
