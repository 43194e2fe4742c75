/*
 * Empty message that, when handled, passes its sending player to the shared terror manager's
 * whistle handling. The buffer constructor and toBytes do nothing because no fields are carried.
 */
package net.mcreator.backroomslifeform.network;

import java.util.function.Supplier;

import net.mcreator.backroomslifeform.terror.BackroomsTerrorManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ServerWhistlePacket {
    public ServerWhistlePacket() {
    }

    public ServerWhistlePacket(FriendlyByteBuf buffer) {
    }

    public void toBytes(FriendlyByteBuf buffer) {
    }

    public static void handle(ServerWhistlePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the call to the main server thread. getSender is null when the packet
        // arrives on the client, so nothing happens there.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                BackroomsTerrorManager.INSTANCE.handleWhistle(player);
            }
        });
        context.setPacketHandled(true);
    }
}
