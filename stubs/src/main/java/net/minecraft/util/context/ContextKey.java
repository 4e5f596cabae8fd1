// Stand-in for Minecraft 26.1 net.minecraft.util.context.ContextKey: a typed key of a loot context parameter.
package net.minecraft.util.context;

public final class ContextKey<T> {
    private final String name;

    public ContextKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
