/*
 * Once every 20 server ticks during a dead sun, every living monster-category mob in the overworld
 * whose eye position sees the sky is set on fire for eight seconds. Only the overworld is scanned,
 * and DeadSunExposure decides what counts as exposed.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;

/**
 * During a dead sun, hostile overworld mobs under the open sky catch fire.
 */
public final class DeadSunMobBurn {
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final float BURN_SECONDS = 8.0f;

    private DeadSunMobBurn() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(DeadSunMobBurn::tick);
    }

    private static void tick(MinecraftServer server) {
        // Checking the cheap tick filter first skips the schedule check and the entity scan on 19
        // of every 20 ticks.
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;
        ServerLevel overworld = server.overworld();
        if (!DeadSunSchedule.isDeadSun(overworld.getOverworldClockTime())) return;
        for (Entity entity : overworld.getAllEntities()) {
            if (entity instanceof Mob mob && mob.isAlive()
                    && mob.getType().getCategory() == MobCategory.MONSTER
                    && DeadSunExposure.isExposed(overworld, BlockPos.containing(mob.getX(), mob.getEyeY(), mob.getZ()))) {
                // The fire is reapplied every second while the mob stays exposed. An eight-second
                // burn outlasts the one-second gap between checks, so the fire never lapses.
                mob.igniteForSeconds(BURN_SECONDS);
            }
        }
    }
}
