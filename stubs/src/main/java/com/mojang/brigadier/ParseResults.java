// Stand-in for brigadier's com.mojang.brigadier.ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unlike brigadier's class, which wraps a context builder, a string reader and a map of errors per
 * node, this one keeps the node path, cursor and errors itself.
 */
public class ParseResults<S> {
    final S source;
    final String input;
    final List<CommandNode<S>> nodes;
    final int start;
    final int end;
    final int cursor;
    final Map<String, Object> args;
    final List<CommandSyntaxException> errors;

    ParseResults(S source, String input, List<CommandNode<S>> nodes, int start, int end, int cursor,
                 Map<String, Object> args, List<CommandSyntaxException> errors) {
        this.source = source;
        this.input = input;
        this.nodes = nodes;
        this.start = start;
        this.end = end;
        this.cursor = cursor;
        this.args = args;
        this.errors = errors;
    }

    ParseResults<S> with(CommandNode<S> node, int start, int end, Map<String, Object> args) {
        List<CommandNode<S>> path = new ArrayList<>(nodes);
        path.add(node);
        return new ParseResults<>(source, input, path, start, end, end, args, List.of());
    }

    ParseResults<S> stopped(int cursor, List<CommandSyntaxException> errors) {
        return new ParseResults<>(source, input, nodes, start, end, cursor, args, errors);
    }

    CommandNode<S> last() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1);
    }

    boolean canRead() {
        return cursor < input.length();
    }

    CommandContext<S> context() {
        return new CommandContext<>(source, args);
    }
}
