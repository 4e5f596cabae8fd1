/*
 * A BoneLordEntity subtype whose constructor only forwards type and level.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BigBoneLordEntity extends BoneLordEntity {
	public BigBoneLordEntity(EntityType<? extends BigBoneLordEntity> type, Level level) {
		super(type, level);
	}
}
