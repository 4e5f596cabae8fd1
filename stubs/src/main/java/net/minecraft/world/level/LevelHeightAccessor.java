// Stand-in for Minecraft 26.1 net.minecraft.world.level.LevelHeightAccessor: a level's height range.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getMinY();

    int getHeight();
}
