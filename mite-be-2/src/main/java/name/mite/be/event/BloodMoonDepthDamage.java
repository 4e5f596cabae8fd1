/*
 * Applies a blood moon penalty to players who stay low in the overworld. On each server tick
 * during a blood moon it checks the tick count, and for survival-mode overworld players at or
 * below BloodMoonAggro.Y_CUTOFF it shows an overlay warning every 20 ticks and deals magic damage
 * every 100 ticks.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class BloodMoonDepthDamage {
    private static final int DAMAGE_INTERVAL_TICKS = 100;
    private static final int WARNING_INTERVAL_TICKS = 20;
    private static final float DAMAGE_AMOUNT = 2.0f;
    private static final Component WARNING_MESSAGE = Component.literal("Underground pressure too high, return to surface");

    private BloodMoonDepthDamage() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(BloodMoonDepthDamage::tick);
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        if (!BloodMoonMobs.isBloodMoon(overworld.getOverworldClockTime())) {
            return;
        }
        long tickCount = server.getTickCount();
        // Both intervals divide evenly, so every damage tick is also a warning tick: tick 300 both
        // warns and damages, tick 320 only warns, and tick 310 returns before looking at any
        // player.
        boolean shouldDamage = tickCount % DAMAGE_INTERVAL_TICKS == 0L;
        boolean shouldWarn = tickCount % WARNING_INTERVAL_TICKS == 0L;
        if (!shouldDamage && !shouldWarn) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The height test is strict, so a player standing exactly at the cutoff is still
            // affected.
            if (player.isCreative() || player.isSpectator() || player.getY() > BloodMoonAggro.Y_CUTOFF) {
                continue;
            }
            ServerLevel serverLevel = player.level();
            if (serverLevel.dimension() != Level.OVERWORLD) {
                continue;
            }
            if (shouldWarn) {
                player.sendOverlayMessage(WARNING_MESSAGE);
            }
            if (shouldDamage) {
                player.hurtServer(serverLevel, player.damageSources().magic(), DAMAGE_AMOUNT);
            }
        }
    }
}
