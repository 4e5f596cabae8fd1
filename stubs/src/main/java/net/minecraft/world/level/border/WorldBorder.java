// Stand-in for Minecraft 26.1 net.minecraft.world.level.border.WorldBorder: only named as a parameter type here.
package net.minecraft.world.level.border;

public class WorldBorder {
}
