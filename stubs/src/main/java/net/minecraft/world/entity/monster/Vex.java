// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.Vex: the vex.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Constructor only, unlike the game's vex.
 */
public class Vex extends Monster {
    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }
}
