/*
 * A Creeper subclass that adds nothing; its constructor forwards the type and level to Creeper.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

public class GlitchedCreeperEntity extends Creeper {
	public GlitchedCreeperEntity(EntityType<? extends GlitchedCreeperEntity> type, Level level) {
		super(type, level);
	}
}
