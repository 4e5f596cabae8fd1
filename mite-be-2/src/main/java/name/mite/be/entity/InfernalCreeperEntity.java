/*
 * A Creeper subclass with no extra behaviour; the constructor just forwards type and level.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

public class InfernalCreeperEntity extends Creeper {
	public InfernalCreeperEntity(EntityType<? extends InfernalCreeperEntity> type, Level level) {
		super(type, level);
	}
}
