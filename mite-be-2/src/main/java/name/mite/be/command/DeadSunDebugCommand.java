/*
 * Registers the debug-only /deadsun. It turns overworld clock time into a day number and reports
 * whether a dead sun is active now, whether today is scheduled, and the first scheduled day from
 * today onward.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.DeadSunSchedule;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /deadsun} (debug) — whether a dead sun is on now and which day holds the next one.
 */
public final class DeadSunDebugCommand {
    /**
     * Ticks in one in-game day, used to turn clock time into a day number.
     */
    private static final long DAY_LENGTH_TICKS = 24_000L;

    private DeadSunDebugCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("deadsun")
                        .requires(CommandsDisabled::canUseDebugCommands)
                        .executes(DeadSunDebugCommand::show)));
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        long now = source.getServer().overworld().getOverworldClockTime();
        // floorDiv rounds negative times down, so tick -1 counts as day -1 rather than day 0.
        long day = Math.floorDiv(now, DAY_LENGTH_TICKS);
        long next = day;
        while (!DeadSunSchedule.isScheduledForDay(next)) next++;
        // Copied into a final local so the reply lambda can capture it.
        long nextDay = next;
        source.sendSuccess(() -> Component.literal("Dead sun now: " + (DeadSunSchedule.isDeadSun(now) ? "yes" : "no")), false);
        source.sendSuccess(() -> Component.literal("Today (day " + day + ") scheduled: " + (DeadSunSchedule.isScheduledForDay(day) ? "yes" : "no")), false);
        source.sendSuccess(() -> Component.literal("Next dead sun day: " + nextDay), false);
        return 1;
    }
}
