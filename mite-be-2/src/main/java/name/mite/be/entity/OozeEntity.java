/*
 * Slime subclass with no behavior of its own. Its placement and biome entries are set in
 * OozeSpawning.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.level.Level;

public class OozeEntity extends Slime {
	public OozeEntity(EntityType<? extends OozeEntity> type, Level level) {
		super(type, level);
	}
}
