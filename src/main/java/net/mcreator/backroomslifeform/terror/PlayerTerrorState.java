/*
 * Holds one player's terror-event state: the running event with its manifestation ids and cake
 * position, tick counters, and clamped gauges for stamina, noise, darkness, shake, heartbeat,
 * sanity and breathing. startEvent and clearEvent reset only the event-scoped fields, so stamina,
 * sanity, rotationIndex, nextEventTicks and the whistle, smiler and skinstealer cooldowns carry
 * over from one event to the next. Every int setter floors its value at zero and every float
 * setter clamps it to a range. Each countdown has its own tick method that stops at zero, and
 * callers must call each one every tick themselves, because no method here advances more than the
 * counters it names.
 */
package net.mcreator.backroomslifeform.terror;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;

public class PlayerTerrorState {
    /**
     * Upper bound that setStamina clamps to, and also the value a new state starts with.
     */
    public static final float MAX_STAMINA = 100.0F;

    private final UUID playerId;
    /**
     * Null means no event is running, which is what hasActiveEvent tests.
     */
    private TerrorEventType activeEvent;
    private UUID manifestationId;
    /**
     * addExtraManifestationId keeps this list free of nulls and duplicates, and both startEvent
     * and clearEvent empty it.
     */
    private final List<UUID> extraManifestationIds = new ArrayList<>();
    private BlockPos cakePos;
    /**
     * Counts down to the next event and floors at zero, and neither event reset touches it.
     */
    private int nextEventTicks;
    private int activeTicks;
    private int phase;
    /**
     * Ticks since the last setPhase, advanced together with activeTicks by tickActive.
     */
    private int phaseTicks;
    private int rotationIndex;
    private int cakeTicksRemaining;
    private int scareTicks;
    private int messageCooldown;
    private int soundCooldown;
    private int houndAttackCooldownTicks;
    private int staminaRegenDelay;
    private int exhaustedTicks;
    private int alertTicks;
    private int lookTicks;
    private int whistleCooldownTicks;
    /**
     * 3000 ticks is the first 150-second delay at 20 ticks per second, so the first smiler wait
     * matches nextSmilerDelaySeconds before advanceSmilerSchedule is ever called.
     */
    private int smilerCooldownTicks = 3000;
    private int nextSmilerDelaySeconds = 150;
    /**
     * Both skinstealer cooldowns start nonzero, reach zero only after that many tick calls, and
     * are not reset by startEvent or clearEvent.
     */
    private int skinstealerWatchCooldownTicks = 5000;
    private int skinstealerAttackCooldownTicks = 7200;
    /**
     * Remembered only while heardNoiseTicks is above zero, since both the setter and the tick
     * method null it when the count hits zero.
     */
    private BlockPos heardNoisePos;
    private int heardNoiseTicks;
    private float stamina = MAX_STAMINA;
    private float noiseLevel;
    private float darkness;
    private float screenShake;
    private float heartbeatStrength;
    private float sanity = BackroomsSanitySystem.MAX_SANITY;
    private int heartbeatStage;
    private int breathingMode;
    private boolean staminaVisible;

    public PlayerTerrorState(UUID playerId) {
        this.playerId = playerId;
    }

    public UUID getPlayerId() {
        return this.playerId;
    }

    public TerrorEventType getActiveEvent() {
        return this.activeEvent;
    }

    /**
     * Resets every event-scoped field and then sets scareTicks to 18 rather than 0. Any old
     * manifestation ids are dropped from this state only, and nothing else is done with them.
     */
    public void startEvent(TerrorEventType type) {
        this.activeEvent = type;
        this.manifestationId = null;
        this.extraManifestationIds.clear();
        this.cakePos = null;
        this.activeTicks = 0;
        this.phase = 0;
        this.phaseTicks = 0;
        this.cakeTicksRemaining = 0;
        this.scareTicks = 18;
        this.messageCooldown = 0;
        this.soundCooldown = 0;
        this.houndAttackCooldownTicks = 0;
        this.alertTicks = 0;
        this.lookTicks = 0;
        this.heardNoisePos = null;
        this.heardNoiseTicks = 0;
        this.noiseLevel = 0.0F;
    }

