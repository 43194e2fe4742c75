// Stand-in for Forge's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(() -> (ServerPlayer) input.get());
	}

	public static class PacketTarget {
		private final Supplier<ServerPlayer> player;

		PacketTarget(Supplier<ServerPlayer> player) {
			this.player = player;
		}

		// The player the message goes to (asked when it is sent).
		public ServerPlayer getPlayer() {
			return player.get();
		}
	}
}
