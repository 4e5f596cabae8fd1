// Stand-in for Minecraft 26.1 net.minecraft.world.level.GameType: the game modes a player can be in.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
