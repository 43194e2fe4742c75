// Stand-in for Forge's net.minecraftforge.event.entity.living.MobSpawnEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.HasResult;

public abstract class MobSpawnEvent extends Event {
	private final Mob mob;
	private final LevelAccessor level;

	protected MobSpawnEvent(Mob mob, LevelAccessor level) {
		this.mob = mob;
		this.level = level;
	}

	public Mob getEntity() {
		return mob;
	}

	public LevelAccessor getLevel() {
		return level;
	}

	@HasResult
	public static class SpawnPlacementCheck extends Event {
		private final EntityType<?> entityType;
		private final LevelAccessor level;
		private final BlockPos pos;

		/**
		 * Forge's SpawnPlacementCheck also carries the spawn type and a random source, which this
		 * stub does not take.
		 */
		public SpawnPlacementCheck(EntityType<?> entityType, LevelAccessor level, BlockPos pos) {
			this.entityType = entityType;
			this.level = level;
			this.pos = pos;
		}

		public EntityType<?> getEntityType() {
			return entityType;
		}

		public LevelAccessor getLevel() {
			return level;
		}

		public BlockPos getPos() {
			return pos;
		}
	}

	@Cancelable
	public static class FinalizeSpawn extends MobSpawnEvent {
		private boolean spawnCancelled;

		/**
		 * Forge's FinalizeSpawn also carries position, difficulty and spawn type, which this stub
		 * does not take.
		 */
		public FinalizeSpawn(Mob mob, LevelAccessor level) {
			super(mob, level);
		}

		public void setSpawnCancelled(boolean cancel) {
			spawnCancelled = cancel;
		}

		public boolean isSpawnCancelled() {
			return spawnCancelled;
		}
	}
}
