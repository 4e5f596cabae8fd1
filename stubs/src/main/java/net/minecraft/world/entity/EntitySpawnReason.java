// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EntitySpawnReason: only the members this project calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL,
    SPAWNER,
    MOB_SUMMONED,
    COMMAND,
    EVENT,
    TRIGGERED
}
