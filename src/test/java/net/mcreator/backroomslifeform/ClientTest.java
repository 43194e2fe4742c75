/*
 * Checks what the client shows and plays: HUD pixels in the last rendered frame, the camera roll,
 * sounds, the control panel's widgets, and the textures and GeckoLib animations the mobs request.
 * Each test runs on a new host. click and label find panel widgets by the start of their text, and
 * spawn places test mobs near the origin at y 63.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsDifficulty;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.core.animation.AnimationController;

class ClientTest extends HostTest {
	/**
	 * The colour read at the sampled points when no overlay covers them; the tests compare against
	 * it to tell whether an overlay drew there.
	 */
	static final int WORLD = 0xFF7F7F7F;

	int pixel(int x, int y) {
		return client().gameRenderer.getLastFrame().getRGB(x, y);
	}

	// Clicks the middle of the panel's button whose label starts with the given text.
	List<String> click(String label) {
		// Takes the first widget whose label starts with the text and clicks its centre, for
		// example x 100, width 150 gives 175.
		AbstractWidget button = client().f_91080_.children().stream().filter(widget -> widget.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
		return type("click " + (button.getX() + button.getWidth() / 2) + " " + (button.getY() + button.getHeight() / 2));
	}

	String label(String start) {
		return client().f_91080_.children().stream().map(widget -> widget.getMessage().getString()).filter(text -> text.startsWith(start)).findFirst().orElseThrow();
	}

	<T extends Mob> T spawn(EntityType<T> type, double x, double z) {
		T mob = type.m_20615_(level());
		mob.m_7678_(x, 63, z, 0, 0);
		// spawn passes true to m_21557_ before adding the mob; the GeckoLib test passes false
		// before steering its hound.
		mob.m_21557_(true);
		level().m_7967_(mob);
		return mob;
	}

	@Test
	void theHudPaintsTheSanityBarByValueAndShakesWithFear() {
		type("/backroomssanity set 80", "tick 1");
		// The bar at (87, 183) changes colour with sanity: one colour at 80, another at 40, a
		// third at 10.
		assertEquals(0xFF8FD16E, pixel(87, 183));
		type("/backroomssanity set 40", "tick 1");
		assertEquals(0xFFE0AE54, pixel(87, 183));
		type("/backroomssanity set 10", "tick 1");
		assertEquals(0xFFD95974, pixel(87, 183));
		assertEquals(0.0F, client().gameRenderer.roll);
		// The clock is set to 18000 before forcing the event, as the hound test also does.
		level().setDayTime(18000);
		type("/backroomsevent partygoer", "tick 2");
		assertNotEquals(0.0F, client().gameRenderer.roll);
	}

	@Test
	void redLinesShowOnlyUnderFiftyFiveSanityWhileTheyAreOn() {
		// At 60 the top row at (200, 3) stays clear; at 50 it does not, so the lines appear only
		// somewhere below 55.
		type("/backroomssanity set 60", "tick 1");
		assertEquals(WORLD, pixel(200, 3));
		type("/backroomssanity set 50", "tick 1");
		assertNotEquals(WORLD, pixel(200, 3));
		type("/backroomsconfig set sanity_red_lines false", "tick 1");
		assertEquals(WORLD, pixel(200, 3));
	}

	@Test
	void theNoiseBarShowsOnlyDuringAHoundEvent() {
		type("sprint on", "tick 1");
		// Sprinting alone draws nothing at (270, 196); the bar appears once a hound event starts.
		assertEquals(WORLD, pixel(270, 196));
		level().setDayTime(18000);
		type("sprint off", "/backroomsevent hound", "tick 1");
		assertEquals(0xFF141718, pixel(270, 196));
		type("sprint on", "tick 1");
		// During the hound event the pixel turns from the dark empty colour to the fill colour
		// once the player sprints.
		assertEquals(0xFFD45A6C, pixel(270, 196));
	}

	@Test
	void darknessBringsTheSoundwaveForSeventyTicks() {
		// The effect lasts only 20 ticks, yet the overlay and roll hold until after 70 more ticks.
		player().m_7292_(new MobEffectInstance(MobEffects.f_216964_, 20, 0, false, false, true));
		type("tick 2");
		assertNotEquals(WORLD, pixel(200, 100));
		assertNotEquals(0.0F, client().gameRenderer.roll);
		type("tick 70");
		assertEquals(WORLD, pixel(200, 100));
		assertEquals(0.0F, client().gameRenderer.roll);
	}

	@Test
	void theControlPanelChangesServerSettingsAndRefreshes() {
		type("/backroomsconfig");
		click("Partygoer: ON");
		assertFalse(BackroomsServerConfig.ENABLE_PARTYGOER.get());
		assertEquals("Partygoer: OFF", label("Partygoer:"));
		// Each click moves difficulty one step: Normal, Nightmare, Abyss, Calm and back to Normal.
		for (String difficulty : List.of("Nightmare", "Abyss", "Calm", "Normal")) {
			click("Difficulty");
			assertEquals("Difficulty: " + difficulty, label("Difficulty"));
		}
		click("Spawn Rate");
		assertEquals("Spawn Rate: 1.25x", label("Spawn Rate"));
		assertEquals(1.25D, BackroomsServerConfig.SPAWN_RATE.get());
		click("Min Delay");
		click("Min Delay");
		// The third Min Delay click is refused with an actionbar notice, and the label stays at
		// 90s.
		assertEquals(List.of("actionbar: That Backrooms setting could not be changed."), click("Min Delay"));
		assertEquals("Min Delay: 90s", label("Min Delay"));
		click("Close");
		assertNull(client().f_91080_);
	}

	@Test
	void thePanelRefusesAPlayerWithoutCheats() {
		host.stop();
		// Restarting with cheats off makes Dev lack the rights the panel's changes need.
		host = start(false);
		// Sending the config packet straight to the player opens the panel without the command,
		// which would be refused.
		BackroomsLifeformMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(this::player), new ClientBackroomsConfigPacket(BackroomsConfigSnapshot.capture(), true));
		assertEquals(List.of("actionbar: Cheats are required to change Backrooms settings."), click("Difficulty"));
		assertEquals(BackroomsDifficulty.NORMAL, BackroomsServerConfig.getDifficulty());
		assertEquals("Difficulty: Normal", label("Difficulty"));
	}

	@Test
	void thePatchDropsBreathingSoundsOnlyWhileItIsOn() throws IOException {
		writePatchConfig("disableBreathing=true\n");
		// With breathing off, sprinting for 60 ticks plays no run breathing, while the whistle key
		// still makes its sound.
		List<String> heard = type("sprint on", "tick 60", "key key.backrooms_lifeform.whistle", "tick 1");
		assertTrue(heard.contains("sound: backrooms_lifeform:whistle"));
		assertFalse(heard.contains("sound: backrooms_lifeform:breathing_run"));
		// writePatchConfig bumps the file time so the patch rereads it; breathing then returns
		// within 60 ticks.
		writePatchConfig("disableBreathing=false\n");
		assertTrue(ticks(60).contains("sound: backrooms_lifeform:breathing_run"));
		writePatchConfig("disableBreathing=true\nkeepInventoryInBackrooms=true\n");
	}

	@Test
	void everyDwellerIsDrawnThroughItsRendererAndTheSkinstealerWearsTheMimickedSkin() {
		spawn(BackroomsLifeformModEntities.LIFEFORM.get(), 4, 4);
		spawn(BackroomsLifeformModEntities.PARTYGOER.get(), -4, 4);
		spawn(BackroomsExtraEntities.PARTYGOER_STALKER.get(), 4, -4);
		spawn(BackroomsExtraEntities.HOWLER.get(), -4, -4);
		spawn(BackroomsExtraEntities.SMILER.get(), 8, 0);
		spawn(BackroomsExtraEntities.BONE_THIEF.get(), -8, 0);
		// The skinstealer is told to copy Dev, so its texture must be the one the client's
		// f_91074_ returns from m_108560_.
		spawn(BackroomsExtraEntities.SKINSTEALER_PLAYER.get(), 0, 8).setMimicPlayer(player());
		type("tick 1");
		Set<String> textures = client().gameRenderer.buffers.requested.stream().map(type -> type.texture.toString()).collect(Collectors.toSet());
		// Each dweller's texture must have been requested during that single rendered tick.
		for (String texture : List.of("lifeform", "partygoer", "partygoer_stalker", "hound_textures", "phantom_smiler", "bone_thief_textures", "glowing_eyes"))
			assertTrue(textures.contains("backrooms_lifeform:textures/entities/" + texture + ".png"), texture);
		assertTrue(textures.contains(client().f_91074_.m_108560_().toString()));
	}

	@Test
	void geckoLibDwellersPlayIdleWalkAndAttack() {
		HowlerEntity hound = spawn(BackroomsExtraEntities.HOWLER.get(), 4, 4);
		type("tick 8");
		AnimationController<?> movement = hound.getAnimatableInstanceCache().getManager().getAnimationControllers().get("movement");
		assertEquals("idle", movement.getCurrentAnimationName());
		hound.m_21557_(false);
		// Steering the hound 26 blocks along x gives it motion, which switches the movement
		// controller to walk.
		hound.m_21573_().m_26519_(30, 63, 4, 1.0D);
		type("tick 8");
		assertEquals("walk", movement.getCurrentAnimationName());
		// The attack plays on a separate "attacking" controller, not on "movement".
		hound.m_6674_(InteractionHand.MAIN_HAND);
		type("tick 3");
		assertEquals("attack", hound.getAnimatableInstanceCache().getManager().getAnimationControllers().get("attacking").getCurrentAnimationName());
	}
}
