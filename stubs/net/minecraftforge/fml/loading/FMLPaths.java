// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
	GAMEDIR, CONFIGDIR;

	// The game directory comes from the system property minecraft.gameDir (default "run"); the config dir is created when asked for.
	public Path get() {
		Path gameDir = Paths.get(System.getProperty("minecraft.gameDir", "run")).toAbsolutePath().normalize();
		if (this == GAMEDIR)
			return gameDir;
		Path dir = gameDir.resolve("config");
		try {
			Files.createDirectories(dir);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return dir;
	}
}
