/*
 * Renders the skinstealer as a player-shaped model that wears the skin of the player it mimics,
 * with a SkinstealerEyesLayer added to it. m_5478_ hands the skin choice to resolveSkin, which
 * tries the loaded players first, then the player info lookup, then a per-renderer cache, and
 * finally a default skin, using matchesPlayer to decide which player is being mimicked.
 */
package net.mcreator.backroomslifeform.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.backroomslifeform.client.renderer.layer.SkinstealerEyesLayer;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class SkinstealerPlayerRenderer extends LivingEntityRenderer<SkinstealerPlayerEntity, PlayerModel<SkinstealerPlayerEntity>> {
	/**
	 * Last skin found for each mimicked UUID; both live lookups in resolveSkin write it, and it is
	 * read only when both of them fail, so the mimic keeps a skin it has already seen.
	 */
	private final Map<UUID, ResourceLocation> cachedSkins = new HashMap<>();

	public SkinstealerPlayerRenderer(EntityRendererProvider.Context context) {
		super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
		this.m_115326_(new SkinstealerEyesLayer(this));
	}

	@Override
	public void m_7392_(SkinstealerPlayerEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		// Done before super.m_7392_ so the model already holds this frame's value when the
		// inherited render runs.
		this.f_115290_.f_102608_ = entity.m_21324_(partialTicks);
		super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(SkinstealerPlayerEntity entity) {
		return this.resolveSkin(entity);
	}

	private ResourceLocation resolveSkin(SkinstealerPlayerEntity entity) {
		Minecraft minecraft = Minecraft.m_91087_();
		UUID mimicUuid = entity.getMimicPlayerUuid();
		String mimicName = entity.getMimicPlayerName();
		if (minecraft.f_91073_ != null) {
			// The first matching player wins. A match by name alone with a null mimic UUID is
			// returned but not cached, because the cache is keyed by UUID.
			for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
				if (matchesPlayer(player, mimicUuid, mimicName)) {
					ResourceLocation skin = player.m_108560_();
					if (mimicUuid != null && skin != null)
						this.cachedSkins.put(mimicUuid, skin);
					// A matched player with no skin falls back to the default skin for the mimic
					// UUID, or for the entity's own m_20148_ when no UUID is set.
					return skin != null ? skin : DefaultPlayerSkin.m_118627_(mimicUuid != null ? mimicUuid : entity.m_20148_());
				}
			}
		}
		if (mimicUuid != null) {
			if (minecraft.m_91403_() != null) {
				PlayerInfo playerInfo = minecraft.m_91403_().m_104949_(mimicUuid);
				if (playerInfo != null) {
					ResourceLocation skin = playerInfo.m_105337_();
					if (skin != null) {
						this.cachedSkins.put(mimicUuid, skin);
						return skin;
					}
				}
			}
			// Reached only when the player is found in neither live lookup or has no skin there.
			ResourceLocation cached = this.cachedSkins.get(mimicUuid);
			if (cached != null)
				return cached;
		}
		return DefaultPlayerSkin.m_118627_(mimicUuid != null ? mimicUuid : entity.m_20148_());
	}

	private static boolean matchesPlayer(Player player, UUID mimicUuid, String mimicName) {
		if (mimicUuid != null && mimicUuid.equals(player.m_20148_()))
			return true;
		// Names compare without regard to case, so "Steve" matches "steve"; a null or blank mimic
		// name never matches, which keeps an unset name from matching any player.
		return mimicName != null && !mimicName.isBlank() && mimicName.equalsIgnoreCase(player.m_36316_().getName());
	}
}
