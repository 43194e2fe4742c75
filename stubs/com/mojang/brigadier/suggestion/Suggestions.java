// Stand-in for Brigadier's com.mojang.brigadier.suggestion.Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
	private final List<Suggestion> list;

	private Suggestions(List<Suggestion> list) {
		this.list = list;
	}

	public static CompletableFuture<Suggestions> empty() {
		return CompletableFuture.completedFuture(new Suggestions(List.of()));
	}

	public static Suggestions create(Collection<Suggestion> suggestions) {
		// Equal texts collapse to the last one given; Brigadier first widens every range to a
		// shared one.
		TreeMap<String, Suggestion> sorted = new TreeMap<>(String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder()));
		for (Suggestion s : suggestions)
			sorted.put(s.getText(), s);
		return new Suggestions(new ArrayList<>(sorted.values()));
	}

	public static Suggestions merge(Collection<Suggestions> all) {
		List<Suggestion> list = new ArrayList<>();
		all.forEach(s -> list.addAll(s.list));
		return create(list);
	}

	public List<Suggestion> getList() {
		return list;
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}
}
