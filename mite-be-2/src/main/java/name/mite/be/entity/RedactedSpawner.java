package name.mite.be.entity;

import name.mite.be.interloper.InterlopeSite;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

/**
 * Inside the redaction zone at night ({@link InterlopeSite#redactedOnly}) only the Redacted
 * spawn: a monster that appears there, freshly spawned and not persistent, is replaced by one on
 * the next tick.
 */
public final class RedactedSpawner {
	private RedactedSpawner() {
	}

	public static void initialize() {
		ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
			if (!(entity instanceof Mob mob) || mob instanceof RedactedEntity || mob.tickCount > 0 || mob.isPersistenceRequired()
					|| mob.getType().getCategory() != MobCategory.MONSTER || !InterlopeSite.redactedOnly(level, mob.blockPosition())) {
				return;
			}
			level.getServer().execute(() -> replace(level, mob));
		});
	}

	private static void replace(ServerLevel level, Mob mob) {
		if (mob.isRemoved()) {
			return;
		}
		RedactedEntity redacted = ModEntities.REDACTED.create(level, EntitySpawnReason.NATURAL);
		if (redacted == null) {
			return;
		}
		redacted.snapTo(mob.getX(), mob.getY(), mob.getZ(), mob.getYRot(), mob.getXRot());
		redacted.finalizeSpawn(level, level.getCurrentDifficultyAt(redacted.blockPosition()), EntitySpawnReason.NATURAL, null);
		mob.discard();
		level.addFreshEntity(redacted);
	}
}
