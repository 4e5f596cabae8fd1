/*
 * Damages players who stay in the Nether or the deep_underworld dimension during a blood moon. A
 * handler registered by initialize runs at the end of every server tick and checks the overworld
 * clock through BloodMoonMobs. During a blood moon it sends an overlay warning every 20 ticks and
 * deals 2 magic damage every 100 ticks to each affected player. Creative and spectator players are
 * skipped.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Nether and Deep Underworld on a blood moon: players there are warned and take periodic damage until they return
 * to the overworld.
 */
public final class NetherBloodMoonDepthDamage {
    /**
     * Dimension key built from a namespace and path, so it is compared with equals rather than by
     * reference.
     */
    private static final ResourceKey<Level> DEEP_UNDERWORLD = ResourceKey.create(
            Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld")
    );
    private static final int DAMAGE_INTERVAL_TICKS = 100;
    private static final int WARNING_INTERVAL_TICKS = 20;
    private static final float DAMAGE_AMOUNT = 2.0F;
    private static final Component WARNING_MESSAGE = Component.literal("Underground pressure too high, return to overworld");

    private NetherBloodMoonDepthDamage() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(NetherBloodMoonDepthDamage::tick);
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        // The blood moon is judged only from the overworld clock, so Nether players are affected
        // even though their own dimension has no day cycle.
        if (!BloodMoonMobs.isBloodMoon(overworld.getOverworldClockTime())) {
            return;
        }

        long tickCount = server.getTickCount();
        // Both checks use the shared server tick count. At tick 100 both flags are true, at tick
        // 40 only the warning fires, and at tick 50 neither fires. Because 100 is a multiple of
        // 20, every damage tick is also a warning tick.
        boolean shouldDamage = tickCount % DAMAGE_INTERVAL_TICKS == 0L;
        boolean shouldWarn = tickCount % WARNING_INTERVAL_TICKS == 0L;
        if (!shouldDamage && !shouldWarn) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isCreative() || player.isSpectator()) {
                continue;
            }
            ServerLevel serverLevel = player.level();
            ResourceKey<Level> dimension = serverLevel.dimension();
            // The Nether key is matched by reference, while the deep underworld key is matched
            // with equals.
            if (dimension != Level.NETHER && !dimension.equals(DEEP_UNDERWORLD)) {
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
