// Stand-in for Brigadier's com.mojang.brigadier.exceptions.DynamicCommandExceptionType (also serves as Dynamic2CommandExceptionType).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.function.Function;

public class DynamicCommandExceptionType implements CommandExceptionType {
	private final Function<Object[], Message> function;

	public DynamicCommandExceptionType(Function<Object[], Message> function) {
		this.function = function;
	}

	/**
	 * Brigadier's type also has create() without a reader; only this form exists here.
	 */
	public CommandSyntaxException createWithContext(StringReader reader, Object... args) {
		return new CommandSyntaxException(this, function.apply(args), reader.getString(), reader.getCursor());
	}
}
