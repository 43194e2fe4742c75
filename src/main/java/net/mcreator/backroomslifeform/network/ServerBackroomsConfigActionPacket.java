/*
 * Lets a client ask the server to change one Backrooms setting, named by action, with the new
 * value sent as text. The server checks the sender, applies the change through
 * BackroomsServerConfig, and answers every permitted sender with a fresh snapshot, whether or not
 * the change worked.
 */
package net.mcreator.backroomslifeform.network;

import java.util.function.Supplier;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsConfigSnapshot;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class ServerBackroomsConfigActionPacket {
    private final String action;
    private final String value;

    public ServerBackroomsConfigActionPacket(String action, String value) {
        this.action = action;
        this.value = value;
    }

    public ServerBackroomsConfigActionPacket(FriendlyByteBuf buffer) {
        this.action = buffer.m_130277_();
        this.value = buffer.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130070_(this.action);
        buffer.m_130070_(this.value);
    }

    public static void handle(ServerBackroomsConfigActionPacket message, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // No sender means there is no player to check or reply to, so the request is dropped.
            if (player == null) {
                return;
            }
            if (!player.m_20310_(2)) {
                player.m_5661_(Component.m_237113_("Cheats are required to change Backrooms settings."), true);
                return;
            }
            boolean success = applyAction(message.action, message.value);
            if (!success) {
                player.m_5661_(Component.m_237113_("That Backrooms setting could not be changed."), true);
            }
            // Sent even after a failed change, with openScreen false, so the client receives the
            // server's actual values rather than keeping what it asked for.
            BackroomsLifeformMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                    new ClientBackroomsConfigPacket(BackroomsConfigSnapshot.capture(), false));
        });
        context.setPacketHandled(true);
    }

    /**
     * Maps the action to a setter and returns its result; for example ("spawn_rate", "1.5") calls
     * setSpawnRate(1.5), while ("spawn_rate", "fast") makes parseDouble throw and the method
     * returns false.
     */
    private static boolean applyAction(String action, String value) {
        try {
            return switch (action) {
                case "difficulty" -> BackroomsServerConfig.setDifficulty(value);
                case "spawn_rate" -> BackroomsServerConfig.setSpawnRate(Double.parseDouble(value));
                case "min_event_delay_seconds" -> BackroomsServerConfig.setMinEventDelaySeconds(Integer.parseInt(value));
                case "max_event_delay_seconds" -> BackroomsServerConfig.setMaxEventDelaySeconds(Integer.parseInt(value));
                // Any other action is treated as a boolean option name; Boolean.parseBoolean turns
                // every value except a case-insensitive "true" into false rather than throwing.
                default -> BackroomsServerConfig.setBooleanOption(action, Boolean.parseBoolean(value));
            };
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
