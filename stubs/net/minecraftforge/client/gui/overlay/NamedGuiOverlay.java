// Stand-in for Forge's net.minecraftforge.client.gui.overlay.NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the id, while Forge also keeps the overlay.
 */
public record NamedGuiOverlay(ResourceLocation id) {
}
