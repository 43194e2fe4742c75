// Stand-in for Forge's net.minecraftforge.network.PlayMessages.
package net.minecraftforge.network;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class PlayMessages {
	public record SpawnEntity(EntityType<?> type, int entityId, UUID uuid, double posX, double posY, double posZ, float yaw, float pitch) implements Packet<ClientGamePacketListener> {
		/**
		 * Omits the head yaw, velocity and extra data that Forge's packet carries.
		 */
		public SpawnEntity(Entity entity) {
			this(entity.getType(), entity.getId(), entity.m_20148_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
		}
	}
}
