/*
 * Bootstraps the mod. The constructor registers this instance and two manager instances on the
 * Forge event bus, a server config, eight deferred registries on the mod event bus, and five
 * packet types on one shared network channel. It also provides a small server-side delay queue:
 * queueServerWork stores a runnable with a tick count, and this instance's server tick handler
 * counts each entry down and runs it when the count reaches zero. That handler only fires because
 * the constructor registered the instance, so queued work depends on the constructor having run.
 */
package net.mcreator.backroomslifeform;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.mcreator.backroomslifeform.init.BackroomsLifeformModEntities;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModItems;
import net.mcreator.backroomslifeform.init.BackroomsLifeformModSounds;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.thread.SidedThreadGroups;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("backrooms_lifeform")
public class BackroomsLifeformMod {
	public static final Logger LOGGER = LogManager.getLogger(BackroomsLifeformMod.class);
	public static final String MODID = "backrooms_lifeform";
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both version predicates compare against the same constant, so client and server connect only
	 * when the other side reports exactly PROTOCOL_VERSION.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("backrooms_lifeform", "backrooms_lifeform"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * Next packet discriminator to hand out. Only addNetworkMessage advances it, so IDs run 0, 1,
	 * 2 and so on in call order.
	 */
	private static int messageID = 0;

	/**
	 * Registers the type under the current ID and then advances it. The constructor's calls
	 * therefore give ClientFearStatePacket ID 0 through ServerBackroomsConfigActionPacket ID 4.
	 * Both sides must register the same types in the same order to decode each other's packets.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	public BackroomsLifeformMod() {
		// Registering this instance is what delivers server ticks to the tick method below;
		// without it, queued work never runs.
		MinecraftForge.EVENT_BUS.register(this);
		MinecraftForge.EVENT_BUS.register(net.mcreator.backroomslifeform.terror.BackroomsTerrorManager.INSTANCE);
		MinecraftForge.EVENT_BUS.register(net.mcreator.backroomslifeform.dimension.BackroomsDimensionManager.INSTANCE);
		IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
		net.minecraftforge.fml.ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.SERVER, net.mcreator.backroomslifeform.config.BackroomsServerConfig.SPEC);
		// Each deferred register is attached to the mod event bus so its entries are created
		// during registration.
		BackroomsLifeformModSounds.REGISTRY.register(modEventBus);
		net.mcreator.backroomslifeform.registry.BackroomsExtraSounds.REGISTRY.register(modEventBus);
		net.mcreator.backroomslifeform.registry.BackroomsExtraBlocks.BLOCKS.register(modEventBus);
		net.mcreator.backroomslifeform.registry.BackroomsExtraBlocks.ITEMS.register(modEventBus);
		net.mcreator.backroomslifeform.registry.BackroomsExtraItems.ITEMS.register(modEventBus);
		BackroomsLifeformModItems.REGISTRY.register(modEventBus);
		BackroomsLifeformModEntities.REGISTRY.register(modEventBus);
		net.mcreator.backroomslifeform.registry.BackroomsExtraEntities.REGISTRY.register(modEventBus);
		// The order of these five calls fixes each packet's network ID, 0 to 4.
		addNetworkMessage(net.mcreator.backroomslifeform.network.ClientFearStatePacket.class,
				net.mcreator.backroomslifeform.network.ClientFearStatePacket::toBytes,
				net.mcreator.backroomslifeform.network.ClientFearStatePacket::new,
				net.mcreator.backroomslifeform.network.ClientFearStatePacket::handle);
		addNetworkMessage(net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket.class,
				net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket::toBytes,
				net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket::new,
				net.mcreator.backroomslifeform.network.ClientBackroomsConfigPacket::handle);
		addNetworkMessage(net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket.class,
				net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket::toBytes,
				net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket::new,
				net.mcreator.backroomslifeform.network.ClientBackroomsDimensionPacket::handle);
		addNetworkMessage(net.mcreator.backroomslifeform.network.ServerWhistlePacket.class,
				net.mcreator.backroomslifeform.network.ServerWhistlePacket::toBytes,
				net.mcreator.backroomslifeform.network.ServerWhistlePacket::new,
				net.mcreator.backroomslifeform.network.ServerWhistlePacket::handle);
		addNetworkMessage(net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket.class,
				net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket::toBytes,
				net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket::new,
				net.mcreator.backroomslifeform.network.ServerBackroomsConfigActionPacket::handle);
	}

	/**
	 * Pending actions, each paired with its remaining tick count. A concurrent queue lets entries
	 * be added while the tick handler is iterating it.
	 */
	private static final Collection<AbstractMap.SimpleEntry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/**
	 * Schedules an action to run on the server after the given number of server ticks. Calls from
	 * a thread outside the server thread group are dropped with no notice. Example: a tick of 3
	 * counts down to 2, 1 and 0 over the next three server ticks and runs at the end of the third.
	 */
	public static void queueServerWork(int tick, Runnable action) {
		if (Thread.currentThread().getThreadGroup() == SidedThreadGroups.SERVER)
			workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Acting only in the END phase counts each entry down once per server tick.
		if (event.phase == TickEvent.Phase.END) {
			List<AbstractMap.SimpleEntry<Runnable, Integer>> actions = new ArrayList<>();
			// Count every entry down first and collect those that just hit exactly zero, instead
			// of running them during this iteration.
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() == 0)
					actions.add(work);
			});
			// Work that an action queues while running is not counted down until the next tick.
			actions.forEach(e -> e.getKey().run());
			// Only the executed entries are removed; the rest wait for later ticks.
			workQueue.removeAll(actions);
		}
	}

}
