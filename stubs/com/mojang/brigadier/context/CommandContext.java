// Stand-in for Brigadier's com.mojang.brigadier.context.CommandContext (also does CommandContextBuilder's part).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;
	private final List<CommandNode<S>> nodes;
	private Command<S> command;
	private int lastStart;
	private int lastEnd;

	public CommandContext(S source, String input) {
		this(source, input, new LinkedHashMap<>(), new ArrayList<>());
	}

	private CommandContext(S source, String input, Map<String, Object> arguments, List<CommandNode<S>> nodes) {
		this.source = source;
		this.input = input;
		this.arguments = arguments;
		this.nodes = nodes;
	}

	public CommandContext<S> copy() {
		CommandContext<S> copy = new CommandContext<>(source, input, new LinkedHashMap<>(arguments), new ArrayList<>(nodes));
		copy.command = command;
		copy.lastStart = lastStart;
		copy.lastEnd = lastEnd;
		return copy;
	}

	public S getSource() {
		return source;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		Object result = arguments.get(name);
		if (result == null)
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		if (!MethodType.methodType(clazz).wrap().returnType().isInstance(result))
			throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
		return (V) result;
	}

	public Command<S> getCommand() {
		return command;
	}

	public List<CommandNode<S>> getNodes() {
		return nodes;
	}

	public int getLastStart() {
		return lastStart;
	}

	public int getLastEnd() {
		return lastEnd;
	}

	/**
	 * Stores the bare value, whereas Brigadier keeps each argument together with its text range.
	 */
	public void withArgument(String name, Object value) {
		arguments.put(name, value);
	}

	/**
	 * Only the newest node's start and end survive here, while Brigadier records a range with
	 * every parsed node.
	 */
	public void withNode(CommandNode<S> node, int start, int end) {
		nodes.add(node);
		lastStart = start;
		lastEnd = end;
	}

	public void withCommand(Command<S> command) {
		this.command = command;
	}
}
