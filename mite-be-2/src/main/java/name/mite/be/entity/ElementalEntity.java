/*
 * A MiteZombie subclass whose constructor passes type and level through unchanged.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ElementalEntity extends MiteZombie {
	public ElementalEntity(EntityType<? extends ElementalEntity> type, Level level) {
		super(type, level);
	}
}
