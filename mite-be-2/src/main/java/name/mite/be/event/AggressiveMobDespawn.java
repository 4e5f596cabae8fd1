/*
 * Discards mobs that keep a player as their target for too long, tracked by time rather than by
 * the mob's health or surroundings. Entity load and unload events add and remove mobs from a
 * shared set. An end-of-server-tick pass stamps the game time when a mob first targets a player,
 * then discards it once it has held that target for the full limit. Losing the target, or becoming
 * exempt, clears the stamp and restarts the count.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.spider.CaveSpider;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.ZombieVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

public final class AggressiveMobDespawn {

    private static final long DESPAWN_TICKS = 6000L; // 5 minutes at 20 TPS
    private static final long SPIDER_DESPAWN_TICKS = 14400L; // 12 minutes at 20 TPS
    private static final double NEAR_PLAYER_RADIUS = 24.0;

    /**
     * Mobs currently loaded; mutated only by the load and unload callbacks.
     */
    private static final Set<Mob> TRACKED_MOBS = new HashSet<>();
    /**
     * Game time at which each mob's current unbroken player-targeting began; absent means not
     * counting.
     */
    private static final Map<Mob, Long> AGGRO_START_TICK = new HashMap<>();

    private AggressiveMobDespawn() {}

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> onLoad(entity));
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> onUnload(entity));
        ServerTickEvents.END_SERVER_TICK.register(AggressiveMobDespawn::tick);
    }

    private static void onLoad(Entity entity) {
        if (entity instanceof Mob mob) {
            TRACKED_MOBS.add(mob);
        }
    }

    private static void onUnload(Entity entity) {
        if (entity instanceof Mob mob) {
            TRACKED_MOBS.remove(mob);
            AGGRO_START_TICK.remove(mob);
        }
    }

    private static boolean isExempt(Mob mob) {
        if (mob instanceof TamableAnimal tamable && tamable.isTame()) return true;
        if (mob instanceof Villager) return true;
        if (mob.hasCustomName()) return true;
        if (mob instanceof ZombieVillager) {
            // Zombie villagers are spared only while some player is within NEAR_PLAYER_RADIUS
            // blocks.
            return mob.level().getNearestPlayer(mob, NEAR_PLAYER_RADIUS) != null;
        }
        return mob.hasCustomName();
    }

    private static void tick(MinecraftServer server) {
        if (TRACKED_MOBS.isEmpty()) {
            return;
        }
        // Iterates a snapshot so changes to the set during the loop do not disturb iteration.
        for (Mob mob : List.copyOf(TRACKED_MOBS)) {
            if (mob.isRemoved()) {
                continue;
            }
            // Any tick without a player target resets the clock, so targeting must be continuous.
            if (!(mob.getTarget() instanceof Player) || isExempt(mob)) {
                AGGRO_START_TICK.remove(mob);
                continue;
            }
            long now = mob.level().getGameTime();
            Long start = AGGRO_START_TICK.get(mob);
            if (start == null) {
                AGGRO_START_TICK.put(mob, now);
                continue;
            }
            // CaveSpider is a Spider subclass, so it is excluded here to get the shorter limit.
            long despawnTicks = (mob instanceof Spider && !(mob instanceof CaveSpider))
                    ? SPIDER_DESPAWN_TICKS
                    : DESPAWN_TICKS;
            // E.g. a zombie stamped at 1000 is discarded at game time 7000 or later.
            if (now - start >= despawnTicks) {
                AGGRO_START_TICK.remove(mob);
                mob.discard();
            }
        }
    }
}
