// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

// Messages really travel as bytes: index, then the encoder's output; the receiving side decodes and handles them at once.
public class SimpleChannel {
	private record Codec<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		void receive(ByteBuf bytes, NetworkEvent.Context context) {
			M message = decoder.apply(new FriendlyByteBuf(bytes));
			handler.accept(message, () -> context);
		}
	}

	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

	public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
		Codec<M> codec = new Codec<>(index, encoder, decoder, handler);
		byIndex.put(index, codec);
		byType.put(type, codec);
	}

	@SuppressWarnings("unchecked")
	private <M> ByteBuf encode(M message) {
		Codec<M> codec = (Codec<M>) byType.get(message.getClass());
		if (codec == null)
			throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
		ByteBuf bytes = Unpooled.buffer();
		bytes.writeByte(codec.index);
		codec.encoder.accept(message, new FriendlyByteBuf(bytes));
		return bytes;
	}

	private void receive(ByteBuf bytes, ServerPlayer sender) {
		int index = bytes.readUnsignedByte();
		Codec<?> codec = byIndex.get(index);
		if (codec == null)
			throw new IllegalStateException("Received invalid message index " + index);
		codec.receive(bytes, new NetworkEvent.Context(sender));
	}

	private static LocalPlayer localPlayer() {
		Minecraft minecraft = Minecraft.m_91087_();
		return minecraft == null ? null : minecraft.f_91074_;
	}

	// Server to client: reaches the client only when the target is the client's local player.
	public <M> void send(PacketDistributor.PacketTarget target, M message) {
		ByteBuf bytes = encode(message);
		ServerPlayer player = target.getPlayer();
		if (player != null && player.client() != null)
			receive(bytes, null);
	}

	// Client to server: the context's sender is the server's player of the local player.
	public <M> void sendToServer(M message) {
		ByteBuf bytes = encode(message);
		LocalPlayer local = localPlayer();
		// When there is no integrated server, as when connected to a remote one, the message is
		// encoded and then dropped, whereas Forge sends it over the connection.
		MinecraftServer server = local == null ? null : Minecraft.m_91087_().getSingleplayerServer();
		if (server != null)
			receive(bytes, server.m_6846_().getPlayer(local.m_20148_()));
	}
}
