/*
 * Carries a settings snapshot plus an open-screen flag to the client and hands both to the config
 * screen on the client's main thread.
 */
package net.mcreator.backroomslifeform.network;

import java.util.function.Supplier;

import net.mcreator.backroomslifeform.client.screen.BackroomsConfigScreen;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientBackroomsConfigPacket {
    private final BackroomsConfigSnapshot snapshot;
    private final boolean openScreen;

    public ClientBackroomsConfigPacket(BackroomsConfigSnapshot snapshot, boolean openScreen) {
        this.snapshot = snapshot;
        this.openScreen = openScreen;
    }

    /**
     * Reads in the exact order toBytes writes: the snapshot's own fields first, then the one flag;
     * changing either side alone would misalign the stream.
     */
    public ClientBackroomsConfigPacket(FriendlyByteBuf buffer) {
        this.snapshot = BackroomsConfigSnapshot.read(buffer);
        this.openScreen = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        this.snapshot.write(buffer);
        buffer.writeBoolean(this.openScreen);
    }

    public static void handle(ClientBackroomsConfigPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // DistExecutor runs the screen call only on the client, so the client screen class is not
        // touched on a dedicated server.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BackroomsConfigScreen.openOrRefresh(message.snapshot, message.openScreen)));
        context.setPacketHandled(true);
    }
}
