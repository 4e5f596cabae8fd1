// Stand-in for Minecraft 26.1 net.minecraft.world.Difficulty: the four difficulties.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
