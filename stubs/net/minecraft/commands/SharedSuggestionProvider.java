// Stand-in for Minecraft's net.minecraft.commands.SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * Offers only the permission check and string suggestions, while Minecraft's also lists player
 * names, teams, levels and registry ids.
 */
public interface SharedSuggestionProvider {
	boolean m_6761_(int level);

	static CompletableFuture<Suggestions> m_82970_(Iterable<String> strings, SuggestionsBuilder builder) {
		String input = builder.getRemaining().toLowerCase(Locale.ROOT);
		for (String s : strings)
			if (matchesSubStr(input, s.toLowerCase(Locale.ROOT)))
				builder.suggest(s);
		return builder.buildFuture();
	}

	static CompletableFuture<Suggestions> m_82981_(Stream<String> strings, SuggestionsBuilder builder) {
		return m_82970_(strings::iterator, builder);
	}

	static boolean matchesSubStr(String input, String candidate) {
		for (int i = 0; !candidate.startsWith(input, i); i++) {
			i = candidate.indexOf('_', i);
			if (i < 0)
				return false;
		}
		return true;
	}
}
