/*
 * Spider subclass with no added behavior. SpawnListFilter removes the vanilla spider from forest
 * spawn lists.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.level.Level;

public class WoodSpiderEntity extends Spider {
	public WoodSpiderEntity(EntityType<? extends WoodSpiderEntity> type, Level level) {
		super(type, level);
	}
}
