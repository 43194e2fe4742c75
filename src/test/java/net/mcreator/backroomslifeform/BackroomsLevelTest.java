/*
 * Covers Backrooms Level 0 runs: entry, lazy building of cells, which mobs may live there, the
 * block rules, exits, automatic timers, death and a restart. Every test shares one world and runs
 * in the given order, so state left by one test is the starting point of the next. JUnit runs
 * HostTest.startHost before backInTheOverworld, so the host exists when the reset runs. The host
 * is stopped only by the @AfterAll in HostTest.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.mcreator.backroomslifeform.dimension.BackroomsDimensionManager;
import net.mcreator.backroomslifeform.dimension.BackroomsRunData;
import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// Level 0 is built once per game (the mod keeps the cells it built), so these tests share one world.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BackroomsLevelTest extends HostTest {
	/**
	 * Same file that HostTest.writePatchConfig rewrites; tests 9 and 10 read and replace it.
	 */
	static final Path PATCH_CONFIG = FMLPaths.CONFIGDIR.get().resolve("backrooms_lifeform_2_patch.properties");

	@Override
	boolean sharesWorld() {
		return true;
	}

	@BeforeEach
	void backInTheOverworld() {
		// Reloads the server configs before each test, because test 7 turns the Backrooms level
		// off.
		ModLoader.loadServerConfigs();
		// Tests 9 and 10 end after a kill, so the player may start dead; a respawn comes first
		// because the later steps need a live player.
		if (!player().m_6084_())
			type("respawn");
		// Ends any run left active, so the next enter() is not refused as in test 8.
		if (BackroomsDimensionManager.INSTANCE.isRunActive(host.server))
			type("/backrooms exit");
		type("tp 0.5 63 0.5 0 0");
		// An empty inventory lets give put items in slot 0, which test 9 checks by index.
		player().m_150109_().m_6211_();
	}

	ServerLevel backrooms() {
		return host.server.m_129880_(BackroomsDimensionManager.BACKROOMS_DIMENSION);
	}

	boolean is(int x, int y, int z, Object block) {
		// The registry fields are passed as Object and unwrapped as a Supplier of Block, so any
		// such registry handle works.
		return backrooms().m_8055_(new BlockPos(x, y, z)).m_60713_((Block) ((java.util.function.Supplier<?>) block).get());
	}

	<T extends Entity> List<T> inBackrooms(Class<T> type) {
		// The box spans the world's horizontal limits and the full build height, so entities
		// anywhere the tests go are counted.
		return backrooms().m_45976_(type, new AABB(-3.0E7D, -64, -3.0E7D, 3.0E7D, 320, 3.0E7D));
	}

	List<String> enter() {
		List<String> lines = type("/backrooms enter");
		assertTrue(lines.contains("chat: Forced entry into Backrooms Level 0."));
		return lines;
	}

	@Test
	@Order(1)
	void enterSendsEveryEligiblePlayerIntoABuiltLevel0() {
		// Order matters: the fall sound, then the ambient loop, then the chat line.
		assertEquals(List.of("sound: backrooms_lifeform:noclip_fall", "sound: backrooms_lifeform:level0_ambient", "chat: Forced entry into Backrooms Level 0."), enter());
		assertSame(backrooms(), level());
		// Arrival is at 8.5, 81, standing on the carpet at y 80 under the ceiling at y 85.
		assertEquals(8.5D, player().m_20185_());
		assertEquals(81.0D, player().m_20186_());
		assertTrue(is(8, 80, 8, BackroomsExtraBlocks.LEVEL0_CARPET) && is(8, 85, 8, BackroomsExtraBlocks.LEVEL0_CEILING_TILE));
		assertTrue(is(0, 81, 0, BackroomsExtraBlocks.LEVEL0_TRIM) && is(0, 83, 0, BackroomsExtraBlocks.LEVEL0_WALL) && is(-16, 81, -16, BackroomsExtraBlocks.LEVEL0_TRIM));
		ticks(1);
		// One tick after entry the pixel at (200, 100) is solid black.
		assertEquals(0xFF000000, client().gameRenderer.getLastFrame().getRGB(200, 100));
		assertTrue(ticks(95).contains("sound: backrooms_lifeform:level0_ambient"));
		// 1 + 95 = 96 ticks have passed, which is 4.8 seconds, so a 1000-second run shows 995.2s
		// left.
		assertEquals(List.of("chat: Automatic escape: 995.2s"), type("/backrooms cooldown_check"));
		// Cells are built only near the player: x 140 is empty until a teleport to x 67.5 and one
		// tick.
		assertFalse(is(140, 80, 3, BackroomsExtraBlocks.LEVEL0_CARPET));
		type("tp 67.5 81 3.5", "tick 1");
		assertTrue(is(140, 80, 3, BackroomsExtraBlocks.LEVEL0_CARPET));
	}

	@Test
	@Order(2)
	void insideLevel0OnlyTheBacteriaAndTheSmilerDwell() {
		enter();
		// Forcing any other event inside Level 0 is refused, while the Smiler keeps its own Level
		// 0 timer.
		assertEquals(List.of("chat: Backrooms events are disabled inside Level 0.", "chat: Level 0 Smiler for Dev in about 200.0s."), type("/backroomsevent partygoer", "/timerbackroomsevent smiler"));
		assertEquals(List.of("sound: backrooms_lifeform:smiler_jumpscare", "chat: Forced Level 0 Smiler for Dev."), type("/backroomsevent smiler"));
		assertEquals(1, inBackrooms(SmilerEntity.class).size());
		// Adds a Partygoer by hand, outside the spawn rules, to check that Level 0 clears out
		// strays.
		PartygoerEntity stray = BackroomsLifeformModEntities.PARTYGOER.get().m_20615_(backrooms());
		stray.m_7678_(9.5, 81, 9.5, 0, 0);
		backrooms().m_7967_(stray);
		// After 161 ticks both the stray and the forced Smiler are gone.
		ticks(161);
		assertTrue(stray.isRemoved());
		assertTrue(inBackrooms(SmilerEntity.class).isEmpty());
		// After 80 more ticks exactly one bacteria exists, placed between 55 and 79 blocks from
		// the player.
		ticks(80);
		List<LifeformEntity> bacteria = inBackrooms(LifeformEntity.class);
		assertEquals(1, bacteria.size());
		float distance = bacteria.get(0).m_20270_(player());
		assertTrue(distance >= 55 && distance <= 79, "at " + distance);
		int moves = 0;
		// Twenty 200-tick windows; a window counts when the bacteria's position measure from
		// m_82557_ exceeds 0.01, and at least 8 must count for it to be roaming.
		for (int look = 0; look < 20; look++) {
			Vec3 before = inBackrooms(LifeformEntity.class).get(0).m_20182_();
			ticks(200);
			moves += before.m_82557_(inBackrooms(LifeformEntity.class).get(0).m_20182_()) > 0.01D ? 1 : 0;
		}
		assertTrue(moves >= 8, moves + " of 20 looks");
		bacteria = inBackrooms(LifeformEntity.class);
		// Teleports step 64 blocks away from the bacteria's side, for example +64 when it lies at
		// a lower x, until the first one is removed or x reaches 400.
		int step = bacteria.get(0).m_20185_() < player().m_20185_() ? 64 : -64;
		for (int x = 3 + step; !bacteria.get(0).isRemoved() && Math.abs(x) < 400; x += step)
			type("tp " + x + ".5 81 3.5", "tick 1");
		distance = inBackrooms(LifeformEntity.class).get(0).m_20270_(player());
		// bacteria still holds the first object, so this checks its removal, while the fresh query
		// finds a replacement back within 55 to 79 blocks.
		assertTrue(bacteria.get(0).isRemoved() && distance >= 55 && distance <= 79, "at " + distance);
		// A second player 400 blocks ahead must not make the bacteria near Dev be removed within
		// 20 ticks.
		ServerPlayer alex = new ServerPlayer(host.server, host.server.m_129783_(), new GameProfile(UUID.randomUUID(), "Alex"), 0);
		host.server.m_6846_().placeNewPlayer(alex);
		alex.m_8999_(backrooms(), player().m_20185_() + 400, 81, 3.5, 0, 0);
		LifeformEntity settled = inBackrooms(LifeformEntity.class).get(0);
		ticks(20);
		host.server.m_6846_().remove(alex);
		assertFalse(settled.isRemoved());
	}

	@Test
	@Order(3)
	void theBackroomsCannotBeBrokenOrBuiltOn() {
		enter();
		// Both attempts are cancelled with an actionbar message; the next lines confirm the carpet
		// is still there and the placement spot is still unfilled.
		assertEquals(List.of("actionbar: The Backrooms do not break.", "actionbar: The Backrooms reject anything you try to build."), type("break 8 80 8", "place 9 81 9 minecraft:stone"));
		assertTrue(is(8, 80, 8, BackroomsExtraBlocks.LEVEL0_CARPET));
		assertTrue(backrooms().m_46859_(new BlockPos(9, 81, 9)));
	}

	@Test
	@Order(4)
	void spawnsOtherThanTheBacteriaAndTheSmilerAreDenied() {
		enter();
		// Placement checks are posted directly: a Partygoer is denied, while the bacteria is left
		// at DEFAULT for the normal rules.
		MobSpawnEvent.SpawnPlacementCheck partygoer = new MobSpawnEvent.SpawnPlacementCheck(BackroomsLifeformModEntities.PARTYGOER.get(), backrooms(), new BlockPos(9, 81, 9));
		MobSpawnEvent.SpawnPlacementCheck bacteria = new MobSpawnEvent.SpawnPlacementCheck(BackroomsLifeformModEntities.LIFEFORM.get(), backrooms(), new BlockPos(9, 81, 9));
		MinecraftForge.EVENT_BUS.post(partygoer);
		MinecraftForge.EVENT_BUS.post(bacteria);
		assertEquals(Event.Result.DENY, partygoer.getResult());
		assertEquals(Event.Result.DEFAULT, bacteria.getResult());
		int lifeforms = inBackrooms(LifeformEntity.class).size();
		type("give backrooms_lifeform:partygoer_spawn_egg", "use 9 80 9");
		// Clearing between the two gives makes the lifeform egg the item used by the second "use".
		player().m_150109_().m_6211_();
		type("give backrooms_lifeform:lifeform_spawn_egg", "use 9 80 9");
		assertTrue(inBackrooms(PartygoerEntity.class).isEmpty());
		assertEquals(lifeforms + 1, inBackrooms(LifeformEntity.class).size());
	}

	@Test
	@Order(5)
	void anExitBlockReturnsThePlayerWhereTheyCameFrom() {
		// This spot is recorded at entry as the return point for the exit.
		type("tp 5.5 63 7.5 90 0");
		enter();
		// Building up to x 103 first is needed so the exit block at (103, 80, 8) exists before
		// stepping on it.
		type("tp 67.5 81 3.5", "tick 1", "tp 103.5 81 8.5");
		assertTrue(is(103, 80, 8, BackroomsExtraBlocks.LEVEL0_EXIT));
		ticks(1);
		assertSame(host.server.m_129783_(), level());
		assertEquals(5.5D, player().m_20185_());
		assertEquals(7.5D, player().m_20189_());
		// Leaving through the exit sets the next entry 1000 seconds away, not the 2000 of a new
		// world.
		assertEquals(List.of("chat: Next automatic entry: 1000.0s"), type("/backrooms cooldown_check"));
	}

	@Test
	@Order(6)
	void exitStopsTheRun() {
		enter();
		// A second exit finds no run and says so.
		assertEquals(List.of("chat: Stopped Backrooms Level 0.", "chat: Level 0 is not active."), type("/backrooms exit", "/backrooms exit"));
		assertSame(host.server.m_129783_(), level());
		enter();
		ServerPlayer player = player();
		// The run is stopped while the player is offline; on rejoining they must be put back in
		// the overworld.
		host.server.m_6846_().remove(player);
		BackroomsDimensionManager.INSTANCE.stopRun(host.server);
		host.server.m_6846_().placeNewPlayer(player);
		assertSame(host.server.m_129783_(), level());
	}

	@Test
	@Order(7)
	void runsStartAndEndOnTheirOwnCountdownUnlessDisabled() {
		BackroomsRunData data = BackroomsRunData.get(host.server);
		// Two ticks on the counter start a run; the same call during the run ends it two ticks
		// later.
		data.setNextRunTicks(2);
		ticks(2);
		assertSame(backrooms(), level());
		data.setNextRunTicks(2);
		ticks(2);
		assertSame(host.server.m_129783_(), level());
		// After an automatic end the next entry is 20000 ticks, which is 1000 seconds.
		assertEquals(20000, data.getNextRunTicks());
		enter();
		// Turning the level off ends an active run within 20 ticks and makes enter refuse.
		type("/backroomsconfig set backrooms_level false", "tick 20");
		assertSame(host.server.m_129783_(), level());
		assertEquals(List.of("chat: Next automatic entry: 1000.0s"), type("/backrooms cooldown_check"));
		assertEquals(List.of("chat: Backrooms Level is disabled in /backroomsconfig."), type("/backrooms enter"));
	}

	@Test
	@Order(8)
	void enterIsRefusedDuringARun() {
		enter();
		assertEquals(List.of("chat: Could not start Level 0. It may already be active or the dimension is missing."), type("/backrooms enter"));
	}

	@Test
	@Order(9)
	void aPlayerWhoDiesInLevel0KeepsTheInventoryAndRespawnsThere() throws IOException {
		// With the patch file deleted, the kill below must recreate it with
		// keepInventoryInBackrooms=true.
		Files.deleteIfExists(PATCH_CONFIG);
		type("give minecraft:bread 3", "give backrooms_lifeform:party_key");
		Inventory inventory = player().m_150109_();
		// Sets the field f_35977_ to 1 and the field f_36078_ to 5, so the respawn checks can
		// prove both were restored.
		inventory.f_35977_ = 1;
		player().f_36078_ = 5;
		enter();
		type("kill", "tick 1");
		// Nothing dropped in Level 0, because the inventory is kept.
		assertTrue(inBackrooms(ItemEntity.class).isEmpty());
		assertTrue(Files.readString(PATCH_CONFIG).contains("keepInventoryInBackrooms=true"));
		type("respawn");
		assertSame(backrooms(), level());
		assertEquals(8.5D, player().m_20185_());
		inventory = player().m_150109_();
		assertEquals(3, inventory.getItem(0).getCount());
		assertSame(Items.BREAD, inventory.getItem(0).getItem());
		assertEquals(1, inventory.f_35977_);
		assertEquals(5, player().f_36078_);
	}

	@Test
	@Order(10)
	void withoutThePatchTheInventoryDropsInLevel0() throws IOException {
		// Turns the keep off but leaves disableBreathing on, and puts
		// keepInventoryInBackrooms=true back at the end for later tests.
		writePatchConfig("keepInventoryInBackrooms=false\ndisableBreathing=true\n");
		type("give minecraft:bread 3");
		enter();
		type("kill", "respawn");
		assertEquals(3, inBackrooms(ItemEntity.class).get(0).getItem().getCount());
		assertTrue(player().m_150109_().getItem(0).m_41619_());
		writePatchConfig("keepInventoryInBackrooms=true\ndisableBreathing=true\n");
	}

	@Test
	@Order(11)
	void theRunStateSurvivesARestart() {
		enter();
		// Restarting without deleteWorld reloads the same world, so the saved run data must still
		// say active.
		host.stop();
		host = start();
		assertTrue(BackroomsRunData.get(host.server).isActive());
		assertTrue(type("/backrooms cooldown_check").get(0).startsWith("chat: Automatic escape: "));
		// After the restart the player's level key equals Level.f_46428_.
		assertSame(Level.f_46428_, level().m_46472_());
	}
}
