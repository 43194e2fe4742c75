/*
 * Client-only Forge event handlers that turn the shared state in BackroomsClientState into what
 * the local player sees and hears. Login and logout reset that state. Each end-of-tick pass
 * advances its timers, sends a whistle packet per key click, recomputes proximity fear, and plays
 * breathing and ambient sounds behind per-sound cooldowns. The overlay handler layers darkness,
 * sanity effects, the sanity HUD, a noise meter and a blackout cover over the hotbar. The camera
 * handler adds shake offsets to roll, pitch and yaw.
 */
package net.mcreator.backroomslifeform.client;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.mcreator.backroomslifeform.config.BackroomsServerConfig;
import net.mcreator.backroomslifeform.entity.BoneThiefEntity;
import net.mcreator.backroomslifeform.entity.HowlerEntity;
import net.mcreator.backroomslifeform.entity.LifeformEntity;
import net.mcreator.backroomslifeform.entity.PartygoerEntity;
import net.mcreator.backroomslifeform.entity.PartygoerStalkerEntity;
import net.mcreator.backroomslifeform.entity.SkinstealerPlayerEntity;
import net.mcreator.backroomslifeform.entity.SmilerEntity;
import net.mcreator.backroomslifeform.network.ServerWhistlePacket;
import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.mcreator.backroomslifeform.terror.BackroomsSanitySystem;
import net.mcreator.backroomslifeform.terror.PlayerTerrorState;
import net.mcreator.backroomslifeform.util.NoiseUtil;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The annotation registers these static handlers on the Forge bus, and only on the client
 * distribution, so none of them need manual registration.
 */
