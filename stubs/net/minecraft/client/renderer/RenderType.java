// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name and texture, while Minecraft's render types also carry vertex format, shader
 * and other render state.
 */
public class RenderType {
	private static final Map<String, RenderType> MEMO = new HashMap<>();
	public final String name;
	public final ResourceLocation texture;

	private RenderType(String name, ResourceLocation texture) {
		this.name = name;
		this.texture = texture;
	}

	private static RenderType of(String name, ResourceLocation texture) {
		return MEMO.computeIfAbsent(name + "|" + texture, k -> new RenderType(name, texture));
	}

	public static RenderType m_110458_(ResourceLocation texture) {
		return of("entity_cutout_no_cull", texture);
	}

	public static RenderType m_110488_(ResourceLocation texture) {
		return of("eyes", texture);
	}

	public static RenderType m_234338_(ResourceLocation texture) {
		return of("entity_translucent_emissive", texture);
	}

	@Override
	public String toString() {
		return name + "[" + texture + "]";
	}
}
