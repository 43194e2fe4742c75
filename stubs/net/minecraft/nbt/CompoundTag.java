// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

// Values are plain Java values (booleans kept as bytes, UUIDs as four ints, as Minecraft does) or nested tags.
public class CompoundTag implements Tag, Serializable {
	private final Map<String, Object> tags = new LinkedHashMap<>();

	private Number number(String key) {
		return tags.get(key) instanceof Number n ? n : 0;
	}

	@Nullable
	public Tag m_128365_(String key, Tag value) {
		return tags.put(key, value) instanceof Tag old ? old : null;
	}

	public void m_128405_(String key, int value) {
		tags.put(key, value);
	}

	public void m_128350_(String key, float value) {
		tags.put(key, value);
	}

	public void putDouble(String key, double value) {
		tags.put(key, value);
	}

	public void m_128379_(String key, boolean value) {
		tags.put(key, (byte) (value ? 1 : 0));
	}

	public void m_128359_(String key, String value) {
		tags.put(key, value);
	}

	public void m_128362_(String key, UUID value) {
		long most = value.getMostSignificantBits(), least = value.getLeastSignificantBits();
		tags.put(key, new int[] { (int) (most >> 32), (int) most, (int) (least >> 32), (int) least });
	}

	public boolean m_128403_(String key) {
		return tags.get(key) instanceof int[] ints && ints.length == 4;
	}

	public UUID m_128342_(String key) {
		if (!(tags.get(key) instanceof int[] a) || a.length != 4)
			throw new IllegalArgumentException("Expected UUID-Tag to be of type int[4] under key " + key);
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}

	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	public int m_128451_(String key) {
		return number(key).intValue();
	}

	public float m_128457_(String key) {
		return number(key).floatValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public boolean m_128471_(String key) {
		return number(key).byteValue() != 0;
	}

	public String m_128461_(String key) {
		return tags.get(key) instanceof String s ? s : "";
	}

	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public ListTag getList(String key) {
		// Takes no element type, unlike Minecraft's getList, which also gives an empty list when
		// the elements are of another type.
		return tags.get(key) instanceof ListTag list ? list : new ListTag();
	}

	public void remove(String key) {
		tags.remove(key);
	}

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v instanceof Tag t ? t.m_6426_() : v instanceof int[] a ? a.clone() : v));
		return copy;
	}
}
