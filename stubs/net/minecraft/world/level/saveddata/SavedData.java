// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() {
		setDirty(true);
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	// Writes {data: save(...)} to the file when dirty (Java serialization instead of compressed NBT).
	public void save(File file) {
		if (!dirty)
			return;
		CompoundTag root = new CompoundTag();
		// Unlike Minecraft, which also stores a DataVersion beside data, the stub writes only the
		// data tag.
		root.m_128365_("data", m_7176_(new CompoundTag()));
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file.toPath()))) {
			out.writeObject(root);
		} catch (IOException e) {
			throw new UncheckedIOException("Could not save data " + this, e);
		}
		setDirty(false);
	}
}
