// Stand-in for Minecraft 26.1 net.minecraft.world.entity.MoverType: what moves an entity.
package net.minecraft.world.entity;

public enum MoverType {
    SELF, PLAYER
}
