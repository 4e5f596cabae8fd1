package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;

/**
 * Animal-only passive regeneration: every {@link #CHECK_INTERVAL_TICKS} ticks, each living
 * {@link Animal} whose regen timer is due resets its timer to another random 10–40 second delay
 * and, if injured, heals {@link #HEAL_AMOUNT} HP and shows a heart effect (if a player is nearby).
 * Hostile mobs ({@link Enemy}) are ignored entirely.
 */
public final class MobRegen {

	// Shared scan interval for the whole world, not a per-mob timer.
	private static final int CHECK_INTERVAL_TICKS = 20;

	private static final int MIN_DELAY_TICKS = 200; // 10 seconds
	private static final int MAX_DELAY_TICKS = 800; // 40 seconds

	private static final float HEAL_AMOUNT = 1.0F;

	// Hearts are only sent when a living player is within this distance of the mob.
	private static final double HEART_VISIBLE_RADIUS = 16.0;

	private MobRegen() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(MobRegen::tick);
	}

	private static int randomDelay(Mob mob) {
		// nextInt(800 - 200 + 1) returns 0..600, so the delay is 200..800 ticks inclusive.
		return MIN_DELAY_TICKS + mob.getRandom().nextInt(MAX_DELAY_TICKS - MIN_DELAY_TICKS + 1);
	}

	public static void showHeart(ServerLevel level, LivingEntity entity) {
		// One heart, 0.3 blocks above the top of the bounding box, with no spread or speed.
		level.sendParticles(
			ParticleTypes.HEART,
			entity.getX(),
			entity.getY() + entity.getBbHeight() + 0.3D,
			entity.getZ(),
			1,
			0.0,
			0.0,
			0.0,
			0.0
		);
	}

	private static void tick(MinecraftServer server) {
		// Timers are only checked on multiples of 20 ticks, so a heal can come up to 19 ticks
		// after it is due.
		if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) {
			return;
		}
		for (ServerLevel level : server.getAllLevels()) {
			long now = level.getGameTime();
			for (Entity entity : level.getAllEntities()) {
				// An Animal that also implements Enemy is skipped.
				if (entity instanceof Animal mob && !(mob instanceof Enemy) && mob.isAlive()) {
					// -1 means no timer yet. The first sighting only schedules, so a newly loaded
					// animal never heals on that scan.
					long next = mob.getAttachedOrElse(ModAttachments.MOB_NEXT_REGEN_TICK, -1L);
					if (next < 0) {
						mob.setAttached(ModAttachments.MOB_NEXT_REGEN_TICK, now + randomDelay(mob));
						continue;
					}
					if (now < next) {
						continue;
					}
					// The timer resets even at full health, so an animal hurt just afterwards
					// waits out the whole new delay.
					mob.setAttached(ModAttachments.MOB_NEXT_REGEN_TICK, now + randomDelay(mob));
					if (mob.getHealth() < mob.getMaxHealth()) {
						mob.heal(HEAL_AMOUNT);
						if (level.hasNearbyAlivePlayer(mob.getX(), mob.getY(), mob.getZ(), HEART_VISIBLE_RADIUS)) {
							showHeart(level, mob);
						}
					}
				}
			}
		}
	}
}
