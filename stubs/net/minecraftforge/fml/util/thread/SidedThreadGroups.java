// Stand-in for Forge's net.minecraftforge.fml.util.thread.SidedThreadGroups.
package net.minecraftforge.fml.util.thread;

public final class SidedThreadGroups {
	/**
	 * Forge types this as a SidedThreadGroup that carries its logical side.
	 */
	public static final ThreadGroup SERVER = new ThreadGroup("SERVER");
}