    /**
     * Performs the same reset as startEvent, except that activeEvent becomes null and scareTicks
     * keeps whatever value it had.
     */
    public void clearEvent() {
        this.activeEvent = null;
        this.manifestationId = null;
        this.extraManifestationIds.clear();
        this.cakePos = null;
        this.activeTicks = 0;
        this.phase = 0;
        this.phaseTicks = 0;
        this.cakeTicksRemaining = 0;
        this.messageCooldown = 0;
        this.soundCooldown = 0;
        this.houndAttackCooldownTicks = 0;
        this.alertTicks = 0;
        this.lookTicks = 0;
        this.heardNoisePos = null;
        this.heardNoiseTicks = 0;
        this.noiseLevel = 0.0F;
    }

    public boolean hasActiveEvent() {
        return this.activeEvent != null;
    }

    public UUID getManifestationId() {
        return this.manifestationId;
    }

    public void setManifestationId(UUID manifestationId) {
        this.manifestationId = manifestationId;
    }

    /**
     * Returns the internal list itself, so anything a caller adds to or removes from it changes
     * this state directly.
     */
    public List<UUID> getExtraManifestationIds() {
        return this.extraManifestationIds;
    }

    public void addExtraManifestationId(UUID manifestationId) {
        // The contains check is a linear scan, which keeps each id at most once.
        if (manifestationId == null || this.extraManifestationIds.contains(manifestationId))
            return;
        this.extraManifestationIds.add(manifestationId);
    }

    public void clearExtraManifestations() {
        this.extraManifestationIds.clear();
    }

    public BlockPos getCakePos() {
        return this.cakePos;
    }

    public void setCakePos(BlockPos cakePos) {
        this.cakePos = cakePos;
    }

    public int getNextEventTicks() {
        return this.nextEventTicks;
    }

    public void setNextEventTicks(int nextEventTicks) {
        // A negative argument is stored as 0.
        this.nextEventTicks = Math.max(nextEventTicks, 0);
    }

    /**
     * Once the counter reaches zero, further calls leave it at zero, so a caller can test for
     * expiry with == 0 on any later tick.
     */
    public void tickNextEvent() {
        if (this.nextEventTicks > 0)
            this.nextEventTicks--;
    }

    public int getActiveTicks() {
        return this.activeTicks;
    }

    /**
     * Advances both the event count and the phase count and returns the new event count. The first
     * call after startEvent returns 1.
     */
    public int tickActive() {
        this.activeTicks++;
        this.phaseTicks++;
        return this.activeTicks;
    }

    public int getPhase() {
        return this.phase;
    }

    public int getPhaseTicks() {
        return this.phaseTicks;
    }

    /**
     * Restarts the phase count even when the phase number is unchanged, but leaves activeTicks
     * running.
     */
    public void setPhase(int phase) {
        this.phase = phase;
        this.phaseTicks = 0;
    }

    public int getRotationIndex() {
        return this.rotationIndex;
    }

    public void setRotationIndex(int rotationIndex) {
        // Floored at zero but not bounded above, and it persists across events.
        this.rotationIndex = Math.max(rotationIndex, 0);
    }

    public int getCakeTicksRemaining() {
        return this.cakeTicksRemaining;
    }

    public void setCakeTicksRemaining(int cakeTicksRemaining) {
        this.cakeTicksRemaining = Math.max(cakeTicksRemaining, 0);
    }

    public void tickCakeTimer() {
        if (this.cakeTicksRemaining > 0)
            this.cakeTicksRemaining--;
    }

    public int getScareTicks() {
        return this.scareTicks;
    }

    public void setScareTicks(int scareTicks) {
        this.scareTicks = Math.max(scareTicks, 0);
    }

    public void tickScare() {
        if (this.scareTicks > 0)
            this.scareTicks--;
    }

    public int getMessageCooldown() {
        return this.messageCooldown;
    }

