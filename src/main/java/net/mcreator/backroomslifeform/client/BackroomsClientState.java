/*
 * Holds the client's copy of stamina, fear, sanity and backrooms status in static fields, with no
 * instances. apply replaces one set of values together, while updateLocalFear keeps a separate
 * local fear level. The heartbeat, darkness and shake getters return the larger of the two, so
 * either source can raise an effect but neither lowers the other. tickTimers counts down five tick
 * timers that the setters and applyBackroomsState fill, and none of them goes below zero. reset
 * returns every field to its starting value.
 */
package net.mcreator.backroomslifeform.client;

import net.mcreator.backroomslifeform.terror.BackroomsSanitySystem;
import net.mcreator.backroomslifeform.terror.PlayerTerrorState;

public final class BackroomsClientState {
    /**
     * Starts at the maximum, and reset returns it there.
     */
    private static float stamina = PlayerTerrorState.MAX_STAMINA;
    private static boolean staminaVisible = false;
    private static int heartbeatStage = 0;
    private static float heartbeatStrength = 0.0F;
    private static float darkness = 0.0F;
    private static float screenShake = 0.0F;
    private static int breathingMode = 0;
    private static float sanity = BackroomsSanitySystem.MAX_SANITY;
    /**
     * Never null, because apply maps null to the empty string.
     */
    private static String eventId = "";
    /**
     * Local fear values are kept apart from the applied ones so that apply never overwrites them.
     */
    private static int localHeartbeatStage = 0;
    private static float localHeartbeatStrength = 0.0F;
    private static float localDarkness = 0.0F;
    private static float localScreenShake = 0.0F;
    private static int heartbeatCooldown = 0;
    private static int breathingCooldown = 0;
    private static boolean backroomsActive = false;
    /**
     * -1 means no level; it is forced whenever the backrooms are inactive.
     */
    private static int backroomsLevel = -1;
    private static int blackoutTicks = 0;
    private static int smilerFearTicks = 0;
    private static int ambientCooldown = 0;

    private BackroomsClientState() {
    }

    public static void apply(float newStamina, boolean visible, int newHeartbeatStage, float newHeartbeatStrength,
                             float newDarkness, float newScreenShake, int newBreathingMode, float newSanity,
                             String newEventId) {
        stamina = newStamina;
        staminaVisible = visible;
        heartbeatStage = newHeartbeatStage;
        heartbeatStrength = newHeartbeatStrength;
        darkness = newDarkness;
        screenShake = newScreenShake;
        breathingMode = newBreathingMode;
        sanity = newSanity;
        eventId = newEventId == null ? "" : newEventId;
    }

    public static void reset() {
        // Goes through apply and updateLocalFear so the same defaults and clamping apply; local
        // darkness and shake drop to 0 because stage 0 maps to 0 in both switches.
        apply(PlayerTerrorState.MAX_STAMINA, false, 0, 0.0F, 0.0F, 0.0F, 0, BackroomsSanitySystem.MAX_SANITY, "");
        updateLocalFear(0, 0.0F);
        heartbeatCooldown = 0;
        breathingCooldown = 0;
        backroomsActive = false;
        backroomsLevel = -1;
        blackoutTicks = 0;
        smilerFearTicks = 0;
        ambientCooldown = 0;
    }

    public static float getStamina() {
        return stamina;
    }

    public static boolean isStaminaVisible() {
        return staminaVisible;
    }

    public static int getHeartbeatStage() {
        // Example: an applied stage of 1 and a local stage of 3 give 3.
        return Math.max(heartbeatStage, localHeartbeatStage);
    }

    public static float getHeartbeatStrength() {
        return Math.max(heartbeatStrength, localHeartbeatStrength);
    }

    public static float getDarkness() {
        return Math.max(darkness, localDarkness);
    }

    public static float getScreenShake() {
        return Math.max(screenShake, localScreenShake);
    }

    public static int getBreathingMode() {
        return breathingMode;
    }

    public static float getSanity() {
        return sanity;
    }

    public static String getEventId() {
        return eventId;
    }

    public static int getHeartbeatCooldown() {
        return heartbeatCooldown;
    }

    /**
     * Negative input is stored as 0, which keeps the countdown in tickTimers from going negative.
     */
    public static void setHeartbeatCooldown(int ticks) {
        heartbeatCooldown = Math.max(ticks, 0);
    }

    public static int getBreathingCooldown() {
        return breathingCooldown;
    }

    public static void setBreathingCooldown(int ticks) {
        breathingCooldown = Math.max(ticks, 0);
    }

    /**
     * Each timer drops by one per call and stops at zero.
     */
    public static void tickTimers() {
        if (heartbeatCooldown > 0) {
            heartbeatCooldown--;
        }
        if (breathingCooldown > 0) {
            breathingCooldown--;
        }
        if (blackoutTicks > 0) {
            blackoutTicks--;
        }
        if (smilerFearTicks > 0) {
            smilerFearTicks--;
        }
        if (ambientCooldown > 0) {
            ambientCooldown--;
        }
    }

    /**
     * Passes a smiler duration of 0, which cannot shorten a running timer because the durations
     * are combined by maximum.
     */
    public static void applyBackroomsState(boolean active, int level, int blackoutDuration) {
        applyBackroomsState(active, level, blackoutDuration, 0);
    }

    /**
     * Durations only extend running timers. With 30 blackout ticks left, a new duration of 10
     * leaves 30 and a duration of 50 sets 50. Leaving the backrooms also clears the ambient
     * cooldown.
     */
    public static void applyBackroomsState(boolean active, int level, int blackoutDuration, int smilerDuration) {
        backroomsActive = active;
        backroomsLevel = active ? level : -1;
        blackoutTicks = Math.max(blackoutTicks, blackoutDuration);
        smilerFearTicks = Math.max(smilerFearTicks, smilerDuration);
        if (!active) {
            ambientCooldown = 0;
        }
    }

    public static boolean isBackroomsActive() {
        return backroomsActive;
    }

    public static int getBackroomsLevel() {
        return backroomsLevel;
    }

    public static int getBlackoutTicks() {
        return blackoutTicks;
    }

    public static int getSmilerFearTicks() {
        return smilerFearTicks;
    }

    public static int getAmbientCooldown() {
        return ambientCooldown;
    }

    public static void setAmbientCooldown(int ticks) {
        ambientCooldown = Math.max(ticks, 0);
    }

    /**
     * Stage is clamped to 0..4 and strength to 0..1, and darkness and shake are looked up from the
     * clamped stage. Example: stage 7 clamps to 4, giving darkness 0.94 and shake 1.20; a negative
     * stage gives 0 for both.
     */
    public static void updateLocalFear(int stage, float strength) {
        localHeartbeatStage = Math.max(0, Math.min(4, stage));
        localHeartbeatStrength = Math.max(0.0F, Math.min(1.0F, strength));
        localDarkness = switch (localHeartbeatStage) {
            case 1 -> 0.24F;
            case 2 -> 0.42F;
            case 3 -> 0.68F;
            case 4 -> 0.94F;
            default -> 0.0F;
        };
        localScreenShake = switch (localHeartbeatStage) {
            case 1 -> 0.24F;
            case 2 -> 0.52F;
            case 3 -> 0.84F;
            case 4 -> 1.20F;
            default -> 0.0F;
        };
    }
}
