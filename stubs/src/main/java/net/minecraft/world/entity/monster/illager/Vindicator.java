// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.illager.Vindicator: the vindicator.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * Constructor only, unlike the game's vindicator with its goals.
 */
public class Vindicator extends Monster {
    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }
}
