// Stand-in for Minecraft 26.1 net.minecraft.util.context.ContextKeySet: the parameters a kind of loot context requires.
package net.minecraft.util.context;

import java.util.Set;

public record ContextKeySet(Set<ContextKey<?>> required) {
}
