/*
 * Wither skeleton subclass that only forwards its constructor, keeping vanilla wither skeleton
 * behavior unchanged.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.level.Level;

public class WitherSkeletonKingEntity extends WitherSkeleton {
	public WitherSkeletonKingEntity(EntityType<? extends WitherSkeletonKingEntity> type, Level level) {
		super(type, level);
	}
}
