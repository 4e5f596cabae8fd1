/*
 * Entity class that behaves exactly as a piglin brute, under whatever EntityType constructs it.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.level.Level;

public class MegaBruteEntity extends PiglinBrute {
	public MegaBruteEntity(EntityType<? extends MegaBruteEntity> type, Level level) {
		super(type, level);
	}
}