@Mod.EventBusSubscriber(modid = "backrooms_lifeform", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BackroomsClientEvents {
    /**
     * The %03d pads the frame index to three digits, so frame 7 resolves to frame_007.png in the
     * mod namespace.
     */
    private static final String SANITY_FRAME_PATH = "textures/gui/sanity_reduction_sprites/frame_%03d.png";
    /**
     * Used as both the drawn size and the texture size, so each sprite is drawn whole at 1:1.
     */
    private static final int SANITY_FRAME_SIZE = 64;
    /**
     * Valid frame indexes run from 0 to 230, and sanity is mapped linearly onto that range.
     */
    private static final int SANITY_SPRITE_COUNT = 231;
    /**
     * Memoizes one ResourceLocation per frame index. Indexes are clamped before lookup, so the map
     * holds at most 231 entries.
     */
    private static final Map<Integer, ResourceLocation> SANITY_FRAME_CACHE = new HashMap<>();

    /**
     * Holds only static handlers and is never instantiated.
     */
    private BackroomsClientEvents() {
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Clears client state on joining, so values from a previous session do not leak into the
        // new one.
        BackroomsClientState.reset();
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing again on leaving means nothing keeps drawing or playing while disconnected.
        BackroomsClientState.reset();
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // The Post event fires once per overlay. Reacting only to the hotbar draws everything
        // below once per frame, on top of the hotbar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn while the player field is null. The noise meter below also needs that
        // player.
        if (minecraft.f_91074_ == null) {
            return;
        }
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        if (BackroomsClientState.getDarkness() > 0.01F) {
            // Darkness is clamped to 0–0.96, scaled by 225 and shifted into the top byte with zero
            // RGB. For example, 0.5 gives about 112 alpha, and the maximum is about 216.
            int alpha = Mth.m_14143_(Mth.m_14036_(BackroomsClientState.getDarkness(), 0.0F, 0.96F) * 225.0F) << 24;
            event.getGuiGraphics().m_280509_(0, 0, width, height, alpha);
        }

        // Order matters: the sanity veil is drawn before the sanity icon and bar so they stay
        // readable, and the blackout comes last to cover everything.
        renderSanityBlur(event, width, height);
        renderSanityHud(event, width, height);

        // Because this local is false, the stamina block is skipped and the noise bar takes the
        // height-48 slot.
        boolean showStamina = false;

        if (showStamina) {
            int barWidth = 120;
            int barX = (width - barWidth) / 2;
            int barY = height - 48;
            // Fill is proportional to stamina over MAX_STAMINA across the 120-pixel bar.
            int fill = Mth.m_14143_(BackroomsClientState.getStamina() / PlayerTerrorState.MAX_STAMINA * barWidth);
            event.getGuiGraphics().m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 9, 0xAA090909);
            event.getGuiGraphics().m_280509_(barX, barY, barX + barWidth, barY + 8, 0xFF1C1F1E);
            // The colour thresholds 45 and 20 are absolute stamina values, not fractions of the
            // maximum.
            int color = BackroomsClientState.getStamina() > 45
                    ? 0xFF9FDA6F
                    : BackroomsClientState.getStamina() > 20 ? 0xFFE3A54A : 0xFFD95C5C;
            event.getGuiGraphics().m_280509_(barX, barY, barX + fill, barY + 8, color);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_("Stamina"), barX, barY - 10, 0xE6FFFFFF, false);
        }

        // The noise meter appears only during the "hound" or "howler" event ids.
        boolean showNoise = "hound".equals(BackroomsClientState.getEventId()) || "howler".equals(BackroomsClientState.getEventId());
        if (showNoise) {
            float localNoise = NoiseUtil.computeNoiseLevel(minecraft.f_91074_);
            int barWidth = 120;
            int barX = (width - barWidth) / 2;
            // When both bars show, the noise bar sits 14 pixels above the stamina bar.
            int barY = showStamina ? height - 62 : height - 48;
            // The fill is localNoise times 120 and is not clamped here. The 0.18 and 0.55 cut-offs
            // pick one of three colours.
            int fill = Mth.m_14143_(localNoise * barWidth);
            event.getGuiGraphics().m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 9, 0xAA090909);
            event.getGuiGraphics().m_280509_(barX, barY, barX + barWidth, barY + 8, 0xFF141718);
            int color = localNoise < 0.18F ? 0xFF7BC06F : localNoise < 0.55F ? 0xFFE2B257 : 0xFFD45A6C;
            event.getGuiGraphics().m_280509_(barX, barY, barX + fill, barY + 8, color);
            event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_("Noise"), barX, barY - 10, 0xE6FFFFFF, false);
        }

        // An opaque layer drawn last, so during a blackout it hides the darkness, sanity and
        // meters drawn before it.
        if (BackroomsClientState.getBlackoutTicks() > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, 0xFF000000);
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        float shake = BackroomsClientState.getScreenShake();
        // Near-zero shake leaves the camera untouched.
        if (shake <= 0.01F) {
            return;
        }
        // World time plus the partial tick keeps the motion smooth between ticks. Without a level,
        // time stays 0.
        double time = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() + event.getPartialTick() : 0.0D;
        boolean isSmilerShake = "smiler".equals(BackroomsClientState.getEventId());
        if (isSmilerShake) {
            // Smiler shake is capped at 2.0. The summed sines reach at most 1.78, so roll gains at
            // most 1.78×2×3.7 plus 0.42×2.4 degrees.
            float smilerShake = Mth.m_14036_(shake, 0.0F, 2.0F);
            float slam = (float) (Math.sin(time * 13.0D) * 0.8D + Math.cos(time * 21.0D) * 0.62D + Math.sin(time * 34.0D) * 0.36D);
            float impact = (float) Math.sin(time * 55.0D) * 0.42F;
            event.setRoll(event.getRoll() + slam * smilerShake * 3.7F + impact * 2.4F);
            event.setPitch(event.getPitch() + slam * smilerShake * 2.45F + impact * 1.35F);
            event.setYaw(event.getYaw() + slam * smilerShake * 1.9F + impact * 1.1F);
            // Returning here means the code below runs only when isSmilerShake is false. There,
            // each ternary takes its second value and smilerPulse is 0.
            return;
        }
        // This is a slow sway at 0.41 and 0.19 radians per tick, with amplitude at most 0.95. With
        // shake 1.0, roll drifts by up to about 2.0.
        float sway = (float) (Math.sin(time * (isSmilerShake ? 2.9D : 0.41D)) * 0.62D + Math.cos(time * (isSmilerShake ? 5.7D : 0.19D)) * 0.33D);
        float pulse = Math.max(0.0F, (float) Math.sin(time * (isSmilerShake ? 1.7D : 0.19D)));
        float smilerPulse = isSmilerShake ? pulse * (0.82F + shake * 0.22F) : 0.0F;
        event.setRoll(event.getRoll() + sway * shake * (isSmilerShake ? 2.85F : 2.15F) + smilerPulse * (isSmilerShake ? 1.25F : 1.0F));
        event.setPitch(event.getPitch() + sway * shake * (isSmilerShake ? 1.95F : 1.35F) + smilerPulse * (isSmilerShake ? 0.92F : 0.70F));
        event.setYaw(event.getYaw() + sway * shake * (isSmilerShake ? 1.45F : 0.92F) + smilerPulse * (isSmilerShake ? 0.74F : 0.55F));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Works only in the END phase, so it runs once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // Skips when there is no player or when m_91104_ reports true, which also freezes timers
        // and sounds.
        if (player == null || minecraft.m_91104_()) {
            return;
        }

        // Timers tick first, so the cooldown checks in the sound methods below see this tick's
        // decremented values.
        BackroomsClientState.tickTimers();
        // Loops while m_90859_ returns true, sending one ServerWhistlePacket per true result, so
        // several clicks in one tick each produce a packet.
        while (BackroomsKeyMappings.WHISTLE.m_90859_()) {
            BackroomsLifeformMod.PACKET_HANDLER.sendToServer(new ServerWhistlePacket());
        }
        updateLocalFear(player);
        playBreathing(player);
        playBackroomsAmbient(player);
    }

    /**
     * Plays one heartbeat for the current stage, then blocks the next one through the cooldown.
     * Higher stages beat faster and louder. For example, stage 2 with strength 0.7 gives volume
     * 1.5+0.385=1.885, pitch near 0.98, and a 28-tick wait.
     */
    private static void playHeartbeat(LocalPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        int mode = BackroomsClientState.getHeartbeatStage();
        if (mode <= 0 || BackroomsClientState.getHeartbeatCooldown() > 0 || minecraft.m_91106_() == null) {
            return;
        }

        SoundEvent sound = BackroomsSoundSelector.selectHeartbeat(mode);
        if (sound == null) {
            return;
        }

        // Strength is floored at 0.15, so volume is never below the base plus 0.0825.
        float strength = Math.max(0.15F, BackroomsClientState.getHeartbeatStrength());
        int cooldown = switch (mode) {
            case 1 -> 42;
            case 2 -> 28;
            case 3 -> 18;
            // Any stage above 3 uses these values: 11 ticks, 2.45 and 1.12.
            default -> 11;
        };
        float baseVolume = switch (mode) {
            case 1 -> 1.15F;
            case 2 -> 1.50F;
            case 3 -> 1.95F;
            default -> 2.45F;
        };
        float volume = baseVolume + strength * 0.55F;
        float pitch = switch (mode) {
            case 1 -> 0.92F;
            case 2 -> 0.98F;
            case 3 -> 1.05F;
            default -> 1.12F;
        };
        // The jitter is the player's random float minus 0.5, times 0.03, so repeated beats vary
        // slightly in pitch.
        pitch += (player.m_217043_().m_188501_() - 0.5F) * 0.03F;

        minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119766_(sound, volume, pitch));
        BackroomsClientState.setHeartbeatCooldown(cooldown);
    }

    /**
     * Same cooldown pattern as the heartbeat. Mode 1, mode 2 and any higher mode select 50, 46 or
     * 54 ticks, rising volume and falling pitch.
     */
    private static void playBreathing(LocalPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        int mode = BackroomsClientState.getBreathingMode();
        if (mode <= 0 || BackroomsClientState.getBreathingCooldown() > 0 || minecraft.m_91106_() == null) {
            return;
        }

        SoundEvent sound = BackroomsSoundSelector.selectBreathing(mode);
        if (sound == null) {
            return;
        }

        int cooldown = switch (BackroomsClientState.getBreathingMode()) {
            case 1 -> 50;
            case 2 -> 46;
            default -> 54;
        };
        float volume = switch (BackroomsClientState.getBreathingMode()) {
            case 1 -> 0.20F;
            case 2 -> 0.32F;
            default -> 0.48F;
        };
        float pitch = switch (BackroomsClientState.getBreathingMode()) {
            case 1 -> 1.02F;
            case 2 -> 0.95F;
            default -> 0.86F;
        };
        pitch += (player.m_217043_().m_188501_() - 0.5F) * 0.04F;

        minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119766_(sound, volume, pitch));
        BackroomsClientState.setBreathingCooldown(cooldown);
    }

    /**
     * Ambient loops need an active backrooms state, an expired cooldown and no blackout.
     */
    private static void playBackroomsAmbient(LocalPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!BackroomsClientState.isBackroomsActive() || BackroomsClientState.getAmbientCooldown() > 0 || BackroomsClientState.getBlackoutTicks() > 0 || minecraft.m_91106_() == null) {
            return;
        }

        SoundEvent sound;
        float volume;
        float pitch;
        int cooldown;
        switch (BackroomsClientState.getBackroomsLevel()) {
            case 0 -> {
                sound = BackroomsExtraSounds.LEVEL0_AMBIENT.get();
                volume = 0.95F;
                pitch = 1.00F;
                cooldown = 115;
            }
            // Levels 1–5 reuse the same vanilla sound, getting louder and lower-pitched with
            // depth.
            case 1, 2 -> {
                sound = SoundEvents.f_11689_.m_203334_();
                volume = 0.85F;
                pitch = 0.72F;
                cooldown = 210;
            }
            case 3, 4 -> {
                sound = SoundEvents.f_11689_.m_203334_();
                volume = 1.05F;
                pitch = 0.60F;
                cooldown = 165;
            }
            case 5 -> {
                sound = SoundEvents.f_11689_.m_203334_();
                volume = 1.20F;
                pitch = 0.50F;
                cooldown = 140;
            }
            default -> {
                // Unlisted levels return without setting a cooldown, so nothing plays and the
                // check repeats every tick.
                return;
            }
        }

        minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119766_(sound, volume, pitch));
        BackroomsClientState.setAmbientCooldown(cooldown);
    }

    private static void updateLocalFear(LocalPlayer player) {
        // Resetting first means every early return leaves fear at stage 0, strength 0.
        BackroomsClientState.updateLocalFear(0, 0.0F);
        if (player == null) {
            return;
        }

        // No proximity fear during a smiler event.
        if ("smiler".equals(BackroomsClientState.getEventId())) {
            BackroomsClientState.updateLocalFear(0, 0.0F);
            return;
        }

        // The 999 sentinel means no entity was found. It exceeds 40, so it falls through to stage
        // 0.
        double closestDistance = 999.0D;
        // The player's bounding box is grown by 40 on each side and filtered with
        // isHeartbeatEntity. Corners of that box lie beyond 40 blocks, but the bands below stop at
        // 40, so those entities never raise the stage.
        for (Entity entity : player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(40.0D), BackroomsClientEvents::isHeartbeatEntity)) {
            if (!entity.m_6084_()) {
                continue;
            }
            closestDistance = Math.min(closestDistance, entity.m_20270_(player));
        }

        int stage = 0;
        float strength = 0.0F;
        // The nearest qualifying entity picks a band. For example, one at 20 blocks gives stage 2
        // at 0.70.
        if (closestDistance <= 8.0D) {
            stage = 4;
            strength = 1.0F;
        } else if (closestDistance <= 15.0D) {
            stage = 3;
            strength = 0.90F;
        } else if (closestDistance <= 25.0D) {
            stage = 2;
            strength = 0.70F;
        } else if (closestDistance <= 40.0D) {
            stage = 1;
            strength = 0.46F;
        }

        // Any non-blank event id guarantees at least stage 1 at 0.38, even with no threat nearby.
        if (stage == 0 && !BackroomsClientState.getEventId().isBlank()) {
            stage = 1;
            strength = 0.38F;
        }

        BackroomsClientState.updateLocalFear(stage, strength);
    }

    /**
     * Darkens the screen and sweeps horizontal bands in time with the heartbeat stage.
     * smilerFearTicks switches to the alternate colours and higher alpha caps.
     */
    private static void renderHeartbeatDistortion(RenderGuiOverlayEvent.Post event, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        // No heartbeat distortion during a smiler event.
        if ("smiler".equals(BackroomsClientState.getEventId())) {
            return;
        }

        int stage = BackroomsClientState.getHeartbeatStage();
        float strength = BackroomsClientState.getHeartbeatStrength();
        if (stage <= 0 || strength <= 0.01F) {
            return;
        }

        double time = minecraft.f_91073_.m_46467_() + minecraft.m_91296_();
        // The pulse stays between 0 and 1, and its frequency rises by 0.028 per stage.
        // visibleStrength therefore swings between 45% and 100% of strength.
        float pulse = 0.5F + 0.5F * (float) Math.sin(time * (0.17D + stage * 0.028D));
        float visibleStrength = strength * (0.45F + pulse * 0.55F);

        boolean targetedFear = BackroomsClientState.getSmilerFearTicks() > 0;
        int veilColor = targetedFear ? 0x12051F : 0x070707;
        int edgeColor = targetedFear ? 0x4C1980 : 0x250000;
        int pulseBandColor = targetedFear ? 0x7A31C4 : 0x2A0000;

        // At stage 4 with strength and pulse at 1, the vignette is (0.06+0.12)×255, about 45
        // alpha, well under the 0.46 or 0.54 cap.
        int vignetteAlpha = Mth.m_14143_(Mth.m_14036_((0.06F + stage * 0.03F) * visibleStrength, 0.0F, targetedFear ? 0.54F : 0.46F) * 255.0F);
        int edgeAlpha = Mth.m_14143_(Mth.m_14036_((0.04F + stage * 0.026F) * pulse * strength, 0.0F, targetedFear ? 0.50F : 0.34F) * 255.0F);

        if (vignetteAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (vignetteAlpha << 24) | veilColor);
        }
        if (edgeAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (edgeAlpha << 24) | edgeColor);
        }

        // There are 4 + stage bands, each at least 3 pixels tall.
        int bandCount = 4 + stage;
        for (int i = 0; i < bandCount; i++) {
            float bandPulse = 0.5F + 0.5F * (float) Math.sin(time * (0.13D + i * 0.019D) + i * 1.6F);
            int bandHeight = Math.max(3, Math.round((9.0F + stage * 4.0F) * bandPulse));
            // Each band's position is spread by (i+pulse)/(count+1) and then clamped, so a band
            // never extends past either screen edge.
            int y = Math.min(height - bandHeight, Math.max(0, Math.round((height - bandHeight) * ((i + bandPulse) / (bandCount + 1.0F)))));
            int bandAlpha = Mth.m_14143_(Mth.m_14036_((0.04F + stage * 0.018F) * bandPulse * strength, 0.0F, 0.22F) * 255.0F);
            if (bandAlpha > 0) {
                event.getGuiGraphics().m_280509_(0, y, width, y + bandHeight, (bandAlpha << 24) | pulseBandColor);
            }
        }
    }

    /**
     * Draws the sanity sprite and bar, but only when the ENABLE_SANITY config value is true.
     */
    private static void renderSanityHud(RenderGuiOverlayEvent.Post event, int width, int height) {
        if (!BackroomsServerConfig.ENABLE_SANITY.get()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        float sanity = Mth.m_14036_(BackroomsClientState.getSanity(), 0.0F, BackroomsSanitySystem.MAX_SANITY);
        int iconX = 14;
        int iconY = height - 82;

        // The frame is the inverse of sanity: full sanity gives frame 0, zero gives 230, and half
        // of MAX_SANITY gives 0.5×230 = 115.
        int frame = Mth.m_14045_(Math.round((1.0F - sanity / BackroomsSanitySystem.MAX_SANITY) * (SANITY_SPRITE_COUNT - 1)), 0, SANITY_SPRITE_COUNT - 1);
        event.getGuiGraphics().m_280163_(getSanityFrame(frame), iconX, iconY, 0.0F, 0.0F, SANITY_FRAME_SIZE, SANITY_FRAME_SIZE, SANITY_FRAME_SIZE, SANITY_FRAME_SIZE);

        // The bar starts 72 pixels right of the icon (64 icon plus 8 gap), level with the sprite's
        // middle.
        int barX = iconX + 72;
        int barY = iconY + 23;
        int barWidth = 66;
        int fill = Mth.m_14143_((sanity / BackroomsSanitySystem.MAX_SANITY) * barWidth);
        event.getGuiGraphics().m_280509_(barX - 1, barY - 1, barX + barWidth + 1, barY + 7, 0xAA070707);
        event.getGuiGraphics().m_280509_(barX, barY, barX + barWidth, barY + 6, 0xFF18181A);
        // The thresholds 60 and 25 are absolute sanity values, not fractions of MAX_SANITY.
        int color = sanity > 60 ? 0xFF8FD16E : sanity > 25 ? 0xFFE0AE54 : 0xFFD95974;
        event.getGuiGraphics().m_280509_(barX, barY, barX + fill, barY + 6, color);
        event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_("Sanity"), barX, barY - 11, 0xE6FFFFFF, false);
        event.getGuiGraphics().m_280614_(minecraft.f_91062_, Component.m_237113_(Integer.toString(Mth.m_14143_(sanity))), barX + 25, barY + 9, 0xD9FFFFFF, false);
    }

    private static ResourceLocation getSanityFrame(int frame) {
        // computeIfAbsent builds each location on first use, and later frames reuse the cached
        // instance.
        return SANITY_FRAME_CACHE.computeIfAbsent(frame, value -> new ResourceLocation(
                "backrooms_lifeform",
                String.format(Locale.ROOT, SANITY_FRAME_PATH, value)));
    }

    /**
     * Requires both sanity config flags. Intensity ramps from 0 at sanity 55 up to 1 at sanity 0,
     * so sanity 27.5 gives 0.5.
     */
    private static void renderSanityBlur(RenderGuiOverlayEvent.Post event, int width, int height) {
        if (!BackroomsServerConfig.ENABLE_SANITY.get() || !BackroomsServerConfig.ENABLE_SANITY_RED_LINES.get()) {
            return;
        }

        float sanity = Mth.m_14036_(BackroomsClientState.getSanity(), 0.0F, BackroomsSanitySystem.MAX_SANITY);
        float intensity = Mth.m_14036_((55.0F - sanity) / 55.0F, 0.0F, 1.0F);
        if (intensity <= 0.01F) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        double time = (minecraft.f_91073_ != null ? minecraft.f_91073_.m_46467_() : 0L) + minecraft.m_91296_();
        // The veil alpha oscillates between 55% and 100% of (0.05 + 0.18×intensity)×255,
        // completing a cycle about every 78 ticks.
        int veilAlpha = Mth.m_14143_((0.05F + intensity * 0.18F) * (0.55F + 0.45F * (float) Math.sin(time * 0.08D)) * 255.0F);
        int vignetteAlpha = Mth.m_14143_((0.08F + intensity * 0.22F) * 255.0F);

        if (veilAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (veilAlpha << 24) | 0x22162D);
        }
        if (vignetteAlpha > 0) {
            // Edge thickness grows from 18 to 44 pixels with intensity.
            int edge = Math.max(12, Math.round(18.0F + intensity * 26.0F));
            int color = (vignetteAlpha << 24) | 0x120817;
            // The top and bottom strips span the full width, while the side strips fill only
            // between them, so corners are not darkened twice.
            event.getGuiGraphics().m_280509_(0, 0, width, edge, color);
            event.getGuiGraphics().m_280509_(0, height - edge, width, height, color);
            event.getGuiGraphics().m_280509_(0, edge, edge, height - edge, color);
            event.getGuiGraphics().m_280509_(width - edge, edge, width, height - edge, color);
        }

        // Band count grows from 3 to 7 with intensity. Each band's y is clamped to keep it on
        // screen.
        int bands = 3 + Math.round(intensity * 4.0F);
        for (int i = 0; i < bands; i++) {
            float pulse = 0.5F + 0.5F * (float) Math.sin(time * (0.06D + i * 0.015D) + i * 0.9F);
            int bandHeight = Math.max(2, Math.round((3.0F + intensity * 10.0F) * pulse));
            int y = Mth.m_14045_(Math.round((height - bandHeight) * ((i + pulse) / (bands + 0.5F))), 0, height - bandHeight);
            int alpha = Mth.m_14143_((0.03F + intensity * 0.11F) * pulse * 255.0F);
            event.getGuiGraphics().m_280509_(0, y, width, y + bandHeight, (alpha << 24) | 0x7D61A6);
        }
    }

    /**
     * Adds a pulsing tinted veil and borders while smiler fear ticks remain or a smiler event is
     * active.
     */
    private static void renderSmilerFear(RenderGuiOverlayEvent.Post event, int width, int height) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return;
        }

        boolean smilerNearby = "smiler".equals(BackroomsClientState.getEventId());
        int fearTicks = BackroomsClientState.getSmilerFearTicks();
        if (fearTicks <= 0 && !smilerNearby) {
            return;
        }

        double time = minecraft.f_91073_.m_46467_() + minecraft.m_91296_();
        // Fear ticks take priority: 21 ticks gives 0.5, and 42 or more gives full strength.
        // Otherwise the strength follows shake/1.45, floored at 0.18.
        float fearStrength = fearTicks > 0 ? Mth.m_14036_(fearTicks / 42.0F, 0.0F, 1.0F) : Mth.m_14036_(BackroomsClientState.getScreenShake() / 1.45F, 0.18F, 1.0F);
        float pulse = 0.5F + 0.5F * (float) Math.sin(time * 0.82D);
        int veilAlpha = Mth.m_14143_(Mth.m_14036_((0.16F + pulse * 0.20F) * fearStrength, 0.0F, 0.54F) * 255.0F);
        int purpleAlpha = Mth.m_14143_(Mth.m_14036_((0.12F + pulse * 0.18F) * fearStrength, 0.0F, 0.44F) * 255.0F);
        if (veilAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (veilAlpha << 24) | 0x1A072B);
        }
        if (purpleAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (purpleAlpha << 24) | 0x8A3AE0);
        }

        int edge = Mth.m_14143_(Mth.m_14036_((0.12F + pulse * 0.12F) * fearStrength, 0.0F, 0.34F) * 255.0F);
        if (edge > 0) {
            // Borders breathe with the pulse: 30–50 pixels tall at top and bottom, and 24–40
            // pixels wide at the sides.
            int borderHeight = Math.max(8, Math.round(30.0F + pulse * 20.0F));
            event.getGuiGraphics().m_280509_(0, 0, width, borderHeight, (edge << 24) | 0x9B52F0);
            event.getGuiGraphics().m_280509_(0, height - borderHeight, width, height, (edge << 24) | 0x9B52F0);
            int borderWidth = Math.max(10, Math.round(24.0F + pulse * 16.0F));
            event.getGuiGraphics().m_280509_(0, 0, borderWidth, height, (edge << 24) | 0x5F2197);
            event.getGuiGraphics().m_280509_(width - borderWidth, 0, width, height, (edge << 24) | 0x5F2197);
        }
    }

    /**
     * Lists the entity classes that count as nearby threats in updateLocalFear. Any other entity
     * is ignored.
     */
    private static boolean isHeartbeatEntity(Entity entity) {
        return entity instanceof PartygoerEntity
                || entity instanceof PartygoerStalkerEntity
                || entity instanceof LifeformEntity
                || entity instanceof HowlerEntity
                || entity instanceof SmilerEntity
                || entity instanceof SkinstealerPlayerEntity
                || entity instanceof BoneThiefEntity;
    }

    /**
     * "lifeform" and "bacteria" both map to "Bacteria". Any other id is split on underscores, each
     * non-blank part is capitalised, and the parts are joined with spaces. For example,
     * "partygoer_stalker" becomes "Partygoer Stalker", and an empty id yields "".
     */
    private static String formatEventLabel(String id) {
        if ("lifeform".equals(id) || "bacteria".equals(id)) {
            return "Bacteria";
        }
        String[] parts = id.split("_");
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part.isBlank()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(part.substring(0, 1).toUpperCase(Locale.ROOT)).append(part.substring(1).toLowerCase(Locale.ROOT));
        }
        return builder.toString();
    }
}
