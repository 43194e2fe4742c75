// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor, BlockGetter {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
	public final boolean f_46443_;
	private final ResourceKey<Level> dimension;
	private final boolean stoneBelowSeaLevel;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private int topChangedY = Integer.MIN_VALUE;
	private final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();
	private final WorldBorder worldBorder = new WorldBorder();
	private long gameTime;
	private long dayTime;

	protected Level(ResourceKey<Level> dimension, boolean clientSide, boolean stoneBelowSeaLevel) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
		this.stoneBelowSeaLevel = stoneBelowSeaLevel;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	/**
	 * Fixed for every level; Minecraft takes build limits from the dimension type.
	 */
	public int m_141937_() {
		return -64;
	}

	public int m_151558_() {
		return 320;
	}

	public int m_5736_() {
		return 63;
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null)
			return state;
		return stoneBelowSeaLevel && pos.m_123342_() < m_5736_() && pos.m_123342_() >= m_141937_() ? Blocks.STONE.m_49966_() : Blocks.f_50016_.m_49966_();
	}

	/**
	 * flags are ignored and no neighbor or client updates happen; Minecraft also returns false
	 * when the block already has that state.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_())
			return false;
		blocks.put(pos, state);
		topChangedY = Math.max(topChangedY, pos.m_123342_());
		return true;
	}

	public boolean m_46597_(BlockPos pos, BlockState state) {
		return m_7731_(pos, state, 3);
	}

	public boolean m_7471_(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/**
	 * dropBlock and entity are ignored, so nothing drops and no break effect plays, unlike
	 * Minecraft.
	 */
	public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
		return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
	}

	public boolean m_46859_(BlockPos pos) {
		return m_8055_(pos).m_60795_();
	}

	public boolean m_45527_(BlockPos pos) {
		int top = Math.max(topChangedY, stoneBelowSeaLevel ? m_5736_() - 1 : m_141937_());
		for (int y = pos.m_123342_() + 1; y <= top; y++) {
			if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_())
				return false;
		}
		return true;
	}

	/**
	 * Only sky light counts, 15 by day and 4 by night; Minecraft also adds block light such as
	 * torches and darkens the sky gradually.
	 */
	public int m_46803_(BlockPos pos) {
		return m_45527_(pos) ? (m_46462_() ? 4 : 15) : 0;
	}

	// Every chunk of the stand-in world is loaded.
	public boolean m_46805_(BlockPos pos) {
		return true;
	}

	public WorldBorder m_6857_() {
		return worldBorder;
	}

	public BlockPos m_220360_() {
		return new BlockPos(0, m_5736_(), 0);
	}

	public long m_46467_() {
		return gameTime;
	}

	public long getDayTime() {
		return dayTime;
	}

	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}

	/**
	 * Uses a fixed time window; Minecraft derives night from sky darkness, which rain and thunder
	 * also raise.
	 */
	public boolean m_46462_() {
		long time = getDayTime() % 24000L;
		return time >= 13000L && time < 23000L;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public abstract void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

	// Walks the ray block by block and stops at the first full block.
	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.from();
		Vec3 delta = context.to().m_82546_(from);
		double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
		double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
		int[] cell = new int[3];
		int[] step = new int[3];
		double[] next = new double[3];
		double[] inc = new double[3];
		for (int axis = 0; axis < 3; axis++) {
			cell[axis] = (int) Math.floor(start[axis]);
			step[axis] = (int) Math.signum(d[axis]);
			inc[axis] = step[axis] == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d[axis]);
			next[axis] = step[axis] > 0 ? (cell[axis] + 1 - start[axis]) * inc[axis] : step[axis] < 0 ? (start[axis] - cell[axis]) * inc[axis] : Double.MAX_VALUE;
		}
		double t = 0;
		Direction face = Direction.m_122366_(-d[0], -d[1], -d[2]);
		while (t <= 1.0D) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			// Block and fluid modes are ignored and only full blocks stop the ray; Minecraft tests
			// each block's shape, so slabs or fences can be hit.
			if (m_8055_(pos).isFullBlock())
				return new BlockHitResult(from.m_82520_(d[0] * t, d[1] * t, d[2] * t), face, pos, false);
			int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
			t = next[axis];
			cell[axis] += step[axis];
			next[axis] += inc[axis];
			face = axis == 0 ? (step[0] > 0 ? Direction.WEST : Direction.EAST) : axis == 1 ? (step[1] > 0 ? Direction.DOWN : Direction.UP) : (step[2] > 0 ? Direction.NORTH : Direction.SOUTH);
		}
		return new BlockHitResult(context.to(), face, BlockPos.m_274561_(context.to().f_82479_, context.to().f_82480_, context.to().f_82481_), true);
	}

	/**
	 * Only full blocks count; Minecraft also tests block shapes, hard-collision entities and the
	 * world border.
	 */
	public boolean m_45756_(@Nullable Entity entity, AABB box) {
		for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
			for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
				for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
					if (m_8055_(new BlockPos(x, y, z)).isFullBlock())
						return false;
		return true;
	}

	// How far the box may move along one axis (0 x, 1 y, 2 z) before touching a full block.
	public double clipMovement(AABB box, int axis, double delta) {
		if (delta == 0)
			return 0;
		AABB swept = box.move(axis == 0 ? delta : 0, axis == 1 ? delta : 0, axis == 2 ? delta : 0);
		double[] min = {Math.min(box.minX, swept.minX), Math.min(box.minY, swept.minY), Math.min(box.minZ, swept.minZ)};
		double[] max = {Math.max(box.maxX, swept.maxX), Math.max(box.maxY, swept.maxY), Math.max(box.maxZ, swept.maxZ)};
		double boxMin = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
		double boxMax = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
		for (int x = (int) Math.floor(min[0]); x < max[0]; x++) {
			for (int y = (int) Math.floor(min[1]); y < max[1]; y++) {
				for (int z = (int) Math.floor(min[2]); z < max[2]; z++) {
					if (!m_8055_(new BlockPos(x, y, z)).isFullBlock())
						continue;
					int blockMin = axis == 0 ? x : axis == 1 ? y : z;
					if (delta > 0 && blockMin >= boxMax - 1.0E-7D)
						delta = Math.min(delta, blockMin - boxMax);
					else if (delta < 0 && blockMin + 1 <= boxMin + 1.0E-7D)
						delta = Math.max(delta, blockMin + 1 - boxMin);
				}
			}
		}
		return delta;
	}

	public Iterable<Entity> getAllEntities() {
		return entities;
	}

	public boolean m_7967_(Entity entity) {
		for (Entity other : entities)
			if (other.m_20148_().equals(entity.m_20148_()))
				return false;
		entity.setLevel(this);
		entities.add(entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> m_6249_(@Nullable Entity except, AABB area, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : getAllEntities())
			if (entity != except && entity.m_20191_().m_82381_(area) && predicate.test(entity))
				found.add(entity);
		return found;
	}

	public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB area) {
		List<T> found = new ArrayList<>();
		for (Entity entity : m_6249_(null, area, clazz::isInstance))
			found.add(clazz.cast(entity));
		return found;
	}

	public List<? extends Player> m_6907_() {
		return m_45976_(Player.class, new AABB(-3.0E7D, -3.0E7D, -3.0E7D, 3.0E7D, 3.0E7D, 3.0E7D));
	}

	@Nullable
	public Player m_45930_(Entity entity, double distance) {
		Player nearest = null;
		for (Player player : m_6907_()) {
			double sqr = player.m_20280_(entity);
			if (!player.m_5833_() && (distance < 0 || sqr < distance * distance) && (nearest == null || sqr < nearest.m_20280_(entity)))
				nearest = player;
		}
		return nearest;
	}

	// Advances time and ticks every entity but players, which the server ticks itself.
	public void tick() {
		gameTime++;
		// Advances even when the daylight cycle game rule is off, unlike Minecraft.
		dayTime++;
		for (Entity entity : new ArrayList<>(entities)) {
			if (entity.isRemoved() || entity instanceof Player)
				continue;
			entity.setOldPosAndRot();
			entity.f_19797_++;
			entity.m_8119_();
		}
	}
}
