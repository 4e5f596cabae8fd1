/*
 * Registers /moonphase. Run on its own, by anyone, it prints blood moon status, the next blood
 * moon's day and tick distance, any summoned day, and blue moon and dead sun status, all from
 * overworld clock time. The debug-gated bloodmoon subcommand asks BloodMoonMobs to schedule one
 * tonight and returns 0 with a failure message when that is refused.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.BlueMoonSchedule;
import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.DeadSunSchedule;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * {@code /moonphase} — blood moon, blue moon and dead sun status; {@code /moonphase bloodmoon}
 * (debug) summons a blood moon tonight.
 */
public final class MoonPhaseCommand {
    private static final long DAY_LENGTH_TICKS = 24_000L;

    private MoonPhaseCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("moonphase")
                        .executes(MoonPhaseCommand::show)
                        .then(Commands.literal("bloodmoon")
                                .requires(CommandsDisabled::canUseDebugCommands)
                                .executes(MoonPhaseCommand::summon))));
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        long now = source.getServer().overworld().getOverworldClockTime();
        // The next start is given in ticks; dividing by the day length turns a start at tick 96000
        // into day 4, and next minus now gives the wait.
        long next = BloodMoonMobs.nextStartTick(now);
        long forcedDay = BloodMoonMobs.forcedBloodMoonDay();
        source.sendSuccess(() -> Component.literal("Blood moon: " + (BloodMoonMobs.isBloodMoon(now) ? "active" : "not active")), false);
        source.sendSuccess(() -> Component.literal("Next blood moon: day " + next / DAY_LENGTH_TICKS + " (in " + (next - now) + " ticks)"), false);
        // A negative forced day is shown as no summoned blood moon.
        source.sendSuccess(() -> Component.literal("Summoned blood moon: " + (forcedDay < 0L ? "none" : "day " + forcedDay)), false);
        source.sendSuccess(() -> Component.literal("Blue moon: " + (BlueMoonSchedule.isBlueMoon(now) ? "active" : "not active")), false);
        source.sendSuccess(() -> Component.literal("Dead sun: " + (DeadSunSchedule.isDeadSun(now) ? "active" : "not active")), false);
        return 1;
    }

    private static int summon(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerLevel overworld = source.getServer().overworld();
        // A false reply from the scheduler means nothing was set, so the command fails with result
        // 0.
        if (!BloodMoonMobs.requestBloodMoonTonight(overworld, overworld.getOverworldClockTime())) {
            source.sendFailure(Component.literal("A blood moon can't be summoned tonight."));
            return 0;
        }
        // true lets the summon be broadcast to other operators and logged.
        source.sendSuccess(() -> Component.literal("A blood moon will rise tonight."), true);
        return 1;
    }
}
