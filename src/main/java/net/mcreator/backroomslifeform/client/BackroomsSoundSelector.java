/*
 * Maps the integer heartbeat stages and breathing modes held on the client to sound events.
 */
package net.mcreator.backroomslifeform.client;

import net.mcreator.backroomslifeform.registry.BackroomsExtraSounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public final class BackroomsSoundSelector {
    private BackroomsSoundSelector() {
    }

    /**
     * Stages 1 to 4 pick the slow, medium, fast and extreme variants; 0 or any other value falls
     * back to the base heartbeat sound.
     */
    public static SoundEvent selectHeartbeat(int stage) {
        return switch (stage) {
            case 1 -> BackroomsExtraSounds.HEARTBEAT_SLOW.get();
            case 2 -> BackroomsExtraSounds.HEARTBEAT_MEDIUM.get();
            case 3 -> BackroomsExtraSounds.HEARTBEAT_FAST.get();
            case 4 -> BackroomsExtraSounds.HEARTBEAT_EXTREME.get();
            default -> BackroomsExtraSounds.HEARTBEAT.get();
        };
    }

    /**
     * Modes 1 to 3 pick run, tired and exhausted breathing; any other mode, 0 included, gets a
     * SoundEvents constant instead of null.
     */
    public static SoundEvent selectBreathing(int mode) {
        return switch (mode) {
            case 1 -> BackroomsExtraSounds.BREATHING_RUN.get();
            case 2 -> BackroomsExtraSounds.BREATHING_TIRED.get();
            case 3 -> BackroomsExtraSounds.BREATHING_EXHAUSTED.get();
            default -> SoundEvents.f_271165_;
        };
    }
}
