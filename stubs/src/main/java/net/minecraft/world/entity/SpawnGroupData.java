// Stand-in for Minecraft 26.1 net.minecraft.world.entity.SpawnGroupData: data shared by the mobs of one spawn group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
