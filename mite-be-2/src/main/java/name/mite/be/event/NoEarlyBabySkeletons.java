package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;

/**
 * Baby skeletons that load during the first 10 in-game days (by the overworld clock) are removed,
 * unless they require persistence.
 *
 * <p>The check runs when the entity loads, so a baby loaded before day 10 ends survives until it
 * is loaded again.</p>
 */
public final class NoEarlyBabySkeletons {

	private static final long BABY_SKELETON_DAY = 10;
	private static final long DAY_LENGTH_TICKS = 24_000L;

	private NoEarlyBabySkeletons() {
	}

	public static void initialize() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (!(entity instanceof AbstractSkeleton skeleton)) {
				return;
			}
			// Adult and persistence-required skeletons are never removed.
			if (!skeleton.isBaby() || skeleton.isPersistenceRequired()) {
				return;
			}
			ServerLevel overworld = level.getServer().overworld();
			// The overworld clock is used in every dimension. Clock 239,999 gives day 9, so the
			// skeleton is removed; 240,000 gives day 10, so it stays.
			long day = Math.floorDiv(overworld.getOverworldClockTime(), DAY_LENGTH_TICKS);
			if (day < BABY_SKELETON_DAY) {
				skeleton.discard();
			}
		});
	}
}
