// Stand-in for brigadier's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, s -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.canRead()) {
            if (parse.errors.size() == 1) {
                throw parse.errors.get(0);
            }
            throw new CommandSyntaxException(parse.nodes.isEmpty() ? UNKNOWN : "Incorrect argument for command",
                    parse.input, parse.cursor);
        }
        CommandNode<S> last = parse.last();
        if (last == null || last.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN, parse.input, parse.cursor);
        }
        // Runs only the last node's command. Brigadier's own dispatcher also follows redirects and
        // forks, which this stub does not.
        return last.getCommand().run(parse.context());
    }

    public ParseResults<S> parse(String input, S source) {
        ParseResults<S> start = new ParseResults<>(source, input, List.of(), 0, 0, 0, new HashMap<>(), List.of());
        return parseNodes(root, new StringReader(input), start);
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader reader, ParseResults<S> so) {
        int start = reader.getCursor();
        List<CommandSyntaxException> errors = new ArrayList<>();
        ParseResults<S> best = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(so.source)) {
                continue;
            }
            Map<String, Object> args = new HashMap<>(so.args);
            try {
                if (!child.parse(reader, args)) {
                    reader.setCursor(start);
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data",
                            reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                reader.setCursor(start);
                continue;
            }
            ParseResults<S> found = so.with(child, start, reader.getCursor(), args);
            if (reader.canRead()) {
                reader.skip();
                found = parseNodes(child, reader, found);
            }
            reader.setCursor(start);
            // Any literal that parses ends the search at once. Brigadier likewise tries only the
            // matching literal when one matches.
            if (child instanceof LiteralCommandNode) {
                return found;
            }
            if (best == null || score(found) < score(best)) {
                best = found;
            }
        }
        return best != null ? best : so.stopped(start, errors);
    }

    private static int score(ParseResults<?> p) {
        return (p.canRead() ? 1000 : 0) + p.errors.size();
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int n = parse.nodes.size();
        CommandNode<S> parent = n == 0 ? root : parse.nodes.get(n - 1);
        int start = parse.cursor;
        if (n > 0 && parse.end == parse.input.length()) {
            parent = n > 1 ? parse.nodes.get(n - 2) : root;
            start = parse.start;
        }
        CommandContext<S> context = parse.context();
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (child.canUse(parse.source)) {
                try {
                    futures.add(child.listSuggestions(context, new SuggestionsBuilder(parse.input, start)));
                } catch (CommandSyntaxException ignored) {
                }
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).thenApply(v -> {
            TreeSet<String> all = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            futures.forEach(f -> all.addAll(f.join().getList()));
            return new Suggestions(new ArrayList<>(all));
        });
    }
}
