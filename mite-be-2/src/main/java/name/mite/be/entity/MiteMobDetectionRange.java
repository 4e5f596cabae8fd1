/*
 * On every entity load, adds a follow-range modifier to mobs that ModEntities.isMiteMob accepts,
 * and skips any mob that already carries it.
 */
package name.mite.be.entity;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * The mod's zombies and skeletons ({@link ModEntities#isMiteMob}) spot targets from half again as
 * far: a transient {@code ADD_MULTIPLIED_TOTAL} follow-range modifier, added on load.
 */
public final class MiteMobDetectionRange {
	private static final Identifier MODIFIER_ID = MiteBe2.id("mite_mob_detection_range");
	/**
	 * With ADD_MULTIPLIED_TOTAL the final value is multiplied by 1 + 0.5, so a 32-block range
	 * becomes 48.
	 */
	private static final double MULTIPLIER = 0.5D;

	private MiteMobDetectionRange() {
	}

	public static void initialize() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (!(entity instanceof Mob mob) || !ModEntities.isMiteMob(mob)) {
				return;
			}
			AttributeInstance followRange = mob.getAttribute(Attributes.FOLLOW_RANGE);
			// Transient modifiers are not saved, so a mob loaded from disk needs the modifier
			// again; this check stops a second add, which would clash on the same id, when an
			// already modified mob fires the event again.
			if (followRange == null || followRange.getModifier(MODIFIER_ID) != null) {
				return;
			}
			followRange.addTransientModifier(new AttributeModifier(MODIFIER_ID, MULTIPLIER, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		});
	}
}
