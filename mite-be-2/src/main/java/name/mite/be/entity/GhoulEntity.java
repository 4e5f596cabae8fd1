/*
 * Extends MiteZombie, adding nothing beyond forwarding type and level.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GhoulEntity extends MiteZombie {
	public GhoulEntity(EntityType<? extends GhoulEntity> type, Level level) {
		super(type, level);
	}
}
