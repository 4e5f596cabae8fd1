/*
 * Slime subclass that only forwards its constructor and adds no behavior of its own.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;

public class MiteSlime extends Slime {
	public MiteSlime(EntityType<? extends MiteSlime> type, Level level) {
		super(type, level);
	}
}