    public void setMessageCooldown(int messageCooldown) {
        this.messageCooldown = Math.max(messageCooldown, 0);
    }

    public void tickMessageCooldown() {
        if (this.messageCooldown > 0)
            this.messageCooldown--;
    }

    public int getSoundCooldown() {
        return this.soundCooldown;
    }

    public void setSoundCooldown(int soundCooldown) {
        this.soundCooldown = Math.max(soundCooldown, 0);
    }

    public void tickSoundCooldown() {
        if (this.soundCooldown > 0)
            this.soundCooldown--;
    }

    public int getHoundAttackCooldownTicks() {
        return this.houndAttackCooldownTicks;
    }

    public void setHoundAttackCooldownTicks(int houndAttackCooldownTicks) {
        this.houndAttackCooldownTicks = Math.max(houndAttackCooldownTicks, 0);
    }

    public void tickHoundAttackCooldown() {
        if (this.houndAttackCooldownTicks > 0)
            this.houndAttackCooldownTicks--;
    }

    public int getAlertTicks() {
        return this.alertTicks;
    }

    public void setAlertTicks(int alertTicks) {
        this.alertTicks = Math.max(alertTicks, 0);
    }

    public void tickAlert() {
        if (this.alertTicks > 0)
            this.alertTicks--;
    }

    public int getLookTicks() {
        return this.lookTicks;
    }

    public void setLookTicks(int lookTicks) {
        this.lookTicks = Math.max(lookTicks, 0);
    }

    /**
     * Unlike the other counters, this one counts up without a cap. It returns to zero only through
     * setLookTicks or an event reset.
     */
    public void tickLookTicks() {
        this.lookTicks++;
    }

    public int getWhistleCooldownTicks() {
        return this.whistleCooldownTicks;
    }

    public void setWhistleCooldownTicks(int whistleCooldownTicks) {
        this.whistleCooldownTicks = Math.max(whistleCooldownTicks, 0);
    }

    public void tickWhistleCooldown() {
        if (this.whistleCooldownTicks > 0)
            this.whistleCooldownTicks--;
    }

    public int getSmilerCooldownTicks() {
        return this.smilerCooldownTicks;
    }

    public void setSmilerCooldownTicks(int smilerCooldownTicks) {
        this.smilerCooldownTicks = Math.max(smilerCooldownTicks, 0);
    }

    public void tickSmilerCooldown() {
        if (this.smilerCooldownTicks > 0)
            this.smilerCooldownTicks--;
    }

    public int getNextSmilerDelaySeconds() {
        return this.nextSmilerDelaySeconds;
    }

    // Each smiler appearance pushes the following one 50 seconds further out.
    public void advanceSmilerSchedule() {
        // Starting from 150, the first call sets 3000 ticks and moves the delay to 200. The next
        // call sets 4000 ticks and moves it to 250. If the product overflows to a negative number,
        // it is stored as 0.
        this.smilerCooldownTicks = Math.max(0, this.nextSmilerDelaySeconds * 20);
        this.nextSmilerDelaySeconds += 50;
    }

    public int getSkinstealerWatchCooldownTicks() {
        return this.skinstealerWatchCooldownTicks;
    }

    public void setSkinstealerWatchCooldownTicks(int skinstealerWatchCooldownTicks) {
        this.skinstealerWatchCooldownTicks = Math.max(skinstealerWatchCooldownTicks, 0);
    }

    public void tickSkinstealerWatchCooldown() {
        if (this.skinstealerWatchCooldownTicks > 0)
            this.skinstealerWatchCooldownTicks--;
    }

    public int getSkinstealerAttackCooldownTicks() {
        return this.skinstealerAttackCooldownTicks;
    }

    public void setSkinstealerAttackCooldownTicks(int skinstealerAttackCooldownTicks) {
        this.skinstealerAttackCooldownTicks = Math.max(skinstealerAttackCooldownTicks, 0);
    }

    public void tickSkinstealerAttackCooldown() {
        if (this.skinstealerAttackCooldownTicks > 0)
            this.skinstealerAttackCooldownTicks--;
    }

