// Stand-in for Forge's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
	public static class Context {
		@Nullable
		private final ServerPlayer sender;
		private boolean packetHandled;

		public Context(@Nullable ServerPlayer sender) {
			this.sender = sender;
		}

		// Single-threaded host: the work runs now; a failure is logged like the game's task queue does.
		public CompletableFuture<Void> enqueueWork(Runnable work) {
			CompletableFuture<Void> future = CompletableFuture.runAsync(work, Runnable::run);
			future.exceptionally(e -> {
				LogManager.getLogger().error("Error executing network task", e);
				return null;
			});
			return future;
		}

		public void setPacketHandled(boolean handled) {
			packetHandled = handled;
		}

		// The sending player on the server side, null on the client.
		@Nullable
		public ServerPlayer getSender() {
			return sender;
		}
	}
}
