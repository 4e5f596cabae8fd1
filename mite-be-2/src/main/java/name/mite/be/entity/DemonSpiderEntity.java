/*
 * A Spider subclass that adds no behaviour; its constructor hands type and level straight to
 * Spider.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.level.Level;

public class DemonSpiderEntity extends Spider {
	public DemonSpiderEntity(EntityType<? extends DemonSpiderEntity> type, Level level) {
		super(type, level);
	}
}
