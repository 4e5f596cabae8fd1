// Stand-in for Minecraft 26.1 net.minecraft.world.entity.SpawnPlacementTypes: the placement kinds this project names.
package net.minecraft.world.entity;

/**
 * Vanilla also lets spawns stand in non-air passable blocks like grass; here feet and head need
 * air.
 */
public interface SpawnPlacementTypes {
    // Feet and head in air, solid (non-air) ground below.
    SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
        && !level.getBlockState(pos.below()).isAir();
}
