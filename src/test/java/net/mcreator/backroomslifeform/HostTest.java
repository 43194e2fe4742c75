package net.mcreator.backroomslifeform;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// Starts the stand-in game on a fresh world for each test (or each class that shares one), as the README's start does, and reads what reaches the player.
abstract class HostTest {
	/**
	 * One game per JVM, reused for as long as a test class shares its world.
	 */
	protected static Main host;

	boolean sharesWorld() {
		return false;
	}

	@BeforeEach
	void startHost() {
		if (host == null) {
			// The world is deleted only before a start here, so a restart inside a test keeps its
			// world.
			deleteWorld();
			host = start();
		}
	}

	@AfterEach
	void stopHost() {
		// Classes that share a world keep the game until @AfterAll.
		if (!sharesWorld())
			stopShared();
	}

	@AfterAll
	static void stopShared() {
		if (host != null)
			host.stop();
		// Cleared so that the next test starts a new game on a fresh world.
		host = null;
	}

	static Main start() {
		return start(true);
	}

	static Main start(boolean cheats) {
		return Main.start("Dev", cheats);
	}

	// Rewrites the patch's settings file with a new modification time, so that the patch reads it again.
	static void writePatchConfig(String text) throws IOException {
		Path file = FMLPaths.CONFIGDIR.get().resolve("backrooms_lifeform_2_patch.properties");
		Files.writeString(file, text);
		// Each write gets a time ahead of now by a random amount of up to 1.0E6 ms.
		Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + (long) (Math.random() * 1.0E6D)));
	}

	static void deleteWorld() {
		Path world = FMLPaths.GAMEDIR.get().resolve("world");
		if (!Files.exists(world))
			return;
		try (Stream<Path> files = Files.walk(world)) {
			// Reverse order deletes files before their directories; a failed delete is ignored.
			files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	ServerPlayer player() {
		return host.player();
	}

	ServerLevel level() {
		return player().m_284548_();
	}

	Minecraft client() {
		return host.minecraft;
	}

	// The lines that reached the player while the given lines ran.
	List<String> type(String... lines) {
		int before = client().printed.size();
		for (String line : lines)
			host.run(line);
		// Copied, so lines printed later do not change the returned list.
		return List.copyOf(client().printed.subList(before, client().printed.size()));
	}

	List<String> ticks(int count) {
		return type("tick " + count);
	}

	void serverTicks(int count) {
		// Runs the server loop directly and collects nothing the player sees.
		for (int i = 0; i < count; i++)
			host.server.tickServer();
	}
}
