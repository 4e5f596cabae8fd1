/*
 * Every 10 server ticks, finds players who are in the Deep Underworld dimension and have the
 * Hardstone talisman. For each such player, every mob in that level targeting them drops the
 * target if it is farther than a quarter of its follow range. Nothing here stops a mob from
 * choosing the player again between checks. The next check clears the target again if the mob is
 * still too far away.
 */
package name.mite.be.event;

import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Hardstone artifact: in the Deep Underworld, mobs only keep a wearer as their target within a
 * quarter of their follow range.
 */
public final class HardstoneUnderworldBonus {
    private static final ResourceKey<Level> DEEP_UNDERWORLD = ResourceKey.create(
            Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));
    private static final double DETECTION_RANGE_FACTOR = 0.25;
    private static final int CHECK_INTERVAL_TICKS = 10;

    private HardstoneUnderworldBonus() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.level().dimension().equals(DEEP_UNDERWORLD) && Talismans.has(player, TalismanType.HARDSTONE)) {
                    loseTrack(player);
                }
            }
        });
    }

    private static void loseTrack(ServerPlayer player) {
        for (Entity entity : player.level().getAllEntities()) {
            if (!(entity instanceof Mob mob) || mob.getTarget() != player) continue;
            AttributeInstance followRange = mob.getAttribute(Attributes.FOLLOW_RANGE);
            // A mob with no follow range attribute gets range 0, so it loses the target at any
            // distance above zero. Example: follow range 16 gives 4 blocks.
            double range = (followRange == null ? 0.0 : followRange.getValue()) * DETECTION_RANGE_FACTOR;
            // Compares squared values to avoid a square root: 4 blocks becomes 16.
            if (mob.distanceToSqr(player) > range * range) {
                mob.setTarget(null);
            }
        }
    }
}
