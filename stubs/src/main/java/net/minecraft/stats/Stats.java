// Stand-in for Minecraft 26.1 net.minecraft.stats.Stats: the vanilla statistics this project reads.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final StatType<Identifier> CUSTOM = new StatType<>();
    // Ticks played.
    public static final Identifier PLAY_TIME = Identifier.withDefaultNamespace("play_time");

    private Stats() {
    }
}
