// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.zombie.ZombifiedPiglin: the zombified piglin.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No anger at attackers, unlike the game's.
 */
public class ZombifiedPiglin extends Zombie {
    public ZombifiedPiglin(EntityType<? extends ZombifiedPiglin> type, Level level) {
        super(type, level);
    }
}
