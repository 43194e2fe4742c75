/*
 * Declares the whistle key binding and registers it through the mod-bus key registration event on
 * the client.
 */
package net.mcreator.backroomslifeform.client;

import net.mcreator.backroomslifeform.BackroomsLifeformMod;
import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BackroomsLifeformMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BackroomsKeyMappings {
    /**
     * The two strings are translation keys for the binding and its controls category; 72 is the
     * default key code, which players can rebind.
     */
    public static final KeyMapping WHISTLE = new KeyMapping("key.backrooms_lifeform.whistle", 72,
            "key.categories.backrooms_lifeform");

    private BackroomsKeyMappings() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(WHISTLE);
    }
}
