/*
 * Extends MiteSkeleton, forwarding type and level without adding behaviour.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LongdeadEntity extends MiteSkeleton {
	public LongdeadEntity(EntityType<? extends LongdeadEntity> type, Level level) {
		super(type, level);
	}
}