    public BlockPos getHeardNoisePos() {
        return this.heardNoisePos;
    }

    public void setHeardNoisePos(BlockPos heardNoisePos) {
        this.heardNoisePos = heardNoisePos;
    }

    public int getHeardNoiseTicks() {
        return this.heardNoiseTicks;
    }

    public void setHeardNoiseTicks(int heardNoiseTicks) {
        // Setting zero or a negative value also forgets the position, so callers should set the
        // position after giving the count a positive value.
        this.heardNoiseTicks = Math.max(heardNoiseTicks, 0);
        if (this.heardNoiseTicks == 0)
            this.heardNoisePos = null;
    }

    public void tickHeardNoise() {
        // For example, a count of 1 drops to 0 on this call and heardNoisePos becomes null in the
        // same step.
        if (this.heardNoiseTicks > 0) {
            this.heardNoiseTicks--;
            if (this.heardNoiseTicks == 0)
                this.heardNoisePos = null;
        }
    }

    public float getNoiseLevel() {
        return this.noiseLevel;
    }

    public void setNoiseLevel(float noiseLevel) {
        // Clamped to 0..1, so 1.4 is stored as 1.0 and -0.2 is stored as 0.0.
        this.noiseLevel = Math.max(0.0F, Math.min(1.0F, noiseLevel));
    }

    public float getStamina() {
        return this.stamina;
    }

    public void setStamina(float stamina) {
        // Clamped to 0..MAX_STAMINA, so 130 is stored as 100 and -5 is stored as 0.
        this.stamina = Math.max(0.0F, Math.min(MAX_STAMINA, stamina));
    }

    public int getStaminaRegenDelay() {
        return this.staminaRegenDelay;
    }

    public void setStaminaRegenDelay(int staminaRegenDelay) {
        this.staminaRegenDelay = Math.max(staminaRegenDelay, 0);
    }

    public void tickStaminaRegenDelay() {
        if (this.staminaRegenDelay > 0)
            this.staminaRegenDelay--;
    }

    public int getExhaustedTicks() {
        return this.exhaustedTicks;
    }

    public void setExhaustedTicks(int exhaustedTicks) {
        this.exhaustedTicks = Math.max(exhaustedTicks, 0);
    }

    public void tickExhausted() {
        if (this.exhaustedTicks > 0)
            this.exhaustedTicks--;
    }

    public float getDarkness() {
        return this.darkness;
    }

    public void setDarkness(float darkness) {
        this.darkness = Math.max(0.0F, Math.min(1.0F, darkness));
    }

    public float getScreenShake() {
        return this.screenShake;
    }

    public void setScreenShake(float screenShake) {
        // Unlike the other gauges, screen shake may go up to 2.0.
        this.screenShake = Math.max(0.0F, Math.min(2.0F, screenShake));
    }

    public float getHeartbeatStrength() {
        return this.heartbeatStrength;
    }

    public void setHeartbeatStrength(float heartbeatStrength) {
        this.heartbeatStrength = Math.max(0.0F, Math.min(1.0F, heartbeatStrength));
    }

    public int getHeartbeatStage() {
        return this.heartbeatStage;
    }

    public void setHeartbeatStage(int heartbeatStage) {
        // Clamped to 0..4, so 7 is stored as 4.
        this.heartbeatStage = Math.max(0, Math.min(4, heartbeatStage));
    }

    public float getSanity() {
        return this.sanity;
    }

    public void setSanity(float sanity) {
        this.sanity = Math.max(0.0F, Math.min(BackroomsSanitySystem.MAX_SANITY, sanity));
    }

    public int getBreathingMode() {
        return this.breathingMode;
    }

    public void setBreathingMode(int breathingMode) {
        // Clamped to 0..3.
        this.breathingMode = Math.max(0, Math.min(3, breathingMode));
    }

    public boolean isStaminaVisible() {
        return this.staminaVisible;
    }

    public void setStaminaVisible(boolean staminaVisible) {
        this.staminaVisible = staminaVisible;
    }
}
