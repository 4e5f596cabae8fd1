// Stand-in for Minecraft 26.1 net.minecraft.world.level.StructureManager: a level's structure starts; none are kept here.
package net.minecraft.world.level;

public class StructureManager {
}
