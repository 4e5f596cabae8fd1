// Stand-in for Minecraft 26.1 net.minecraft.world.entity.MobCategory: the natural-spawning groups.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC
}
