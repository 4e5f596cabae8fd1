// Stand-in for Minecraft 26.1 net.minecraft.world.entity.Pose: only the members this project calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    SLEEPING,
    SWIMMING,
    CROUCHING
}
