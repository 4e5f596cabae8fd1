// Stand-in for brigadier's com.mojang.brigadier.context.CommandContext: the source and the parsed arguments of one command run.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // A value of the wrong type throws ClassCastException here, while brigadier throws
        // IllegalArgumentException.
        return type.cast(value);
    }

    public void putArgument(String name, Object value) {
        arguments.put(name, value);
    }
}
