/*
 * Variant of PartygoerEntity that keeps the parent's AI, sounds and attributes. It registers under
 * its own entity type and replaces the synced texture name with "partygoer_stalker" right after
 * the parent defines the key.
 */
package net.mcreator.backroomslifeform.entity;

import net.mcreator.backroomslifeform.registry.BackroomsExtraEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;

public class PartygoerStalkerEntity extends PartygoerEntity {
	public PartygoerStalkerEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomsExtraEntities.PARTYGOER_STALKER.get(), world);
	}

	public PartygoerStalkerEntity(EntityType<? extends PartygoerStalkerEntity> type, Level world) {
		super(type, world);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135381_(TEXTURE, "partygoer_stalker");
	}
}
