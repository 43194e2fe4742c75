/*
 * Records, per dimension, the positions of blocks placed by players, so other code can ask whether
 * a block was player-placed. A placement adds the position, a break removes it, and a dimension's
 * set is dropped once it is empty. The map is private and static, so the record only lives in
 * memory.
 */
package net.mcreator.backroomslifeform.terror;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backrooms_lifeform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlayerPlacedBlockTracker {
	private static final Map<ResourceKey<Level>, Set<BlockPos>> PLAYER_PLACED_BLOCKS = new ConcurrentHashMap<>();

	private PlayerPlacedBlockTracker() {
	}

	@SubscribeEvent
	public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getEntity() instanceof Player) || !(event.getLevel() instanceof Level level) || level.m_5776_())
			return;
		track(level, event.getPos());
	}

	@SubscribeEvent
	public static void onBlockBroken(BlockEvent.BreakEvent event) {
		// Breaks by any entity, not only players, remove the position.
		if (event.getLevel().m_5776_())
			return;
		untrack((Level) event.getLevel(), event.getPos());
	}

	public static boolean isPlayerPlaced(LevelAccessor accessor, BlockPos pos) {
		if (!(accessor instanceof Level level))
			return false;
		Set<BlockPos> positions = PLAYER_PLACED_BLOCKS.get(level.m_46472_());
		// Lookups, adds and removals all pass positions through m_7949_, so stored keys and
		// queries are compared in the same form.
		return positions != null && positions.contains(pos.m_7949_());
	}

	public static void track(Level level, BlockPos pos) {
		PLAYER_PLACED_BLOCKS.computeIfAbsent(level.m_46472_(), key -> ConcurrentHashMap.newKeySet()).add(pos.m_7949_());
	}

	public static void untrack(Level level, BlockPos pos) {
		Set<BlockPos> positions = PLAYER_PLACED_BLOCKS.get(level.m_46472_());
		if (positions == null)
			return;
		positions.remove(pos.m_7949_());
		if (positions.isEmpty())
			PLAYER_PLACED_BLOCKS.remove(level.m_46472_());
	}
}
