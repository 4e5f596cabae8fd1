// Stand-in for Minecraft 26.1 net.minecraft.stats.Stat: one statistic, a value of a stat type.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
