/*
 * Every mob that loads is tracked until it unloads, and each server tick walks a copy of that set.
 * A mob hunting a deep player gets a start tick the first time. After 1200 ticks it loses its
 * target, and a Drop record bars it from that same player for another 1200 ticks by clearing the
 * target on every tick it retargets them. The three collections share mob keys, and unload removes
 * a mob from all of them.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import name.mite.be.entity.ModEntities;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/**
 * Underground, chases don't last: a mob that has targeted a player below Y 55 (or in the Deep
 * Underworld) for {@link #TIMEOUT_TICKS} in a row drops its target and leaves that player be, while
 * they stay deep, for as long again.
 */
public final class DeepAggroTimeout {

    private static final long TIMEOUT_TICKS = 1200L; // 1 minute at 20 TPS
    private static final double SURFACE_MIN_Y = 55.0;

    private static final Set<Mob> TRACKED_MOBS = new HashSet<>();
    private static final Map<Mob, Long> AGGRO_START_TICK = new HashMap<>();
    private static final Map<Mob, Drop> DROPS = new HashMap<>();

    private record Drop(Player player, long tick) {}

    private DeepAggroTimeout() {}

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (entity instanceof Mob mob) {
                TRACKED_MOBS.add(mob);
            }
        });
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            if (entity instanceof Mob mob) {
                TRACKED_MOBS.remove(mob);
                AGGRO_START_TICK.remove(mob);
                DROPS.remove(mob);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(DeepAggroTimeout::tick);
    }

    private static void tick(MinecraftServer server) {
        // Iterates over a snapshot, so any change to the set during the loop leaves this pass
        // unaffected.
        for (Mob mob : List.copyOf(TRACKED_MOBS)) {
            // A removed mob, a missing player target, or a player back at Y 55 or higher outside
            // the underworld clears the start tick, so the timeout needs one unbroken deep chase.
            if (mob.isRemoved() || !(mob.getTarget() instanceof Player player) || !isDeep(player)) {
                AGGRO_START_TICK.remove(mob);
                continue;
            }
            // Uses the game time of the mob's own level, so ticks are counted in that level.
            long now = mob.level().getGameTime();
            Drop drop = DROPS.get(mob);
            // The ban only applies to the same player. A different player can still be chased and
            // starts a new timer below.
            if (drop != null && drop.player() == player && now - drop.tick() < TIMEOUT_TICKS) {
                mob.setTarget(null);
                continue;
            }
            // The first deep tick records the current time. For example, with start 5000 the
            // target is dropped at tick 6200 and barred until tick 7400.
            long start = AGGRO_START_TICK.computeIfAbsent(mob, m -> now);
            if (now - start >= TIMEOUT_TICKS) {
                AGGRO_START_TICK.remove(mob);
                DROPS.put(mob, new Drop(player, now));
                mob.setTarget(null);
            }
        }
    }

    private static boolean isDeep(Player player) {
        // Y strictly below 55 counts as deep, so 54.9 is deep and 55.0 is not. Any height in the
        // Deep Underworld counts.
        return player.getY() < SURFACE_MIN_Y || player.level().dimension().equals(ModEntities.DEEP_UNDERWORLD);
    }
}
