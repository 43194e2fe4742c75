/*
 * Sends Backrooms dimension state to a client, namely whether it is active, a level number and two
 * tick counters, which the receiving side stores through BackroomsClientState.
 */
package net.mcreator.backroomslifeform.network;

import java.util.function.Supplier;

import net.mcreator.backroomslifeform.client.BackroomsClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClientBackroomsDimensionPacket {
    private final boolean active;
    private final int level;
    private final int blackoutTicks;
    private final int smilerFearTicks;

    /**
     * Shorter form for callers with no smiler fear to report; it sends 0 for that counter.
     */
    public ClientBackroomsDimensionPacket(boolean active, int level, int blackoutTicks) {
        this(active, level, blackoutTicks, 0);
    }

    public ClientBackroomsDimensionPacket(boolean active, int level, int blackoutTicks, int smilerFearTicks) {
        this.active = active;
        this.level = level;
        this.blackoutTicks = blackoutTicks;
        this.smilerFearTicks = smilerFearTicks;
    }

    /**
     * Decodes a boolean and three ints in the same order toBytes writes them, 13 bytes in all, 1
     * for the flag and 4 per int.
     */
    public ClientBackroomsDimensionPacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
        this.level = buf.readInt();
        this.blackoutTicks = buf.readInt();
        this.smilerFearTicks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.active);
        buf.writeInt(this.level);
        buf.writeInt(this.blackoutTicks);
        buf.writeInt(this.smilerFearTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Applied on the main thread through enqueueWork so client state is never changed from the
        // network thread.
        ctx.enqueueWork(() -> BackroomsClientState.applyBackroomsState(this.active, this.level, this.blackoutTicks, this.smilerFearTicks));
        ctx.setPacketHandled(true);
    }
}
