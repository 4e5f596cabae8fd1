/*
 * Abstract zombie base that only forwards its constructor, giving the mod's zombie mobs, such as
 * RevenantEntity, one shared supertype.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;

/** Base of the mod's zombie-bodied mobs. */
public abstract class MiteZombie extends Zombie {
	protected MiteZombie(EntityType<? extends MiteZombie> type, Level level) {
		super(type, level);
	}
}
