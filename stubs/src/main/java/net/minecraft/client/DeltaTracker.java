// Stand-in for Minecraft 26.1 net.minecraft.client.DeltaTracker: the part of a tick that has passed when a frame is drawn.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = ignored -> 1.0F;

    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
