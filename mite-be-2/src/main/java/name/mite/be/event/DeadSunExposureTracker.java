/*
 * Runs each server tick. Outside a dead sun the whole exposure map is cleared, so counts never
 * carry over into the next event. During a dead sun, each overworld player not in creative or
 * spectator has a count that rises or falls with sky visibility at eye level. Damage is dealt only
 * on ticks that are multiples of 20.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * During a dead sun, survival players under the open sky build up exposure (one point per
 * tick, lost again twice as fast under cover). Past the limit they are warned and take
 * damage every second until they seek cover.
 */
public final class DeadSunExposureTracker {
    private static final int EXPOSURE_LIMIT_TICKS = 200;
    private static final int DAMAGE_INTERVAL_TICKS = 20;
    private static final float DAMAGE_AMOUNT = 1.0f;
    private static final Component WARNING_MESSAGE = Component.literal("The dead sun burns you - seek cover")
        .withStyle(ChatFormatting.GOLD);

    /**
     * Keyed by player UUID and kept in memory across ticks. It is emptied when the server stops
     * and is not saved.
     */
    private static final Map<UUID, Integer> EXPOSURE = new HashMap<>();

    private DeadSunExposureTracker() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(DeadSunExposureTracker::tick);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> EXPOSURE.clear());
    }

    private static void tick(MinecraftServer server) {
        if (!DeadSunSchedule.isDeadSun(server.overworld().getOverworldClockTime())) {
            EXPOSURE.clear();
            return;
        }
        // Uses the server tick counter, so every exposed player is hit on the same ticks, once per
        // second.
        boolean damageTick = server.getTickCount() % DAMAGE_INTERVAL_TICKS == 0;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ServerLevel level = player.level();
            // Leaving the overworld, or switching to creative or spectator, drops the stored
            // exposure entirely.
            if (level.dimension() != Level.OVERWORLD || player.isCreative() || player.isSpectator()) {
                EXPOSURE.remove(player.getUUID());
                continue;
            }
            boolean exposed = DeadSunExposure.isExposed(level, BlockPos.containing(player.getX(), player.getEyeY(), player.getZ()));
            int exposure = EXPOSURE.getOrDefault(player.getUUID(), 0);
            // Capped at 400, which bounds recovery. From 0, 200 exposed ticks reach the limit.
            // From the cap, 101 covered ticks bring the count down to 198, below the limit.
            exposure = exposed ? Math.min(exposure + 1, EXPOSURE_LIMIT_TICKS * 2) : Math.max(exposure - 2, 0);
            EXPOSURE.put(player.getUUID(), exposure);
            // The player must also be exposed at that moment, so stepping under cover stops the
            // damage at once even while the count is high. The 1.0 is magic damage, which ignores
            // armor.
            if (exposed && exposure >= EXPOSURE_LIMIT_TICKS && damageTick) {
                player.sendOverlayMessage(WARNING_MESSAGE);
                player.hurtServer(level, player.damageSources().magic(), DAMAGE_AMOUNT);
            }
        }
    }
}
