// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.Witch: the witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Constructor only, unlike the game's witch.
 */
public class Witch extends Monster {
    public Witch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }
}
