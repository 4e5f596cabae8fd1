package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

/**
 * Subtracts a point of hunger at random intervals.
 *
 * Each player schedules their next decay tick independently; the interval is random in
 * [MIN_INTERVAL_TICKS, MAX_INTERVAL_TICKS]. When their timer fires, one food point is removed,
 * clamped at 0.
 *
 * Dead, creative and spectator players and players already at zero hunger lose nothing, but
 * their timer is still rescheduled.
 */
public final class RandomHungerDecay {
    private static final int MIN_INTERVAL_TICKS = 20 * 60;       // 1 minute
    private static final int MAX_INTERVAL_TICKS = 20 * 60 * 3;   // 3 minutes

    private static final Random RANDOM = new Random();
    private static final Map<UUID, Long> NEXT_DECAY_TICK = new HashMap<>();
    /**
     * Counts END_SERVER_TICK callbacks. It and the schedule live only in memory, so a restart
     * starts every timer over.
     */
    private static long tickCounter = 0L;

    private RandomHungerDecay() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(RandomHungerDecay::tick);
    }

    private static int randomIntervalTicks() {
        // nextInt's bound is exclusive, so the +1 makes MAX reachable: intervals span 1200 to 3600
        // ticks inclusive.
        return MIN_INTERVAL_TICKS + RANDOM.nextInt(MAX_INTERVAL_TICKS - MIN_INTERVAL_TICKS + 1);
    }

    private static void tick(MinecraftServer server) {
        tickCounter++;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            Long nextDecay = NEXT_DECAY_TICK.get(player.getUUID());
            // A player seen for the first time is only scheduled, never decayed, so joining always
            // gives at least one full interval first.
            if (nextDecay == null) {
                NEXT_DECAY_TICK.put(player.getUUID(), tickCounter + randomIntervalTicks());
                continue;
            }
            if (tickCounter < nextDecay) continue;
            if (shouldDecay(player)) {
                FoodData foodData = player.getFoodData();
                foodData.setFoodLevel(Math.max(0, foodData.getFoodLevel() - 1));
            }
            // Rescheduled whether or not food was removed, so exempt players keep a running timer.
            NEXT_DECAY_TICK.put(player.getUUID(), tickCounter + randomIntervalTicks());
        }
        // Drop state for players who have disconnected.
        NEXT_DECAY_TICK.keySet().removeIf(uuid -> server.getPlayerList().getPlayer(uuid) == null);
    }

    private static boolean shouldDecay(ServerPlayer player) {
        if (!player.isAlive() || player.isCreative() || player.isSpectator()) return false;
        return player.getFoodData().getFoodLevel() > 0;
    }
}
