// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestion.
package com.mojang.brigadier.suggestion;

public class Suggestion {
	private final int start;
	private final int end;
	private final String text;

	public Suggestion(int start, int end, String text) {
		this.start = start;
		this.end = end;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String apply(String input) {
		return input.substring(0, start) + text + input.substring(end);
	}
}
