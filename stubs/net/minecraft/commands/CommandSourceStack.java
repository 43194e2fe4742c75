// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack implements SharedSuggestionProvider {
	public static final SimpleCommandExceptionType ERROR_NOT_PLAYER = new SimpleCommandExceptionType(() -> "A player is required to run this command here");
	private final CommandSource source;
	private final MinecraftServer server;
	@Nullable
	private final Entity entity;
	private final int permissionLevel;

	public CommandSourceStack(CommandSource source, MinecraftServer server, @Nullable Entity entity, int permissionLevel) {
		this.source = source;
		this.server = server;
		this.entity = entity;
		this.permissionLevel = permissionLevel;
	}

	public void m_288197_(Supplier<Component> message, boolean allowLogging) {
		// allowLogging is ignored; Minecraft also broadcasts the message to operators when it is
		// true.
		source.sendSystemMessage(message.get());
	}

	public void m_81352_(Component message) {
		source.sendSystemMessage(message);
	}

	@Nullable
	public Entity m_81373_() {
		return entity;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw ERROR_NOT_PLAYER.create();
	}

	public MinecraftServer m_81377_() {
		return server;
	}

	@Override
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}
}
