/*
 * Serves two boolean settings from a properties file in the Forge config directory and writes the
 * file with both set to true when it is absent. Each accessor is synchronized and calls
 * loadIfNeeded first, which rereads the file only when its modification time differs from the last
 * load. Missing keys give true.
 */
package net.evtenia.backroomspatch;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

final class BackroomsPatchConfig {
	private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("backrooms_lifeform_2_patch.properties");
	private static final Properties VALUES = new Properties();
	/**
	 * Long.MIN_VALUE marks the file as never loaded, so the first real modification time triggers
	 * a read.
	 */
	private static long lastLoadedAt = Long.MIN_VALUE;

	private BackroomsPatchConfig() {
	}

	static synchronized boolean keepInventoryInBackrooms() {
		loadIfNeeded();
		// parseBoolean accepts only "true" in any letter case, so a value such as "yes" reads as
		// false.
		return Boolean.parseBoolean(VALUES.getProperty("keepInventoryInBackrooms", "true"));
	}

	static synchronized boolean disableBreathing() {
		loadIfNeeded();
		return Boolean.parseBoolean(VALUES.getProperty("disableBreathing", "true"));
	}

	private static void loadIfNeeded() {
		try {
			ensureFileExists();
			long modifiedAt = Files.getLastModifiedTime(CONFIG_PATH).toMillis();
			if (modifiedAt == lastLoadedAt)
				return;

			try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
				// Clearing first stops keys deleted from the file from lingering.
				VALUES.clear();
				VALUES.load(input);
			}
			lastLoadedAt = modifiedAt;
		} catch (IOException ignored) {
			VALUES.clear();
			VALUES.setProperty("keepInventoryInBackrooms", "true");
			VALUES.setProperty("disableBreathing", "true");
		}
	}

	private static void ensureFileExists() throws IOException {
		if (Files.exists(CONFIG_PATH))
			return;

		Files.createDirectories(CONFIG_PATH.getParent());
		VALUES.clear();
		VALUES.setProperty("keepInventoryInBackrooms", "true");
		VALUES.setProperty("disableBreathing", "true");
		try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
			VALUES.store(output, "Backrooms 2.0 patch settings");
		}
		// The reset makes loadIfNeeded read the newly written file on the same call.
		lastLoadedAt = Long.MIN_VALUE;
	}
}
