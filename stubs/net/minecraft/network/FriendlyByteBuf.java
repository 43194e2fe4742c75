// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

/**
 * Wraps the Netty buffer without being one; Minecraft's FriendlyByteBuf extends ByteBuf and so
 * offers every ByteBuf method.
 */
public class FriendlyByteBuf {
	private static final int MAX_STRING_LENGTH = 32767;
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public int readInt() {
		return source.readInt();
	}

	public float readFloat() {
		return source.readFloat();
	}

	public double readDouble() {
		return source.readDouble();
	}

	public FriendlyByteBuf writeBoolean(boolean value) {
		source.writeBoolean(value);
		return this;
	}

	public FriendlyByteBuf writeInt(int value) {
		source.writeInt(value);
		return this;
	}

	public FriendlyByteBuf writeFloat(float value) {
		source.writeFloat(value);
		return this;
	}

	public FriendlyByteBuf writeDouble(double value) {
		source.writeDouble(value);
		return this;
	}

	private void writeVarInt(int value) {
		while ((value & -128) != 0) {
			source.writeByte(value & 127 | 128);
			value >>>= 7;
		}
		source.writeByte(value);
	}

	private int readVarInt() {
		int value = 0, shift = 0;
		byte b;
		do {
			if (shift >= 35)
				throw new IllegalStateException("VarInt too big");
			b = source.readByte();
			value |= (b & 127) << shift;
			shift += 7;
		} while ((b & 128) != 0);
		return value;
	}

	// writeUtf: VarInt byte length, then the UTF-8 bytes.
	public FriendlyByteBuf m_130070_(String string) {
		if (string.length() > MAX_STRING_LENGTH)
			throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + MAX_STRING_LENGTH + ")");
		byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		source.writeBytes(bytes);
		return this;
	}

	// readUtf
	public String m_130277_() {
		int length = readVarInt();
		if (length < 0 || length > MAX_STRING_LENGTH * 3)
			throw new IllegalStateException("The received encoded string buffer length is not valid: " + length);
		byte[] bytes = new byte[length];
		source.readBytes(bytes);
		String string = new String(bytes, StandardCharsets.UTF_8);
		if (string.length() > MAX_STRING_LENGTH)
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + MAX_STRING_LENGTH + ")");
		return string;
	}
}
