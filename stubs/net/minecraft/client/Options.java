// Stand-in for Minecraft's net.minecraft.client.Options.
package net.minecraft.client;

public class Options {
	/**
	 * Starts empty, unlike Minecraft's full list of bindings.
	 */
	public KeyMapping[] keyMappings = new KeyMapping[0];
}
