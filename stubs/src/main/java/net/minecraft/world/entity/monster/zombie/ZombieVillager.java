// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.zombie.ZombieVillager: the zombie villager.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * No villager data or curing, unlike the game's.
 */
public class ZombieVillager extends Zombie {
    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }
}
