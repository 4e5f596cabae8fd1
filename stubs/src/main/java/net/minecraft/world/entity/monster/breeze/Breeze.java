// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.breeze.Breeze: the breeze.
package net.minecraft.world.entity.monster.breeze;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Constructor only, unlike the game's breeze with its AI.
 */
public class Breeze extends Monster {
    public Breeze(EntityType<? extends Breeze> type, Level level) {
        super(type, level);
    }
}
