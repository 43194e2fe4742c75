// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new HashMap<>();
	private final File dataFolder;

	public DimensionDataStorage(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	private File getDataFile(String name) {
		return new File(dataFolder, name + ".dat");
	}

	// computeIfAbsent: the cached data, else the data loaded from <name>.dat, else a new one.
	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			File file = getDataFile(name);
			if (file.exists()) {
				try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file.toPath()))) {
					data = loader.apply(((CompoundTag) in.readObject()).m_128469_("data"));
				} catch (IOException | ClassNotFoundException e) {
					// Minecraft logs a failed load and builds a new instance with the factory;
					// this stub throws instead.
					throw new IllegalStateException("Could not load saved data " + file, e);
				}
			} else
				data = factory.get();
			cache.put(name, data);
		}
		return (T) data;
	}

	public void save() {
		if (!dataFolder.isDirectory() && !dataFolder.mkdirs())
			throw new UncheckedIOException(new IOException("Could not create " + dataFolder));
		cache.forEach((name, data) -> data.save(getDataFile(name)));
	}
}
