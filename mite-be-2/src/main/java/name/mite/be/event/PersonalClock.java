/*
 * Counts, per player, the server ticks they spend online in an attachment, and derives a day
 * number from it every 24000 ticks. day reads the stored day, which is 0 until a full day has
 * passed.
 */
package name.mite.be.event;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Each player's own survival clock: it only runs while they are online. */
public final class PersonalClock {
    private static final long DAY_LENGTH_TICKS = 24_000L;

    private PersonalClock() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(PersonalClock::tick);
    }

    private static void tick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            long ticks = player.getAttachedOrElse(ModAttachments.PERSONAL_TICKS, 0L) + 1;
            player.setAttached(ModAttachments.PERSONAL_TICKS, ticks);
            long day = ticks / DAY_LENGTH_TICKS;
            // The day is written only when it changes. For example, at tick 24000 it becomes 1 and
            // stays 1 until tick 48000.
            if (day != day(player)) {
                player.setAttached(ModAttachments.PERSONAL_DAY, day);
            }
        }
    }

    public static long day(ServerPlayer player) {
        return player.getAttachedOrElse(ModAttachments.PERSONAL_DAY, 0L);
    }
}
