// Stand-in for Brigadier's com.mojang.brigadier.exceptions.BuiltInExceptions.
package com.mojang.brigadier.exceptions;

/**
 * Brigadier keeps these private and gives them out through getters on
 * CommandSyntaxException.BUILT_IN_EXCEPTIONS, not as public static fields.
 */
public final class BuiltInExceptions {
	public static final DynamicCommandExceptionType DOUBLE_TOO_SMALL = bound("Double must not be less than ");
	public static final DynamicCommandExceptionType DOUBLE_TOO_BIG = bound("Double must not be more than ");
	public static final DynamicCommandExceptionType INTEGER_TOO_SMALL = bound("Integer must not be less than ");
	public static final DynamicCommandExceptionType INTEGER_TOO_BIG = bound("Integer must not be more than ");
	public static final SimpleCommandExceptionType READER_EXPECTED_INT = new SimpleCommandExceptionType(() -> "Expected integer");
	public static final DynamicCommandExceptionType READER_INVALID_INT = new DynamicCommandExceptionType(a -> () -> "Invalid integer '" + a[0] + "'");
	public static final SimpleCommandExceptionType READER_EXPECTED_DOUBLE = new SimpleCommandExceptionType(() -> "Expected double");
	public static final DynamicCommandExceptionType READER_INVALID_DOUBLE = new DynamicCommandExceptionType(a -> () -> "Invalid double '" + a[0] + "'");
	public static final SimpleCommandExceptionType READER_EXPECTED_BOOL = new SimpleCommandExceptionType(() -> "Expected bool");
	public static final DynamicCommandExceptionType READER_INVALID_BOOL = new DynamicCommandExceptionType(a -> () -> "Invalid bool, expected true or false but found '" + a[0] + "'");
	public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND = new SimpleCommandExceptionType(() -> "Unknown command");
	public static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(() -> "Incorrect argument for command");
	public static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR = new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");

	private BuiltInExceptions() {
	}

	/**
	 * Arguments are (found, limit), the order of Brigadier's two-argument type, which this varargs
	 * type stands in for.
	 */
	private static DynamicCommandExceptionType bound(String text) {
		return new DynamicCommandExceptionType(a -> () -> text + a[1] + ", found " + a[0]);
	}
}
