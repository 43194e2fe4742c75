// Stand-in for Brigadier's com.mojang.brigadier.StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(StringReader other) {
		this.string = other.string;
		this.cursor = other.cursor;
	}

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public String getRemaining() {
		return string.substring(cursor);
	}

	public boolean canRead(int length) {
		return cursor + length <= string.length();
	}

	public boolean canRead() {
		return canRead(1);
	}

	public char peek() {
		return string.charAt(cursor);
	}

	public void skip() {
		cursor++;
	}

	public static boolean isAllowedInUnquotedString(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
	}

	public String readUnquotedString() {
		int start = cursor;
		while (canRead() && isAllowedInUnquotedString(peek()))
			skip();
		return string.substring(start, cursor);
	}

	private String readNumber(SimpleCommandExceptionType expected) throws CommandSyntaxException {
		int start = cursor;
		while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '.' || peek() == '-'))
			skip();
		if (start == cursor)
			throw expected.createWithContext(this);
		return string.substring(start, cursor);
	}

	private CommandSyntaxException invalid(DynamicCommandExceptionType type, String value) {
		cursor -= value.length();
		return type.createWithContext(this, value);
	}

	public int readInt() throws CommandSyntaxException {
		String number = readNumber(BuiltInExceptions.READER_EXPECTED_INT);
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			throw invalid(BuiltInExceptions.READER_INVALID_INT, number);
		}
	}

	public double readDouble() throws CommandSyntaxException {
		String number = readNumber(BuiltInExceptions.READER_EXPECTED_DOUBLE);
		try {
			return Double.parseDouble(number);
		} catch (NumberFormatException e) {
			throw invalid(BuiltInExceptions.READER_INVALID_DOUBLE, number);
		}
	}

	public boolean readBoolean() throws CommandSyntaxException {
		// Reads only unquoted text, unlike Brigadier, whose readBoolean goes through readString
		// and so also accepts a quoted "true" or "false".
		String value = readUnquotedString();
		if (value.isEmpty())
			throw BuiltInExceptions.READER_EXPECTED_BOOL.createWithContext(this);
		if (value.equals("true") || value.equals("false"))
			return value.equals("true");
		throw invalid(BuiltInExceptions.READER_INVALID_BOOL, value);
	}
}
