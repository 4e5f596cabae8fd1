// Stand-in for Minecraft 26.1 net.minecraft.advancements.Criterion: a criterion, known by its trigger id.
package net.minecraft.advancements;

public record Criterion<T>(String trigger) {
}
