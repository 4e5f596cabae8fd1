// Stand-in for brigadier's com.mojang.brigadier.CommandDispatcher: the command tree and a walk of it for one input line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    // Walks the tree word by word (literals before arguments, only nodes the source can use) and runs the last node's command.
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandContext<S> context = new CommandContext<>(source);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            CommandNode<S> next = null;
            CommandSyntaxException error = null;
            int start = reader.getCursor();
            for (boolean literals : new boolean[] {true, false}) {
                for (CommandNode<S> child : node.getChildren()) {
                    // The first child that parses wins here, while brigadier parses every relevant
                    // child and keeps the best-scoring result.
                    if (next != null || child instanceof LiteralCommandNode != literals || !child.canUse(source)) continue;
                    reader.setCursor(start);
                    try {
                        if (child.parse(reader, context) && (!reader.canRead() || reader.peek() == ' ')) next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                    }
                }
            }
            if (next == null) throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command");
            if (reader.canRead()) reader.skip();
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(context);
    }
}
