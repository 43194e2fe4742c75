/*
 * Runs timed trips into one custom dimension. While eligible players are online, a server tick
 * handler counts down; at zero it records where each of them stands and teleports them to a fixed
 * spawn in a procedurally built maze of rooms. It sends them back when a timeout ends, when they
 * step onto an exit block, or when the feature is disabled. The maze is built on demand in 16 by
 * 16 cells around players and spawned entities, and every wall, doorway, pillar and light is
 * chosen by a deterministic coordinate hash, so neighbouring cells agree on their shared edges.
 * While a run is active the same tick keeps one shared roaming lifeform and one smiler event per
 * player going, and event handlers stop building, breaking and other mob spawns in the dimension.
 * The run flag and countdown live in BackroomsRunData, while return points, entity ids, timers and
 * the set of built cells live in this singleton's maps, and clients are kept in step with periodic
 * packets.
 */
package net.mcreator.backroomslifeform.dimension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket;
import net.mcreator.backroomslifeform.registry.BackroomsExtraBlocks;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * One shared instance holds the per-run state in memory. Only the run flag, level index and
 * countdown live in BackroomsRunData, so these maps start empty on a fresh manager whatever the
 * data says.
 */
public final class BackroomsDimensionManager {
	public static final BackroomsDimensionManager INSTANCE = new BackroomsDimensionManager();
	public static final ResourceKey<Level> BACKROOMS_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("backrooms_lifeform", "backrooms"));

	/**
	 * Both timers are in server ticks; at the usual 20 ticks per second, 20000 ticks is 1000
	 * seconds, about 16.7 minutes.
	 */
	private static final int AUTO_ENTER_TICKS = 20000;
	private static final int AUTO_ESCAPE_TICKS = 20000;
	/**
	 * Blackout length sent to clients when a run pulls them in.
	 */
	private static final int FALL_BLACKOUT_TICKS = 90;
	/**
	 * Status packets go out when the server tick count is a multiple of this, every 2 seconds at
	 * 20 ticks per second.
	 */
	private static final int SYNC_INTERVAL_TICKS = 40;
	/**
	 * Maze geometry: the floor is at Y 80 and the ceiling at Y 85 (LEVEL_Y + ROOM_HEIGHT), which
	 * leaves walkable air at Y 81 to 84.
	 */
	private static final int CELL_SIZE = 16;
	private static final int LEVEL_Y = 80;
	private static final int ROOM_HEIGHT = 5;
	/**
	 * Number of cells built in each direction around a point; 4 gives a 9 by 9 block of 81 cells,
	 * 144 blocks across.
	 */
	private static final int GENERATE_RADIUS = 4;
	/**
	 * The bacteria delays count calls to maintainLevel0Threats, which runs once per player in the
	 * dimension each tick, so with two players a delay of 240 elapses in 120 ticks.
	 */
	private static final int BACTERIA_INITIAL_SPAWN_DELAY_TICKS = 240;
	private static final int BACTERIA_RETRY_SPAWN_DELAY_TICKS = 80;
	/**
	 * Spawn ring for the bacteria, with an exclusive far edge (see findFarSpawn); once it is more
	 * than 96 blocks from every player it is moved back into the ring.
	 */
	private static final int BACTERIA_MIN_SPAWN_DISTANCE = 56;
	private static final int BACTERIA_MAX_SPAWN_DISTANCE = 78;
	private static final int BACTERIA_REPOSITION_DISTANCE = 96;
	/**
	 * The arrival block (8, 81, 8) lies in cell (0,0), which isExitCell never turns into an exit.
	 */
	private static final BlockPos DEFAULT_SPAWN = new BlockPos(8, LEVEL_Y + 1, 8);

	/**
	 * Keyed by player UUID, this holds where each player was when a run pulled them in; an entry
	 * also marks the player as part of the current run, which onPlayerRespawn checks.
	 */
	private final Map<UUID, ReturnPoint> returnPoints = new ConcurrentHashMap<>();
	/**
	 * Per player: ticks left until the next smiler, the id of the live smiler, and how many ticks
	 * that smiler has been alive.
	 */
	private final Map<UUID, Integer> level0SmilerTimers = new ConcurrentHashMap<>();
	private final Map<UUID, UUID> level0SmilerIds = new ConcurrentHashMap<>();
	private final Map<UUID, Integer> level0SmilerActiveTicks = new ConcurrentHashMap<>();

	/**
	 * Packed keys (see cellKey) of cells already built. Neither startRun nor finishRun clears this
	 * set, so each cell is built at most once for the life of this manager and its blocks stay in
	 * the level between runs.
	 */
	private final Set<Long> generatedCells = ConcurrentHashMap.newKeySet();
	/**
	 * Only one bacteria exists for the whole dimension and all players share it, unlike the
	 * per-player smiler.
	 */
	private UUID level0BacteriaId;
	private int level0BacteriaSpawnDelay;

	private BackroomsDimensionManager() {
	}

	/**
	 * Returns false for null, so callers can pass any level without checking it first.
	 */
	public static boolean isBackroomsDimension(Level level) {
		return level != null && level.m_46472_() == BACKROOMS_DIMENSION;
	}

	private ServerLevel getBackroomsLevel(MinecraftServer server) {
		return server == null ? null : server.m_129880_(BACKROOMS_DIMENSION);
	}

	/**
	 * Starts a run at once, skipping the countdown. It refuses when the dimension is not loaded,
	 * the feature is off or a run is already going, and returns whether it started one.
	 */
	public boolean forceRun(MinecraftServer server) {
		ServerLevel level = getBackroomsLevel(server);
		if (server == null || level == null || !BackroomsServerConfig.ENABLE_BACKROOMS_LEVEL.get())
			return false;
		BackroomsRunData data = BackroomsRunData.get(server);
		if (data.isActive())
			return false;
		startRun(server, level, data);
		return true;
	}

	/**
	 * Ends the current run early through the same path as the timeout; returns false when nothing
	 * is running.
	 */
	public boolean stopRun(MinecraftServer server) {
		if (server == null)
			return false;
		BackroomsRunData data = BackroomsRunData.get(server);
		if (!data.isActive())
			return false;
		finishRun(server, data);
		return true;
	}

	/**
	 * While a run is active this is the time left before everyone is sent back; otherwise it is
	 * the time until the next run, clamped so it is never negative. -1 means there is no server.
	 */
	public int getTicksUntilNextRun(MinecraftServer server) {
		if (server == null)
			return -1;
		BackroomsRunData data = BackroomsRunData.get(server);
		return data.isActive() ? data.getNextRunTicks() : Math.max(0, data.getNextRunTicks());
	}

	public boolean isRunActive(MinecraftServer server) {
		return server != null && BackroomsRunData.get(server).isActive();
	}

	/**
	 * Level 0 is the only level this code builds, so the name depends only on whether a run is
	 * active.
	 */
	public String getCurrentLevelName(MinecraftServer server) {
		return isRunActive(server) ? "Level 0" : "";
	}

	/**
	 * Returns -1 outside the dimension, and 4000 (the full interval) for a player who has no timer
	 * yet.
	 */
	public int getLevel0SmilerTicks(ServerPlayer player) {
		if (player == null || !isBackroomsDimension(player.m_284548_()))
			return -1;
		return level0SmilerTimers.getOrDefault(player.m_20148_(), 4000);
	}

	/**
	 * Any existing smiler for the player is removed first, so at most one is tracked. The timer
	 * restarts only when the new spawn succeeds, so a failed forced event leaves the countdown as
	 * it was.
	 */
	public boolean forceLevel0SmilerEvent(ServerPlayer player) {
		if (player == null || !isBackroomsDimension(player.m_284548_()))
			return false;
		ServerLevel level = player.m_284548_();
		cleanupPlayerSmiler(level, player.m_20148_());
		boolean spawned = spawnLevel0Smiler(level, player);
		if (spawned)
			level0SmilerTimers.put(player.m_20148_(), 4000);
		return spawned;
	}

	@SubscribeEvent
	public void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		MinecraftServer server = event.getServer();
		ServerLevel level = getBackroomsLevel(server);
		if (server == null || level == null)
			return;
		BackroomsRunData data = BackroomsRunData.get(server);
		// Turning the feature off ends any run at once and keeps resetting the entry countdown, so
		// re-enabling it starts a full 20000-tick wait.
		if (!BackroomsServerConfig.ENABLE_BACKROOMS_LEVEL.get()) {
			if (data.isActive())
				finishRun(server, data);
			data.setNextRunTicks(AUTO_ENTER_TICKS);
			return;
		}
		if (!data.isActive()) {
			// A countdown left at zero or below while idle is restored to the full wait before
			// counting resumes.
			if (data.getNextRunTicks() <= 0)
				data.setNextRunTicks(AUTO_ENTER_TICKS);
			// The idle countdown only advances while at least one eligible player is online; with
			// nobody eligible it pauses rather than resets.
			if (!getEligiblePlayers(server).isEmpty()) {
				data.setNextRunTicks(data.getNextRunTicks() - 1);
				if (data.getNextRunTicks() <= 0) {
					startRun(server, level, data);
					return;
				}
			}
			// The idle sync tells every client that no run is active.
			if (server.m_129921_() % SYNC_INTERVAL_TICKS == 0)
				syncAllPlayers(server, false, 0);
			return;
		}
		data.setNextRunTicks(data.getNextRunTicks() - 1);

		// Per-player work runs only for players inside the dimension. Because
		// maintainLevel0Threats runs in this loop, the shared bacteria logic runs once for each
		// such player every tick.
		for (ServerPlayer serverPlayer : server.m_6846_().m_11314_()) {
			if (serverPlayer.m_284548_() != level)
				continue;
			generateAround(level, blockPosition(serverPlayer));
			maintainLevel0Threats(level, serverPlayer);
			tickLevel0SmilerEvent(level, serverPlayer);
			// A player who has just exited was already synced by returnPlayer, so the periodic
			// active sync is skipped for them.
			if (tryExitViaBlock(server, data, serverPlayer) || server.m_129921_() % SYNC_INTERVAL_TICKS != 0)
				continue;
			syncPlayer(serverPlayer, true, 0);
		}
		// An exit that emptied the dimension has already ended the run and reset the countdown to
		// AUTO_ENTER_TICKS, so this check does not end it a second time.
		if (data.getNextRunTicks() <= 0)
			finishRun(server, data);
	}

	@SubscribeEvent
	public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player))
			return;
		MinecraftServer server = player.m_20194_();
		ServerLevel level = getBackroomsLevel(server);
		if (server == null || level == null || !BackroomsRunData.get(server).isActive() || !returnPoints.containsKey(player.m_20148_()))
			return;
		generateAround(level, DEFAULT_SPAWN);
		player.m_8999_(level, DEFAULT_SPAWN.m_123341_() + 0.5, DEFAULT_SPAWN.m_123342_(), DEFAULT_SPAWN.m_123343_() + 0.5,
				player.m_146908_(), player.m_146909_());
		syncPlayer(player, true, 20);
	}

	@SubscribeEvent
	public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && isBackroomsDimension(player.m_284548_()) && !isRunActive(player.m_20194_()))
			returnPlayer(player.m_20194_(), player, 40);
	}

	@SubscribeEvent
	public void onBlockBreak(BlockEvent.BreakEvent event) {
		if (event.getLevel() instanceof Level level && !level.m_5776_() && isBackroomsDimension(level)) {
			event.setCanceled(true);
			event.getPlayer().m_5661_(Component.m_237113_("The Backrooms do not break."), true);
		}
	}

	@SubscribeEvent
	public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		if (event.getLevel() instanceof Level level && !level.m_5776_() && isBackroomsDimension(level)) {
			event.setCanceled(true);
			if (event.getEntity() instanceof Player player)
				player.m_5661_(Component.m_237113_("The Backrooms reject anything you try to build."), true);
		}
	}

	@SubscribeEvent
	public void onMobSpawnPlacement(MobSpawnEvent.SpawnPlacementCheck event) {
		if (!(event.getLevel() instanceof Level level) || !isBackroomsDimension(level))
			return;
		if (event.getEntityType() != BackroomsLifeformModEntities.LIFEFORM.get() && event.getEntityType() != BackroomsExtraEntities.SMILER.get())
			event.setResult(Event.Result.DENY);
	}

	@SubscribeEvent
	public void onMobFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
		if (!(event.getLevel() instanceof Level level) || !isBackroomsDimension(level))
			return;
		if (!(event.getEntity() instanceof LifeformEntity) && !(event.getEntity() instanceof SmilerEntity))
			event.setSpawnCancelled(true);
	}

	/**
	 * Order matters here. Per-run state and leftover managed entities are cleared before players
	 * arrive, and each player's position is stored before the teleport so returnPlayer can bring
	 * them back. Only the first generateAround for the arrival point builds anything; later calls
	 * find every cell already in generatedCells.
	 */
	private void startRun(MinecraftServer server, ServerLevel level, BackroomsRunData data) {
		returnPoints.clear();
		level0BacteriaId = null;
		level0BacteriaSpawnDelay = BACTERIA_INITIAL_SPAWN_DELAY_TICKS;
		level0SmilerTimers.clear();
		level0SmilerIds.clear();
		level0SmilerActiveTicks.clear();
		removeManagedEntities(level);
		data.setActive(true);
		data.setCurrentLevel(0);
		// From here on, nextRunTicks counts down the escape timeout.
		data.setNextRunTicks(AUTO_ESCAPE_TICKS);
		for (ServerPlayer player : getEligiblePlayers(server)) {
			returnPoints.put(player.m_20148_(), new ReturnPoint(player.m_9236_().m_46472_(), player.m_20182_(),
					player.m_146908_(), player.m_146909_()));
			// Each player's first smiler comes 4000 ticks after arrival.
			level0SmilerTimers.put(player.m_20148_(), 4000);
			generateAround(level, DEFAULT_SPAWN);
			player.m_6330_(BackroomsExtraSounds.NOCLIP_FALL.get(), SoundSource.PLAYERS, 1.35F, 0.82F);
			player.m_6330_(BackroomsExtraSounds.LEVEL0_AMBIENT.get(), SoundSource.AMBIENT, 1.15F, 0.72F);
			player.m_8999_(level, DEFAULT_SPAWN.m_123341_() + 0.5, DEFAULT_SPAWN.m_123342_(), DEFAULT_SPAWN.m_123343_() + 0.5,
					player.m_146908_(), player.m_146909_());
			syncPlayer(player, true, FALL_BLACKOUT_TICKS);
		}
	}

	/**
	 * Entities are removed and players returned before the maps are cleared, because returnPlayer
	 * reads each player's return point. The final sync tells every client the run is over.
	 */
	private void finishRun(MinecraftServer server, BackroomsRunData data) {
		ServerLevel level = getBackroomsLevel(server);
		if (level != null)
			removeManagedEntities(level);
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (level != null && player.m_284548_() == level)
				returnPlayer(server, player, 40);
		}
		returnPoints.clear();
		level0BacteriaId = null;
		level0BacteriaSpawnDelay = BACTERIA_INITIAL_SPAWN_DELAY_TICKS;
		level0SmilerTimers.clear();
		level0SmilerIds.clear();
		level0SmilerActiveTicks.clear();
		data.setActive(false);
		data.setCurrentLevel(0);
		data.setNextRunTicks(AUTO_ENTER_TICKS);
		syncAllPlayers(server, false, 0);
	}

	/**
	 * Skips creative and spectator players and anyone already in the dimension.
	 */
	private List<ServerPlayer> getEligiblePlayers(MinecraftServer server) {
		List<ServerPlayer> eligible = new ArrayList<>();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (player.m_7500_() || player.m_5833_() || isBackroomsDimension(player.m_284548_()))
				continue;
			eligible.add(player);
		}
		return eligible;
	}

	/**
	 * floorDiv rounds toward negative infinity, so x = -1 maps to cell -1 and x = 8 to cell 0,
	 * where plain division would put both in cell 0. Set.add returns false for built cells and
	 * skips them, so a repeat call costs only the 81 lookups.
	 */
	private void generateAround(ServerLevel level, BlockPos pos) {
		int centerX = Math.floorDiv(pos.m_123341_(), CELL_SIZE);
		int centerZ = Math.floorDiv(pos.m_123343_(), CELL_SIZE);
		for (int x = -GENERATE_RADIUS; x <= GENERATE_RADIUS; x++) {
			for (int z = -GENERATE_RADIUS; z <= GENERATE_RADIUS; z++) {
				if (!generatedCells.add(cellKey(centerX + x, centerZ + z)))
					continue;
				generateCell(level, centerX + x, centerZ + z);
			}
		}
	}

	/**
	 * First clears the whole cell to an empty room, then draws the boundary walls, then the
	 * interior details, then the exit. Each step overwrites earlier blocks, so this order decides
	 * which block wins where they overlap.
	 */
	private void generateCell(ServerLevel level, int cellX, int cellZ) {
		int baseX = cellX * CELL_SIZE;
		int baseZ = cellZ * CELL_SIZE;
		BlockState air = Blocks.f_50016_.m_49966_();
		BlockState carpet = BackroomsExtraBlocks.LEVEL0_CARPET.get().m_49966_();
		BlockState ceiling = BackroomsExtraBlocks.LEVEL0_CEILING_TILE.get().m_49966_();
		BlockState wall = BackroomsExtraBlocks.LEVEL0_WALL.get().m_49966_();
		BlockState trim = BackroomsExtraBlocks.LEVEL0_TRIM.get().m_49966_();
		BlockState light = BackroomsExtraBlocks.LEVEL0_FLUORESCENT_LIGHT.get().m_49966_();
		BlockState exit = BackroomsExtraBlocks.LEVEL0_EXIT.get().m_49966_();
		BlockState mediumWall = BackroomsExtraBlocks.LEVEL0_MEDIUM_WALL.get().m_49966_();
		BlockState pillarWall = BackroomsExtraBlocks.LEVEL0_PILLAR_WALL.get().m_49966_();

		for (int x = 0; x < CELL_SIZE; x++) {
			for (int z = 0; z < CELL_SIZE; z++) {
				BlockPos floor = new BlockPos(baseX + x, LEVEL_Y, baseZ + z);
				BlockPos topCeiling = new BlockPos(baseX + x, LEVEL_Y + ROOM_HEIGHT, baseZ + z);
				// Flag 3 on each set call notifies neighbours and sends the change to clients.
				level.m_7731_(floor, carpet, 3);
				level.m_7731_(topCeiling, ceiling, 3);
				for (int y = 1; y < ROOM_HEIGHT; y++)
					level.m_7731_(new BlockPos(baseX + x, LEVEL_Y + y, baseZ + z), air, 3);
			}
		}

		buildBoundaryWalls(level, baseX, baseZ, cellX, cellZ, wall, trim);
		buildInteriorDetails(level, baseX, baseZ, cellX, cellZ, wall, trim, light, mediumWall, pillarWall);

		// The exit tiles replace two floor blocks in the middle of the cell, so a player standing
		// on them has the exit block directly under their feet.
		if (isExitCell(cellX, cellZ)) {
			level.m_7731_(new BlockPos(baseX + 7, LEVEL_Y, baseZ + 8), exit, 3);
			level.m_7731_(new BlockPos(baseX + 8, LEVEL_Y, baseZ + 8), exit, 3);
		}
	}

	/**
	 * Each cell draws its own outer ring at offsets 0 and 15. Whether an edge is open depends only
	 * on the pair of cells it separates: this cell's south edge uses edgeOpenHorizontal(cellX,
	 * cellZ + 1), the same call the southern neighbour makes for its north edge, so doorways line
	 * up from both sides.
	 */
	private void buildBoundaryWalls(ServerLevel level, int baseX, int baseZ, int cellX, int cellZ, BlockState wall, BlockState trim) {
		boolean northOpen = edgeOpenHorizontal(cellX, cellZ);
		boolean southOpen = edgeOpenHorizontal(cellX, cellZ + 1);
		boolean westOpen = edgeOpenVertical(cellX, cellZ);
		boolean eastOpen = edgeOpenVertical(cellX + 1, cellZ);
		// Edges bordering a pillar hall get a wide opening instead of a narrow doorway
		boolean northWide = isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX, cellZ - 1);
		boolean southWide = isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX, cellZ + 1);
		boolean westWide = isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX - 1, cellZ);
		boolean eastWide = isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX + 1, cellZ);

		// A doorway spans offsets 6 to 9 (4 blocks), or 2 to 13 (12 blocks) next to a pillar hall.
		// Offsets 0 and 15 are never open, so cell corners always stay solid.
		for (int offset = 0; offset < CELL_SIZE; offset++) {
			placeWallColumn(level, baseX + offset, baseZ,
					northOpen && (northWide ? offset >= 2 && offset <= 13 : offset >= 6 && offset <= 9), wall, trim);
			placeWallColumn(level, baseX + offset, baseZ + CELL_SIZE - 1,
					southOpen && (southWide ? offset >= 2 && offset <= 13 : offset >= 6 && offset <= 9), wall, trim);
			placeWallColumn(level, baseX, baseZ + offset,
					westOpen && (westWide ? offset >= 2 && offset <= 13 : offset >= 6 && offset <= 9), wall, trim);
			placeWallColumn(level, baseX + CELL_SIZE - 1, baseZ + offset,
					eastOpen && (eastWide ? offset >= 2 && offset <= 13 : offset >= 6 && offset <= 9), wall, trim);
		}
	}

	private void buildInteriorDetails(ServerLevel level, int baseX, int baseZ, int cellX, int cellZ, BlockState wall,
			BlockState trim, BlockState light, BlockState mediumWall, BlockState pillarWall) {
		// The low three bits give eight layouts: 0 and 4 a north-south divider, 1 and 5 an
		// east-west divider, 6 two walls forming an L, 2 two pillars, 3 two trim-based columns,
		// and 7 nothing extra.
		int layout = hash(cellX, cellZ, 91) & 7;
		// A pillar hall gets four pillars and eight ceiling lights, and skips the usual layout and
		// lighting.
		if (isExpandedPillarHall(cellX, cellZ)) {
			placeWallColumn(level, baseX + 4, baseZ + 4, false, pillarWall, trim);
			placeWallColumn(level, baseX + 11, baseZ + 4, false, pillarWall, trim);
			placeWallColumn(level, baseX + 4, baseZ + 11, false, pillarWall, trim);
			placeWallColumn(level, baseX + 11, baseZ + 11, false, pillarWall, trim);
			level.m_7731_(new BlockPos(baseX + 7, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
			level.m_7731_(new BlockPos(baseX + 8, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
			level.m_7731_(new BlockPos(baseX + 7, LEVEL_Y + ROOM_HEIGHT, baseZ + 8), light, 3);
			level.m_7731_(new BlockPos(baseX + 8, LEVEL_Y + ROOM_HEIGHT, baseZ + 8), light, 3);
			level.m_7731_(new BlockPos(baseX + 3, LEVEL_Y + ROOM_HEIGHT, baseZ + 3), light, 3);
			level.m_7731_(new BlockPos(baseX + 12, LEVEL_Y + ROOM_HEIGHT, baseZ + 3), light, 3);
			level.m_7731_(new BlockPos(baseX + 3, LEVEL_Y + ROOM_HEIGHT, baseZ + 12), light, 3);
			level.m_7731_(new BlockPos(baseX + 12, LEVEL_Y + ROOM_HEIGHT, baseZ + 12), light, 3);
			return;
		}
		// Divider along x = 7 for z 1 to 14, with a gap at z 6 to 9 to walk through.
		if (layout == 0 || layout == 4) {
			for (int offset = 1; offset < 15; offset++) {
				if (offset < 6 || offset > 9)
					placeWallColumn(level, baseX + 7, baseZ + offset, false, mediumWall, trim);
			}
		}
		// Divider along z = 8 for x 1 to 14, with a gap at x 5 to 8.
		if (layout == 1 || layout == 5) {
			for (int offset = 1; offset < 15; offset++) {
				if (offset < 5 || offset > 8)
					placeWallColumn(level, baseX + offset, baseZ + 8, false, mediumWall, trim);
			}
		}
		// Wall along x = 5 for z 1 to 10 with a gap at z 5 and 6, and wall along z = 10 for x 5 to
		// 14 with a gap at x 9 and 10.
		if (layout == 6) {
			for (int offset = 1; offset <= 10; offset++) {
				if (offset < 5 || offset > 6)
					placeWallColumn(level, baseX + 5, baseZ + offset, false, mediumWall, trim);
			}
			for (int offset = 5; offset < 15; offset++) {
				if (offset < 9 || offset > 10)
					placeWallColumn(level, baseX + offset, baseZ + 10, false, mediumWall, trim);
			}
		}
		if (layout == 2) {
			placeWallColumn(level, baseX + 4, baseZ + 4, false, pillarWall, trim);
			placeWallColumn(level, baseX + 11, baseZ + 11, false, pillarWall, trim);
		}
		if (layout == 3) {
			for (int y = 1; y < ROOM_HEIGHT; y++) {
				level.m_7731_(new BlockPos(baseX + 3, LEVEL_Y + y, baseZ + 12), y == 1 ? trim : pillarWall, 3);
				level.m_7731_(new BlockPos(baseX + 12, LEVEL_Y + y, baseZ + 3), y == 1 ? trim : pillarWall, 3);
			}
		}
		// About two cells in three get the six-light pattern and the rest get the sparser
		// four-light one; the lights replace ceiling tiles at Y 85.
		if (Math.abs(hash(cellX, cellZ, 41)) % 3 != 2) {
			level.m_7731_(new BlockPos(baseX + 7, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
			level.m_7731_(new BlockPos(baseX + 8, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
			level.m_7731_(new BlockPos(baseX + 7, LEVEL_Y + ROOM_HEIGHT, baseZ + 11), light, 3);
			level.m_7731_(new BlockPos(baseX + 8, LEVEL_Y + ROOM_HEIGHT, baseZ + 11), light, 3);
			level.m_7731_(new BlockPos(baseX + 3, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
			level.m_7731_(new BlockPos(baseX + 12, LEVEL_Y + ROOM_HEIGHT, baseZ + 7), light, 3);
		} else {
			level.m_7731_(new BlockPos(baseX + 4, LEVEL_Y + ROOM_HEIGHT, baseZ + 11), light, 3);
			level.m_7731_(new BlockPos(baseX + 5, LEVEL_Y + ROOM_HEIGHT, baseZ + 11), light, 3);
			level.m_7731_(new BlockPos(baseX + 10, LEVEL_Y + ROOM_HEIGHT, baseZ + 4), light, 3);
			level.m_7731_(new BlockPos(baseX + 11, LEVEL_Y + ROOM_HEIGHT, baseZ + 4), light, 3);
		}
	}

	/**
	 * Fills Y 81 to 84 at one spot and leaves the floor and ceiling alone. An open column is
	 * cleared to air; a closed one gets trim in the bottom block and wall above it.
	 */
	private void placeWallColumn(ServerLevel level, int x, int z, boolean open, BlockState wall, BlockState trim) {
		for (int y = 1; y < ROOM_HEIGHT; y++) {
			BlockState state = open ? Blocks.f_50016_.m_49966_() : y == 1 ? trim : wall;
			level.m_7731_(new BlockPos(x, LEVEL_Y + y, z), state, 3);
		}
	}

	/**
	 * Discards every mob except lifeforms and smilers within 192 blocks of the player on each
	 * call, then keeps the single bacteria alive and near players.
	 */
	private void maintainLevel0Threats(ServerLevel level, ServerPlayer player) {
		for (Entity entity : level.m_6249_(null, player.m_20191_().m_82400_(192.0),
				candidate -> candidate instanceof Mob && !(candidate instanceof LifeformEntity) && !(candidate instanceof SmilerEntity))) {
			entity.m_146870_();
		}
		Entity bacteria = level0BacteriaId == null ? null : level.m_8791_(level0BacteriaId);
		if (bacteria instanceof LifeformEntity && bacteria.m_6084_()) {
			// Cells around the bacteria are built as it moves, so it never walks into unbuilt
			// space.
			generateAround(level, blockPosition(bacteria));
			// It is moved only when it is more than 96 blocks from this player and no player at
			// all is within 96. The retry delay is set before the spawn, so a failed spawn waits
			// 80 calls, while a successful one sets the delay back to 0.
			if (bacteria.m_20270_(player) > BACTERIA_REPOSITION_DISTANCE && level.m_45930_(bacteria, BACTERIA_REPOSITION_DISTANCE) == null) {
				bacteria.m_146870_();
				level0BacteriaId = null;
				level0BacteriaSpawnDelay = BACTERIA_RETRY_SPAWN_DELAY_TICKS;
				spawnBacteriaFar(level, player);
			}
			return;
		}
		// The bacteria is gone or was never spawned: forget its id and count down before spawning
		// a new one.
		level0BacteriaId = null;
		if (level0BacteriaSpawnDelay > 0) {
			level0BacteriaSpawnDelay--;
			return;
		}
		spawnBacteriaFar(level, player);
	}

	/**
	 * With 56 and 78 the spawn distance is 56 plus nextInt(22), so 56 to 77 blocks from the
	 * player.
	 */
	private void spawnBacteriaFar(ServerLevel level, ServerPlayer player) {
		BlockPos pos = findFarSpawn(level, player, BACTERIA_MIN_SPAWN_DISTANCE, BACTERIA_MAX_SPAWN_DISTANCE);
		if (pos == null) {
			level0BacteriaSpawnDelay = BACTERIA_RETRY_SPAWN_DELAY_TICKS;
			return;
		}
		// Both the player's surroundings and the spawn point's are built before the entity is
		// added.
		generateAround(level, blockPosition(player));
		generateAround(level, pos);
		LifeformEntity bacteria = new LifeformEntity(BackroomsLifeformModEntities.LIFEFORM.get(), level);
		bacteria.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), 0.0F);
		bacteria.m_21530_();
		// The id is recorded only if the level accepted the entity; otherwise the existing delay
		// is kept, so the next call may try again at once.
		if (level.m_7967_(bacteria)) {
			level0BacteriaId = bacteria.m_20148_();
			level0BacteriaSpawnDelay = 0;
		}
	}

	/**
	 * A live smiler's age is counted up, and it is removed after 160 ticks (8 seconds at 20 per
	 * second) or once it is more than 48 blocks away. With none alive the 4000-tick countdown
	 * runs, and it restarts at 4000 whether or not the spawn succeeded.
	 */
	private void tickLevel0SmilerEvent(ServerLevel level, ServerPlayer player) {
		UUID playerId = player.m_20148_();
		UUID smilerId = level0SmilerIds.get(playerId);
		Entity smiler = smilerId == null ? null : level.m_8791_(smilerId);
		if (smiler instanceof SmilerEntity && smiler.m_6084_()) {
			int activeTicks = level0SmilerActiveTicks.getOrDefault(playerId, 0) + 1;
			level0SmilerActiveTicks.put(playerId, activeTicks);
			if (activeTicks > 160 || smiler.m_20270_(player) > 48.0F) {
				smiler.m_146870_();
				level0SmilerIds.remove(playerId);
				level0SmilerActiveTicks.remove(playerId);
			}
			return;
		}
		// Clearing here drops the ids of smilers that died or were removed elsewhere.
		level0SmilerIds.remove(playerId);
		level0SmilerActiveTicks.remove(playerId);
		int timer = level0SmilerTimers.getOrDefault(playerId, 4000) - 1;
		if (timer <= 0) {
			spawnLevel0Smiler(level, player);
			timer = 4000;
		}
		level0SmilerTimers.put(playerId, timer);
	}

	private boolean spawnLevel0Smiler(ServerLevel level, ServerPlayer player) {
		// Tries a close ring of 7 to 13 blocks first, then 14 to 23 blocks if no spot was found.
		BlockPos pos = findFarSpawn(level, player, 7, 14);
		if (pos == null)
			pos = findFarSpawn(level, player, 14, 24);
		if (pos == null)
			return false;
		SmilerEntity smiler = new SmilerEntity(BackroomsExtraEntities.SMILER.get(), level);
		smiler.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, player.m_146908_(), 0.0F);
		smiler.m_21530_();
		if (!level.m_7967_(smiler))
			return false;
		level0SmilerIds.put(player.m_20148_(), smiler.m_20148_());
		level0SmilerActiveTicks.put(player.m_20148_(), 0);
		// With a null player argument the jumpscare sound plays at the smiler's position for every
		// nearby player.
		level.m_6263_(null, smiler.m_20185_(), smiler.m_20186_(), smiler.m_20189_(),
				BackroomsExtraSounds.SMILER_JUMPSCARE.get(), SoundSource.HOSTILE, 1.9F, 1.0F);
		return true;
	}

	/**
	 * Removes the tracked smiler and its map entries; an id whose entity no longer exists is
	 * simply dropped.
	 */
	private void cleanupPlayerSmiler(ServerLevel level, UUID playerId) {
		UUID smilerId = level0SmilerIds.remove(playerId);
		level0SmilerActiveTicks.remove(playerId);
		Entity smiler = smilerId == null ? null : level.m_8791_(smilerId);
		if (smiler instanceof SmilerEntity)
			smiler.m_146870_();
	}

	// Picks a random floor spot within the given distance ring around the player with two blocks of headroom
	private BlockPos findFarSpawn(ServerLevel level, ServerPlayer player, int minDistance, int maxDistance) {
		// Uses the player's own random source and makes up to 48 tries, returning null if none
		// fits. The distance falls in [min, max - 1], or is exactly min when max is not above min;
		// rounding the x and z offsets can shift the real distance by about a block. Cells around
		// each candidate are built before its blocks are read, so a check never looks at unbuilt
		// terrain.
		RandomSource random = player.m_217043_();
		for (int attempt = 0; attempt < 48; attempt++) {
			double angle = random.m_188501_() * Math.PI * 2.0;
			int distance = minDistance + random.m_188503_(Math.max(1, maxDistance - minDistance));
			BlockPos playerPos = blockPosition(player);
			int x = playerPos.m_123341_() + (int) Math.round(Math.cos(angle) * distance);
			int z = playerPos.m_123343_() + (int) Math.round(Math.sin(angle) * distance);
			BlockPos feet = new BlockPos(x, LEVEL_Y + 1, z);
			generateAround(level, feet);
			BlockPos body = new BlockPos(x, LEVEL_Y + 2, z);
			BlockPos head = new BlockPos(x, LEVEL_Y + 3, z);
			// Requiring air at Y 81 to 83 and carpet at Y 80 rules out walls, pillars and exit
			// tiles.
			if (level.m_8055_(feet).m_60713_(Blocks.f_50016_) && level.m_8055_(body).m_60713_(Blocks.f_50016_)
					&& level.m_8055_(head).m_60713_(Blocks.f_50016_)
					&& level.m_8055_(feet.m_7495_()).m_60713_(BackroomsExtraBlocks.LEVEL0_CARPET.get()))
				return feet;
		}
		return null;
	}

	private void removeManagedEntities(ServerLevel level) {
		// The box covers the whole horizontal range and Y 64 to 112, which contains the rooms at Y
		// 80 to 85; bone thieves are removed as well.
		for (Entity entity : level.m_6249_(null, new AABB(-3E07, 64.0, -3E07, 3E07, 112.0, 3E07),
				candidate -> candidate instanceof LifeformEntity || candidate instanceof BoneThiefEntity || candidate instanceof SmilerEntity)) {
			entity.m_146870_();
		}
	}

	/**
	 * Checks the block under the feet and the block at the feet, since exit tiles sit in the floor
	 * at Y 80 and a standing player is at Y 81. When the last player leaves, the run ends for
	 * everyone at once; returning true tells the tick loop to skip this player's sync.
	 */
	private boolean tryExitViaBlock(MinecraftServer server, BackroomsRunData data, ServerPlayer player) {
		BlockPos pos = blockPosition(player);
		Block exit = BackroomsExtraBlocks.LEVEL0_EXIT.get();
		if (!player.m_284548_().m_8055_(pos.m_7495_()).m_60713_(exit) && !player.m_284548_().m_8055_(pos).m_60713_(exit))
			return false;
		returnPlayer(server, player, 20);
		if (getBackroomsLevel(server).m_6907_().isEmpty())
			finishRun(server, data);
		return true;
	}

	/**
	 * The return point is removed as it is used, so each player goes back to their own spot once.
	 * With no point, or when the saved dimension cannot be found, they go to the server's main
	 * level and its spawn position.
	 */
	private void returnPlayer(MinecraftServer server, ServerPlayer player, int slideTicks) {
		ReturnPoint point = returnPoints.remove(player.m_20148_());
		ServerLevel level = point == null ? server.m_129783_() : server.m_129880_(point.dimension());
		if (level == null)
			level = server.m_129783_();
		Vec3 pos = point == null ? Vec3.m_82512_(level.m_220360_()) : point.position();
		float yaw = point == null ? player.m_146908_() : point.yaw();
		float pitch = point == null ? player.m_146909_() : point.pitch();
		player.m_8999_(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw, pitch);
		syncPlayer(player, false, slideTicks);
	}

	/**
	 * Floors each coordinate, so -0.5 becomes block -1 rather than the 0 a plain cast would give.
	 */
	private BlockPos blockPosition(Entity entity) {
		return new BlockPos((int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20186_()), (int) Math.floor(entity.m_20189_()));
	}

	/**
	 * A player counts as active only when the flag is set and they are inside the dimension.
	 */
	private void syncAllPlayers(MinecraftServer server, boolean active, int slideTicks) {
		for (ServerPlayer player : server.m_6846_().m_11314_())
			syncPlayer(player, active && isBackroomsDimension(player.m_284548_()), slideTicks);
	}

	private void syncPlayer(ServerPlayer player, boolean active, int slideTicks) {
		// Packet fields: the active flag, the level index (0, or -1 when inactive), the slide or
		// blackout length in ticks, and a trailing 0.
		BackroomsLifeformMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
				new ClientBackroomsDimensionPacket(active, active ? 0 : -1, slideTicks, 0));
	}

	/**
	 * The north edge of cell (cellX, cellZ) is open if either cell beside it is a pillar hall, if
	 * its hash falls under 78 out of 100, or whenever cellX is even. So cells in even columns
	 * always have open north and south edges.
	 */
	private boolean edgeOpenHorizontal(int cellX, int cellZ) {
		if (isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX, cellZ - 1))
			return true;
		return Math.abs(hash(cellX, cellZ, 17)) % 100 < 78 || (cellX & 1) == 0;
	}

	/**
	 * Same rule for the west edge, with a 72 in 100 chance, and always open when cellZ is even.
	 */
	private boolean edgeOpenVertical(int cellX, int cellZ) {
		if (isExpandedPillarHall(cellX, cellZ) || isExpandedPillarHall(cellX - 1, cellZ))
			return true;
		return Math.abs(hash(cellX, cellZ, 31)) % 100 < 72 || (cellZ & 1) == 0;
	}

	/**
	 * About one cell in 11 is a pillar hall.
	 */
	private boolean isExpandedPillarHall(int cellX, int cellZ) {
		return Math.abs(hash(cellX, cellZ, 707)) % 11 == 0;
	}

	/**
	 * A deterministic integer mix of the cell coordinates and a salt, with no world seed, so a
	 * cell always gets the same layout. Different salts give independent choices for layout,
	 * lights, edges, halls and exits.
	 */
	private int hash(int x, int z, int salt) {
		int value = x * 73428767 ^ z * 912931 ^ salt * 4159;
		value = (value ^ (value >>> 13)) * 1274126177;
		return value ^ (value >>> 16);
	}

	// Packs both cell coordinates into a single long
	private long cellKey(int cellX, int cellZ) {
		// cellX fills the high 32 bits and cellZ the low 32. The mask stops a negative cellZ from
		// sign-extending over cellX, so (1, -1) packs to 0x00000001FFFFFFFF.
		return ((long) cellX << 32) ^ (cellZ & 0xffffffffL);
	}

	/**
	 * The arrival cell (0,0) is never an exit. Cell (6,0), which spans x 96 to 111, always is, so
	 * an exit always exists about 95 blocks east of the spawn; about one other cell in 90 also
	 * gets one by hash.
	 */
	private boolean isExitCell(int cellX, int cellZ) {
		if (cellX == 0 && cellZ == 0)
			return false;
		return cellX == 6 && cellZ == 0 || Math.abs(hash(cellX, cellZ, 301)) % 90 == 0;
	}

	/**
	 * The dimension, position and facing a player had when the run pulled them in, read back by
	 * returnPlayer.
	 */
	private record ReturnPoint(ResourceKey<Level> dimension, Vec3 position, float yaw, float pitch) {
	}
}
