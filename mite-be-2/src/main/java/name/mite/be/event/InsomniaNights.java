/*
 * Decides on which nights players can't sleep: blood moon nights from BloodMoonMobs and random
 * insomnia nights rolled here. The tick handler rolls a 15 percent chance once per in-game day and
 * stores it in insomniaTonight. allowSleeping reads it to refuse beds, and getSleepingPercentage,
 * polled every tick by the game rule code, reads it to make skipping the night impossible. When
 * both apply, the bed shows the blood moon message.
 */
package name.mite.be.event;

import java.util.Random;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public final class InsomniaNights {
    private static final long DAY_LENGTH_TICKS = 24000L;
    private static final int INSOMNIA_CHANCE_PERCENT = 15;
    /**
     * No share of sleeping players reaches 101 percent, so the night can't be skipped; ordinary
     * nights need 30 percent.
     */
    private static final int UNREACHABLE_SLEEPING_PERCENTAGE = 101;
    private static final int NORMAL_SLEEPING_PERCENTAGE = 30;
    private static final Player.BedSleepingProblem INSOMNIA_PROBLEM = new Player.BedSleepingProblem(
        Component.literal("You're too restless with insomnia to sleep tonight")
            .withStyle(ChatFormatting.GRAY)
    );
    private static final Player.BedSleepingProblem BLOOD_MOON_PROBLEM = new Player.BedSleepingProblem(
        Component.literal("A blood moon fills you with dread - you can't sleep")
            .withStyle(ChatFormatting.RED)
    );

    private static final Random RANDOM = new Random();
    /**
     * -1 matches no real day, so the very first tick always rolls.
     */
    private static volatile long lastRolledDay = -1L;
    private static volatile boolean insomniaTonight = false;

    private InsomniaNights() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(InsomniaNights::tick);
        // Blood moon and insomnia nights refuse sleep outright at the bed.
        EntitySleepEvents.ALLOW_SLEEPING.register(InsomniaNights::allowSleeping);
    }

    private static void tick(MinecraftServer server) {
        // Example: clock 50000 is day 2; the roll happens once when the day number first changes
        // and holds until it changes again.
        long day = server.overworld().getOverworldClockTime() / DAY_LENGTH_TICKS;
        if (day != lastRolledDay) {
            lastRolledDay = day;
            insomniaTonight = RANDOM.nextInt(100) < INSOMNIA_CHANCE_PERCENT;
        }
    }

    private static boolean isBloodMoon(long overworldClockTime) {
        return BloodMoonMobs.isBloodMoon(overworldClockTime);
    }

    private static Player.BedSleepingProblem allowSleeping(Player player, BlockPos sleepingPos) {
        if (isBloodMoon(player.level().getOverworldClockTime())) {
            return BLOOD_MOON_PROBLEM;
        }
        if (insomniaTonight) {
            return INSOMNIA_PROBLEM;
        }
        // Null lets the normal bed checks go ahead.
        return null;
    }

    public static int getSleepingPercentage(MinecraftServer server) {
        long clockTime = server.overworld().getOverworldClockTime();
        // Both checks are repeated here so the skip threshold matches the bed refusal on the same
        // nights.
        if (isBloodMoon(clockTime) || insomniaTonight) {
            return UNREACHABLE_SLEEPING_PERCENTAGE;
        }
        return NORMAL_SLEEPING_PERCENTAGE;
    }
}
