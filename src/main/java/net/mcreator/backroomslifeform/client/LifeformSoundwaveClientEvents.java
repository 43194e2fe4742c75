/*
 * Plays a short screen disturbance on the client when a lifeform scream sound plays nearby, or
 * when the local player has either of two status effects. Both triggers go through trigger, which
 * sets a 70-tick wave and raises its peak intensity. The client tick handler counts the wave down.
 * The camera and overlay handlers read currentStrength, which fades the peak quadratically over
 * the wave. The camera handler adds oscillating roll, pitch and yaw, and the overlay handler draws
 * darkening layers, edge bars and scrolling bands after the hotbar.
 */
package net.mcreator.backroomslifeform.client;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BackroomsLifeformMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LifeformSoundwaveClientEvents {
    /**
     * Ticks left in the current wave; 0 means no wave, and trigger sets it to 70.
     */
    private static int soundwaveTicks = 0;
    /**
     * Peak strength of the current wave, up to 1.35. It only grows while a wave runs and drops to
     * 0 when the wave ends.
     */
    private static float soundwaveIntensity = 0.0F;
    /**
     * Ticks before a status effect may start another wave.
     */
    private static int effectTriggerCooldown = 0;

    private LifeformSoundwaveClientEvents() {
    }

    /**
     * Matches sounds by name prefix. With no player or no sound instance to measure from, the wave
     * fires at full strength. Otherwise a distance d up to 10 maps to 1 - d/10 with a floor of
     * 0.28: d = 4 gives 0.6, d = 9 gives 0.28, and anything farther is ignored.
     */
    @SubscribeEvent
    public static void onSound(PlaySoundEvent event) {
        String soundId = event.getName();
        if (soundId == null || (!soundId.startsWith("backrooms_lifeform:lifeform_scream")
                && !soundId.startsWith("backrooms_lifeform:lifeform_screamer"))) {
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        SoundInstance sound = event.getSound() != null ? event.getSound() : event.getOriginalSound();
        if (player == null || sound == null) {
            trigger(1.0F);
            return;
        }

        double distance = Math.sqrt(player.m_20275_(sound.m_7772_(), sound.m_7780_(), sound.m_7778_()));
        if (distance > 10.0) {
            return;
        }
        trigger((float) Mth.m_14008_(1.0 - distance / 10.0, 0.28, 1.0));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && soundwaveTicks > 0) {
            if (effectTriggerCooldown > 0) {
                effectTriggerCooldown--;
            }
            soundwaveTicks--;
            if (soundwaveTicks == 0) {
                soundwaveIntensity = 0.0F;
            }
            return;
        }

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (event.phase == TickEvent.Phase.END && effectTriggerCooldown > 0) {
            effectTriggerCooldown--;
        }
        if (player != null && effectTriggerCooldown <= 0 && (player.m_21023_(MobEffects.f_19615_)
                || player.m_21023_(MobEffects.f_216964_))) {
            trigger(1.0F);
            // After 50 ticks a wave still has 20 ticks left, so trigger puts it back to 70 and a
            // lasting effect keeps the wave going without gaps.
            effectTriggerCooldown = 50;
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        // Skips near-zero strength so the camera is left untouched once the wave has faded.
        float strength = currentStrength((float) event.getPartialTick());
        if (strength <= 0.01F) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        double time = mc.f_91073_ != null ? mc.f_91073_.m_46467_() + event.getPartialTick() : event.getPartialTick();
        // Two sines of different frequency give an irregular roll of magnitude at most 1.17. At
        // strength 1, the roll change is at most about 1.17*8.2 + 0.24*4.0, roughly 10.6 degrees.
        float roll = (float) Math.sin(time * 9.0) * 0.85F + (float) Math.sin(time * 23.0) * 0.32F;
        float pitch = (float) Math.cos(time * 37.0) * 0.24F;
        event.setRoll(event.getRoll() + roll * strength * 8.2F + pitch * strength * 4.0F);
        event.setPitch(event.getPitch() + roll * strength * 3.2F);
        event.setYaw(event.getYaw() + pitch * strength * 3.4F);
    }

    @SubscribeEvent
    public static void onOverlay(RenderGuiOverlayEvent.Post event) {
        // Draws after the hotbar overlay only, and only while a wave is active.
        if (soundwaveTicks <= 0 || !event.getOverlay().id().equals(VanillaGuiOverlay.HOTBAR.id())) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();
        float strength = currentStrength(mc.m_91296_());
        // Each layer's opacity scales with strength but is capped, so an intensity above 1 darkens
        // no further: strength 1.35 still gives a dim alpha of 0.72*255, about 183.
        int dimAlpha = Mth.m_14143_(Mth.m_14036_(strength * 0.72F, 0.0F, 0.72F) * 255.0F);
        int blackoutAlpha = Mth.m_14143_(Mth.m_14036_(strength * 0.92F, 0.0F, 0.92F) * 255.0F);
        int fogAlpha = Mth.m_14143_(Mth.m_14036_(strength * 0.66F, 0.0F, 0.66F) * 255.0F);

        if (blackoutAlpha > 0) {
            // Colors are ARGB with alpha in the top byte; this layer has no color bits, so it is
            // black.
            event.getGuiGraphics().m_280509_(0, 0, width, height, (blackoutAlpha << 24));
        }
        if (fogAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (fogAlpha << 24) | 0x00E8EEF0);
        }
        if (dimAlpha > 0) {
            event.getGuiGraphics().m_280509_(0, 0, width, height, (dimAlpha << 24) | 0x00E6F3FF);
        }

        double wave = mc.f_91073_ != null ? (double) mc.f_91073_.m_46467_() + mc.m_91296_() : mc.m_91296_();
        int vignetteAlpha = Mth.m_14143_(Mth.m_14036_(strength * 0.48F, 0.0F, 0.48F) * 255.0F);
        if (vignetteAlpha > 0) {
            // Bars over the top and bottom fifth and the left and right seventh darken the edges.
            event.getGuiGraphics().m_280509_(0, 0, width, height / 5, (vignetteAlpha << 24));
            event.getGuiGraphics().m_280509_(0, height - height / 5, width, height, (vignetteAlpha << 24));
            event.getGuiGraphics().m_280509_(0, 0, width / 7, height, (vignetteAlpha << 24));
            event.getGuiGraphics().m_280509_(width - width / 7, 0, width, height, (vignetteAlpha << 24));
        }

        for (int i = 0; i < 28; i++) {
            // Each band scrolls with the time value and wraps over height + 128. The 40 offset
            // makes bands enter above the screen and leave below it, and i*29 spaces them apart.
            int y = (int) ((wave * 82.0 + i * 29.0) % (height + 128)) - 40;
            int thickness = 5 + (i % 9);
            // Later bands are fainter: at strength 1, band 0 gets alpha 136 and band 27 about 65.
            int alpha = Mth.m_14143_(strength * (136.0F - i * 2.6F));
            if (alpha <= 0) {
                continue;
            }
            int wobble = (int) (Math.sin(wave * 18.0 + i) * 18.0 * strength);
            int color = i % 3 == 0 ? 0x00F4F7FA : (i % 3 == 1 ? 0x00AEB8BD : 0x000A0D10);
            // The rectangle stretches left or right by the wobble, so it still spans the full
            // width while shifting.
            event.getGuiGraphics().m_280509_(Math.min(0, wobble), y, Math.max(width, width + wobble), y + thickness, (alpha << 24) | color);
        }
    }

    /**
     * Starts or restarts a 70-tick wave. The peak only rises, so a weak trigger during a strong
     * wave keeps the strong peak.
     */
    private static void trigger(float intensity) {
        soundwaveTicks = Math.max(soundwaveTicks, 70);
        soundwaveIntensity = Math.max(soundwaveIntensity, Mth.m_14036_(intensity, 0.0F, 1.35F));
    }

    /**
     * progress is the remaining share of 70 ticks, reduced by the partial tick for smooth frames,
     * and squaring it fades the peak. With 35 ticks left and partial tick 0, progress is 0.5 and
     * strength is a quarter of the peak.
     */
    private static float currentStrength(float partialTick) {
        if (soundwaveTicks <= 0) {
            return 0.0F;
        }
        float progress = 1.0F - Mth.m_14036_((70.0F - (soundwaveTicks - partialTick)) / 70.0F, 0.0F, 1.0F);
        return soundwaveIntensity * progress * progress;
    }
}
