// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.skeleton.WitherSkeleton: the wither skeleton.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No wither effect on hit, unlike the game's.
 */
public class WitherSkeleton extends AbstractSkeleton {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) {
        super(type, level);
    }
}
