/*
 * Cave spider subclass that only forwards its constructor, so it keeps vanilla cave spider
 * behavior.
 */
package name.mite.be.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.level.Level;

public class PhaseSpiderEntity extends CaveSpider {
	public PhaseSpiderEntity(EntityType<? extends PhaseSpiderEntity> type, Level level) {
		super(type, level);
	}
}
