// Stand-in for Minecraft 26.1 net.minecraft.world.entity.PathfinderMob: a mob that walks to where it wants to be.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
