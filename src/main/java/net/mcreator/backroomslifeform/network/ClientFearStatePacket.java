/*
 * Moves a per-player fear snapshot to the client: stamina and whether it is shown, heartbeat stage
 * and strength, darkness, screen shake, breathing mode, sanity and an event id. A sender builds it
 * with the nine-argument constructor and toBytes; the receiver rebuilds it with the buffer
 * constructor, and handle forwards every field unchanged to BackroomsClientState.apply on the
 * client's main thread.
 */
package net.mcreator.backroomslifeform.network;

import java.util.function.Supplier;

import net.mcreator.backroomslifeform.client.BackroomsClientState;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientFearStatePacket {
    private final float stamina;
    private final boolean staminaVisible;
    private final int heartbeatStage;
    private final float heartbeatStrength;
    private final float darkness;
    private final float screenShake;
    private final int breathingMode;
    private final float sanity;
    private final String eventId;

    /**
     * No value is clamped or checked here, so any range the client side expects has to be kept by
     * the caller.
     */
    public ClientFearStatePacket(float stamina, boolean staminaVisible, int heartbeatStage, float heartbeatStrength,
                                 float darkness, float screenShake, int breathingMode, float sanity, String eventId) {
        this.stamina = stamina;
        this.staminaVisible = staminaVisible;
        this.heartbeatStage = heartbeatStage;
        this.heartbeatStrength = heartbeatStrength;
        this.darkness = darkness;
        this.screenShake = screenShake;
        this.breathingMode = breathingMode;
        this.sanity = sanity;
        this.eventId = eventId;
    }

    /**
     * Field order must mirror toBytes exactly: float, boolean, int, three floats, int, float, then
     * the string; the eight fixed fields take 29 bytes before the string starts.
     */
    public ClientFearStatePacket(FriendlyByteBuf buffer) {
        this.stamina = buffer.readFloat();
        this.staminaVisible = buffer.readBoolean();
        this.heartbeatStage = buffer.readInt();
        this.heartbeatStrength = buffer.readFloat();
        this.darkness = buffer.readFloat();
        this.screenShake = buffer.readFloat();
        this.breathingMode = buffer.readInt();
        this.sanity = buffer.readFloat();
        this.eventId = buffer.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeFloat(this.stamina);
        buffer.writeBoolean(this.staminaVisible);
        buffer.writeInt(this.heartbeatStage);
        buffer.writeFloat(this.heartbeatStrength);
        buffer.writeFloat(this.darkness);
        buffer.writeFloat(this.screenShake);
        buffer.writeInt(this.breathingMode);
        buffer.writeFloat(this.sanity);
        buffer.m_130070_(this.eventId);
    }

    public static void handle(ClientFearStatePacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The nested lambda lets DistExecutor reach the client-state call only on the client side,
        // and enqueueWork moves that call off the network thread.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BackroomsClientState.apply(
                message.stamina,
                message.staminaVisible,
                message.heartbeatStage,
                message.heartbeatStrength,
                message.darkness,
                message.screenShake,
                message.breathingMode,
                message.sanity,
                message.eventId)));
        context.setPacketHandled(true);
    }
}
