// Stand-in for Minecraft 26.1 net.minecraft.world.entity.npc.villager.Villager: a villager (its breeding age comes from AgeableMob).
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }
}
