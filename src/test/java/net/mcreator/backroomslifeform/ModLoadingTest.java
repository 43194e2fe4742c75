/*
 * Checks that the mod's registries, renderers, commands, key mapping and network messages come up
 * inside the test host. The first test walks the eight listed DeferredRegisters, pairs each of the
 * seven entity types with the renderer class the dispatcher must return, and reads back the root
 * command names. The second sends five packets in turn, three to the player and two to the server,
 * and checks right after each send the client or server state it should change. No ticks pass
 * between a send and its assert, so each check relies on the packet being handled before send
 * returns.
 */
package net.mcreator.backroomslifeform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.tree.CommandNode;

import net.mcreator.backroomslifeform.client.BackroomsClientState;
import net.mcreator.backroomslifeform.client.BackroomsKeyMappings;
import net.mcreator.backroomslifeform.client.renderer.BoneThiefRenderer;
import net.mcreator.backroomslifeform.client.renderer.HowlerRenderer;
import net.mcreator.backroomslifeform.client.renderer.LifeformRenderer;
import net.mcreator.backroomslifeform.client.renderer.PartygoerRenderer;
import net.mcreator.backroomslifeform.client.renderer.PartygoerStalkerRenderer;
import net.mcreator.backroomslifeform.client.renderer.SkinstealerPlayerRenderer;
import net.mcreator.backroomslifeform.client.renderer.SmilerRenderer;
import net.mcreator.backroomslifeform.client.screen.BackroomsConfigScreen;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModItems;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModSounds;
import net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket;
import net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket;
import net.mcreator.backroomslifeform.network.ClientFearStatePacket;
import net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket;
import net.mcreator.backroomslifeform.network.ServerWhistlePacket;
import net.mcreator.backroomslifeform.registry.BackroomsExtraBlocks;
import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.mcreator.backroomslifeform.registry.BackroomsExtraItems;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ModLoadingTest extends HostTest {
	@Test
	void theModLoadsIntoTheHost() {
		// Every entry in the eight registers must resolve to a non-null object; the entry's id is
		// the failure message, so a broken registration names itself.
		for (DeferredRegister<?> register : List.of(BackroomsLifeformModSounds.REGISTRY, BackroomsExtraSounds.REGISTRY, BackroomsExtraBlocks.BLOCKS, BackroomsExtraBlocks.ITEMS,
				BackroomsExtraItems.ITEMS, BackroomsLifeformModItems.REGISTRY, BackroomsLifeformModEntities.REGISTRY, BackroomsExtraEntities.REGISTRY))
			register.getEntries().forEach(entry -> assertNotNull(entry.get(), entry.getId().toString()));
		// The block from the DeferredRegister must be the very instance ForgeRegistries.BLOCKS
		// holds under the same id, not merely an equal one.
		assertSame(BackroomsExtraBlocks.LEVEL0_EXIT.get(), ForgeRegistries.BLOCKS.getValue(BackroomsExtraBlocks.LEVEL0_EXIT.getId()));
		// The two registers must hold seven entity types together, the same count as the renderer
		// map below, so a new entity type also needs an entry there.
		assertEquals(7, BackroomsLifeformModEntities.REGISTRY.getEntries().size() + BackroomsExtraEntities.REGISTRY.getEntries().size());

		// Map.of throws on a duplicate key, so each of the seven types appears once, matched to
		// the one renderer class expected for it.
		Map<EntityType<?>, Class<?>> renderers = Map.of(BackroomsLifeformModEntities.LIFEFORM.get(), LifeformRenderer.class, BackroomsLifeformModEntities.PARTYGOER.get(), PartygoerRenderer.class,
				BackroomsExtraEntities.PARTYGOER_STALKER.get(), PartygoerStalkerRenderer.class, BackroomsExtraEntities.HOWLER.get(), HowlerRenderer.class,
				BackroomsExtraEntities.SMILER.get(), SmilerRenderer.class, BackroomsExtraEntities.SKINSTEALER_PLAYER.get(), SkinstealerPlayerRenderer.class,
				BackroomsExtraEntities.BONE_THIEF.get(), BoneThiefRenderer.class);
		EntityRenderDispatcher dispatcher = new EntityRenderDispatcher();
		renderers.forEach((type, renderer) -> {
			// The cast requires all seven types to yield a LivingEntity from m_20615_; the type's
			// string is the message when max health is not positive.
			LivingEntity entity = (LivingEntity) type.m_20615_(level());
			assertTrue(entity.getMaxHealth() > 0, type.toString());
			assertInstanceOf(renderer, dispatcher.getRenderer(entity));
		});
		// HOWLER is held to an exact max health of 42, not just a positive one.
		assertEquals(42.0F, BackroomsExtraEntities.HOWLER.get().m_20615_(level()).getMaxHealth());

		// The names are compared as an ordered list, so both the set of root commands and their
		// order are pinned.
		assertEquals(List.of("backroomsevent", "backrooms", "timerbackroomsevent", "backroomssanity", "backroomsconfig"),
				host.server.getCommands().getDispatcher().getRoot().getChildren().stream().map(CommandNode::getName).toList());
		// Arrays.asList wraps the key mapping array so WHISTLE can be looked up with contains.
		assertTrue(Arrays.asList(client().options.keyMappings).contains(BackroomsKeyMappings.WHISTLE));
	}

	@Test
	void theFiveMessagesTravelToTheirSide() {
		// The three client-bound packets go to the test player through this target; the two
		// server-bound ones use sendToServer instead.
		PacketDistributor.PacketTarget toPlayer = PacketDistributor.PLAYER.with(this::player);
		// The eighth argument, 42.0F, is the value read back as client sanity; the other arguments
		// are not checked here.
		BackroomsLifeformMod.PACKET_HANDLER.send(toPlayer, new ClientFearStatePacket(100, false, 0, 0, 0, 0, 0, 42.0F, "hound"));
		assertEquals(42.0F, BackroomsClientState.getSanity());
		BackroomsLifeformMod.PACKET_HANDLER.send(toPlayer, new ClientBackroomsDimensionPacket(true, 0, 5));
		assertTrue(BackroomsClientState.isBackroomsActive());
		// A config snapshot sent with true must leave a BackroomsConfigScreen in
		// client().f_91080_.
		BackroomsLifeformMod.PACKET_HANDLER.send(toPlayer, new ClientBackroomsConfigPacket(BackroomsConfigSnapshot.capture(), true));
		assertInstanceOf(BackroomsConfigScreen.class, client().f_91080_);
		// The jumpscare action with value false must switch ENABLE_JUMPSCARE off on the server
		// side.
		BackroomsLifeformMod.PACKET_HANDLER.sendToServer(new ServerBackroomsConfigActionPacket("jumpscare", "false"));
		assertFalse(BackroomsServerConfig.ENABLE_JUMPSCARE.get());
		// Taking the played-sound count first lets the assert pick exactly the sound the whistle
		// caused, even if earlier steps played others.
		int before = client().soundManager.played.size();
		BackroomsLifeformMod.PACKET_HANDLER.sendToServer(new ServerWhistlePacket());
		// The whistle sent to the server must come back as a client sound whose m_7904_ equals the
		// WHISTLE event's location.
		assertEquals(BackroomsExtraSounds.WHISTLE.get().getLocation(), client().soundManager.played.get(before).m_7904_());
	}
}
