// Stand-in for Minecraft's net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public static ItemStack of(CompoundTag tag) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(tag.m_128461_("id")));
		return item == null ? EMPTY : new ItemStack(item, tag.m_128451_("Count"));
	}

	public CompoundTag save(CompoundTag tag) {
		tag.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
		// Count is written as an int; Minecraft writes it as a byte and also saves the stack's
		// extra tag.
		tag.m_128405_("Count", count);
		return tag;
	}

	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void shrink(int amount) {
		count -= amount;
	}

	public ItemStack copy() {
		return new ItemStack(item, count);
	}

	public boolean m_41619_() {
		return item == Items.AIR || count <= 0;
	}

	public boolean m_41614_() {
		return item.getFoodProperties() != null;
	}

	public FoodProperties getFoodProperties(LivingEntity entity) {
		return item.getFoodProperties();
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
