// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public class ForgeSpawnEggItem extends Item {
	private final Supplier<? extends EntityType<? extends Mob>> type;

	/**
	 * Both colours are ignored, unlike Forge, which keeps them for tinting the egg.
	 */
	public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties properties) {
		super(properties);
		this.type = type;
	}

	// Spawns the mob on top of the clicked block unless a FinalizeSpawn handler cancels the spawn.
	@Override
	public boolean useOn(Player player, BlockPos pos) {
		Mob mob = type.get().m_20615_(player.m_9236_());
		mob.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, player.m_146908_(), 0.0F);
		MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, player.m_9236_());
		MinecraftForge.EVENT_BUS.post(event);
		return !event.isSpawnCancelled() && player.m_9236_().m_7967_(mob);
	}
}
