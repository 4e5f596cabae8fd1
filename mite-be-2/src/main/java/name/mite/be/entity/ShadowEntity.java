/*
 * Zombie subclass on the mod's zombie base, with no behavior of its own.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShadowEntity extends MiteZombie {
	public ShadowEntity(EntityType<? extends ShadowEntity> type, Level level) {
		super(type, level);
	}
}
