// Stand-in for Minecraft's net.minecraft.commands.CommandSource.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/**
 * Lacks Minecraft's success, failure and admin-notice checks.
 */
public interface CommandSource {
	void sendSystemMessage(Component message);
}
