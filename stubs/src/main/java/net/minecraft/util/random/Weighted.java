// Stand-in for Minecraft 26.1 net.minecraft.util.random.Weighted: a value with its weight.
package net.minecraft.util.random;

public record Weighted<T>(T value, int weight) {
}
