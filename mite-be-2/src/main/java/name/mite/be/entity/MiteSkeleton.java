/*
 * Abstract skeleton base that only forwards its constructor, giving the mod's skeleton-bodied mobs
 * one common supertype.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.level.Level;

/** Base of the mod's skeleton-bodied mobs. */
public abstract class MiteSkeleton extends AbstractSkeleton {
	protected MiteSkeleton(EntityType<? extends MiteSkeleton> type, Level level) {
		super(type, level);
	}
}
