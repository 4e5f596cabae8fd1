// Stand-in for Minecraft 26.1 net.minecraft.world.level.LevelReader: a readable view of a level.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
