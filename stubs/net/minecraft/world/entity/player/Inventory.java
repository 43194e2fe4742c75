// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(41, ItemStack.EMPTY));
	public int f_35977_;

	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	public ItemStack getSelected() {
		return items.get(f_35977_);
	}

	/**
	 * Fills the first empty main slot without merging; Minecraft tops up matching stacks first.
	 */
	public boolean add(ItemStack stack) {
		for (int slot = 0; slot < 36; slot++) {
			if (items.get(slot).m_41619_()) {
				items.set(slot, stack);
				return true;
			}
		}
		return false;
	}

	public List<ItemStack> removeAll() {
		List<ItemStack> removed = new ArrayList<>();
		for (ItemStack stack : items)
			if (!stack.m_41619_())
				removed.add(stack);
		m_6211_();
		return removed;
	}

	public void m_6211_() {
		Collections.fill(items, ItemStack.EMPTY);
	}

	public ListTag m_36026_(ListTag list) {
		for (int slot = 0; slot < items.size(); slot++) {
			if (items.get(slot).m_41619_())
				continue;
			CompoundTag tag = new CompoundTag();
			// Saved by raw index; Minecraft numbers armor 100 to 103 and the offhand 150.
			tag.m_128405_("Slot", slot);
			list.add(items.get(slot).save(tag));
		}
		return list;
	}

	public void m_36035_(ListTag list) {
		m_6211_();
		for (int i = 0; i < list.size(); i++) {
			CompoundTag tag = list.getCompound(i);
			items.set(tag.m_128451_("Slot"), ItemStack.of(tag));
		}
	}
}
