package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;

/** Drinking clean water (disinfected water, the water bag) cools the player for a while; the Cool Water counter runs down each tick. */
public final class CleanWaterCooling {
    /**
     * 1200 ticks is one minute at 20 ticks per second.
     */
    private static final int COOL_WATER_DURATION_TICKS = 1200;

    private CleanWaterCooling() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Players without the attachment read 0. The counter stops at 0 and never goes
                // negative.
                int ticks = player.getAttachedOrElse(ModAttachments.COOL_WATER_TICKS, 0);
                if (ticks > 0) {
                    player.setAttached(ModAttachments.COOL_WATER_TICKS, ticks - 1);
                }
            }
        });
    }

    // When a drink of disinfected water or from the water bag is finished.
    public static void cool(ServerPlayer player) {
        // Each drink resets the counter to the full minute; it does not add to what remains.
        player.setAttached(ModAttachments.COOL_WATER_TICKS, COOL_WATER_DURATION_TICKS);
    }
}
