// Stand-in for Brigadier's com.mojang.brigadier.CommandDispatcher (no redirects, forks or ambiguity checks).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.BuiltInExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> build = command.build();
		root.addChild(build);
		return build;
	}

	public RootCommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		return execute(parse(input, source));
	}

	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		StringReader reader = parse.getReader();
		if (reader.canRead()) {
			if (parse.getExceptions().size() == 1)
				throw parse.getExceptions().values().iterator().next();
			throw (parse.getContext().getNodes().isEmpty() ? BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND : BuiltInExceptions.DISPATCHER_UNKNOWN_ARGUMENT).createWithContext(reader);
		}
		CommandContext<S> context = parse.getContext();
		if (context.getCommand() == null)
			throw BuiltInExceptions.DISPATCHER_UNKNOWN_COMMAND.createWithContext(reader);
		// Runs the command directly and notifies no result consumer, whereas Brigadier's
		// dispatcher reports each completion to its consumer.
		return context.getCommand().run(context);
	}

	public ParseResults<S> parse(String command, S source) {
		return parseNodes(root, new StringReader(command), new CommandContext<>(source, command));
	}

	private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContext<S> contextSoFar) {
		Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
		List<ParseResults<S>> potentials = new ArrayList<>();
		for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
			if (!child.canUse(contextSoFar.getSource()))
				continue;
			CommandContext<S> context = contextSoFar.copy();
			StringReader reader = new StringReader(originalReader);
			try {
				// A RuntimeException from a node's parse escapes parseNodes here; Brigadier wraps
				// it in a dispatcher parse error and goes on to try other nodes.
				child.parse(reader, context);
				if (reader.canRead() && reader.peek() != ' ')
					throw BuiltInExceptions.DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR.createWithContext(reader);
			} catch (CommandSyntaxException e) {
				errors.put(child, e);
				continue;
			}
			context.withCommand(child.getCommand());
			if (reader.canRead(2)) {
				reader.skip();
				potentials.add(parseNodes(child, reader, context));
			} else
				potentials.add(new ParseResults<>(context, reader, Map.of()));
		}
		if (potentials.isEmpty())
			return new ParseResults<>(contextSoFar, originalReader, errors);
		potentials.sort((a, b) -> Boolean.compare(a.getReader().canRead(), b.getReader().canRead()) * 2 + Boolean.compare(!a.getExceptions().isEmpty(), !b.getExceptions().isEmpty()));
		return potentials.get(0);
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
		CommandContext<S> context = parse.getContext();
		String input = parse.getReader().getString();
		List<CommandNode<S>> nodes = context.getNodes();
		int n = nodes.size(), end = context.getLastEnd();
		CommandNode<S> parent = n == 0 ? root : end < input.length() ? nodes.get(n - 1) : n == 1 ? root : nodes.get(n - 2);
		int start = n == 0 ? 0 : end < input.length() ? end + 1 : context.getLastStart();
		List<Suggestions> all = new ArrayList<>();
		for (CommandNode<S> child : parent.getChildren()) {
			if (!child.canUse(context.getSource()))
				continue;
			try {
				all.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join());
			} catch (CommandSyntaxException ignored) {
			}
		}
		return CompletableFuture.completedFuture(Suggestions.merge(all));
	}
}
