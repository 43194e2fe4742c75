// Stand-in for Minecraft's net.minecraft.client.main.Main: starts the integrated game, ticks it 20 times a second and takes typed lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
	private static final String END = "\u0000end";
	public final Minecraft minecraft;
	public final MinecraftServer server;
	private final UUID playerId;

	private Main(String playerName, boolean cheats) {
		minecraft = Minecraft.m_91087_() != null ? Minecraft.m_91087_() : new Minecraft();
		ModLoader.loadMods();
		server = new MinecraftServer(FMLPaths.GAMEDIR.get());
		playerId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8));
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(playerId, playerName), cheats ? 4 : 0);
		server.m_6846_().placeNewPlayer(player);
		minecraft.join(server, player);
	}

	// Loads the mod (once), starts a server on the game directory and joins the player, an op when cheats are allowed.
	public static Main start(String playerName, boolean cheats) {
		return new Main(playerName, cheats);
	}

	public ServerPlayer player() {
		return server.m_6846_().getPlayer(playerId);
	}

	public void tick() {
		if (!minecraft.m_91104_())
			server.tickServer();
		minecraft.tick();
	}

	public void stop() {
		minecraft.leave();
		server.stopServer();
	}

	// One typed line: a chat command, a console command, or the player's own input.
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		ServerPlayer player = player();
		ServerLevel level = player.m_284548_();
		switch (w[0]) {
			case "tick" -> {
				for (int i = 0; i < Integer.parseInt(w[1]); i++)
					tick();
			}
			case "tp" -> player.m_8999_(level, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]),
					w.length > 4 ? Float.parseFloat(w[4]) : player.m_146908_(), w.length > 5 ? Float.parseFloat(w[5]) : player.m_146909_());
			case "sprint" -> player.setSprinting(w[1].equals("on"));
			case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
			case "key" -> {
				for (KeyMapping key : minecraft.options.keyMappings)
					if (key.getName().equals(w[1]))
						key.click();
			}
			case "click" -> {
				if (minecraft.f_91080_ != null)
					minecraft.f_91080_.mouseClicked(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0);
			}
			case "use" -> {
				BlockPos pos = blockPos(w);
				if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, new BlockHitResult(Vec3.m_82512_(pos), net.minecraft.core.Direction.UP, pos, false))))
					player.m_150109_().getSelected().getItem().useOn(player, pos);
			}
			case "place" -> {
				BlockPos pos = blockPos(w);
				BlockState old = level.m_8055_(pos);
				BlockState placed = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(w[4])).m_49966_();
				level.m_46597_(pos, placed);
				if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, level, pos, placed)))
					level.m_46597_(pos, old);
			}
			case "break" -> {
				BlockPos pos = blockPos(w);
				if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player)))
					level.m_46953_(pos, true, player);
			}
			case "eat" -> player.completeUsingItem(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1])), 1));
			case "give" -> player.m_150109_().add(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[1])), w.length > 2 ? Integer.parseInt(w[2]) : 1));
			case "kill" -> player.m_6074_();
			case "respawn" -> server.m_6846_().respawn(player, false);
			case "screenshot" -> minecraft.gameRenderer.saveScreenshot(FMLPaths.GAMEDIR.get().resolve(w[1]).toFile());
			case "console" -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim().substring(7).trim());
			default -> {
				if (line.startsWith("/"))
					server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
				else
					System.out.println("Unknown input: " + line);
			}
		}
	}

	private static BlockPos blockPos(String[] w) {
		return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
	}

	public static void main(String[] args) throws Exception {
		Main main = start(args.length > 0 ? args[0] : "Dev", args.length < 2 || !args[1].equals("nocheats"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; )
					lines.add(line);
			} catch (IOException ignored) {
			}
			lines.add(END);
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while (true) {
			for (String line; (line = lines.poll()) != null; ) {
				if (line == END) {
					main.stop();
					return;
				}
				if (line.isBlank())
					continue;
				try {
					main.run(line);
				} catch (RuntimeException e) {
					System.out.println("Could not run '" + line + "': " + e);
				}
			}
			main.tick();
			next += 50_000_000L;
			Thread.sleep(Math.max(0L, (next - System.nanoTime()) / 1_000_000L));
		}
	}
}
