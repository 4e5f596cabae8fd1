/*
 * Registers the debug-gated /weatherevents tree through WeatherEvents. Its subcommands force a
 * sky, start poison rain, queue a dialogue or stop all events, and a schedule view predicts the
 * coming days. The sky subcommands are generated from SKY_NAMES, so an array index becomes the sky
 * id passed to WeatherEvents.forceSky. The schedule reads the overworld seed and clock and asks
 * WeatherEvents, for each day, for the scheduled sky, whether the day is free and whether a
 * dialogue falls on it.
 */
package name.mite.be.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.WeatherEvents;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * {@code /weatherevents} (debug) — {@code sky <none|full|black|red>}, {@code poisonrain},
 * {@code dialogue}, {@code stop} and {@code schedule} (the coming days).
 */
public final class WeatherEventsCommand {
    /**
     * Number of days listed, starting with today; 10 lists today through today + 9.
     */
    private static final int SCHEDULE_DAYS = 10;
    /**
     * Each name's position is the sky id handed to forceSky, so none is 0 and red is 3; reordering
     * this array changes which sky each literal forces.
     */
    private static final String[] SKY_NAMES = {"none", "full", "black", "red"};

    private WeatherEventsCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> {
            LiteralArgumentBuilder<CommandSourceStack> sky = Commands.literal("sky");
            for (int i = 0; i < SKY_NAMES.length; i++) {
                // A separate effectively final copy is needed because the lambda cannot capture
                // the loop variable i, which changes on each pass.
                int value = i;
                sky.then(Commands.literal(SKY_NAMES[i]).executes(context -> forceSky(context, value)));
            }
            // requires on the root node gates every subcommand at once, so a source failing the
            // debug check cannot see or run any of them.
            dispatcher.register(Commands.literal("weatherevents")
                    .requires(CommandsDisabled::canUseDebugCommands)
                    .then(sky)
                    .then(Commands.literal("poisonrain").executes(WeatherEventsCommand::poisonRain))
                    .then(Commands.literal("dialogue").executes(WeatherEventsCommand::dialogue))
                    .then(Commands.literal("stop").executes(WeatherEventsCommand::stop))
                    .then(Commands.literal("schedule").executes(WeatherEventsCommand::schedule)));
        });
    }

    /**
     * Actions that change state pass true so the change is also broadcast to operators.
     */
    private static int forceSky(CommandContext<CommandSourceStack> context, int sky) {
        WeatherEvents.forceSky(context.getSource().getServer(), sky);
        context.getSource().sendSuccess(() -> Component.literal("Sky set to " + WeatherEvents.skyName(sky)), true);
        return 1;
    }

    private static int poisonRain(CommandContext<CommandSourceStack> context) {
        WeatherEvents.forcePoisonRain(context.getSource().getServer());
        context.getSource().sendSuccess(() -> Component.literal("Poison rain started"), true);
        return 1;
    }

    /**
     * forceDialogue takes no server, unlike the other forcing calls.
     */
    private static int dialogue(CommandContext<CommandSourceStack> context) {
        WeatherEvents.forceDialogue();
        context.getSource().sendSuccess(() -> Component.literal("Dialogue queued"), true);
        return 1;
    }

    private static int stop(CommandContext<CommandSourceStack> context) {
        WeatherEvents.stopAll(context.getSource().getServer());
        context.getSource().sendSuccess(() -> Component.literal("Weather events stopped"), true);
        return 1;
    }

    private static int schedule(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();
        // scheduledSky and scheduledDialogue take the world seed and a day number rather than live
        // state, which is what lets this list days that have not come yet.
        long seed = server.overworld().getSeed();
        // The day number is the overworld clock divided by WeatherEvents.DAY and rounded down;
        // floorDiv keeps a negative clock on the earlier day, e.g. a clock of -1 gives day -1
        // where plain division would give 0.
        long today = Math.floorDiv(server.overworld().getOverworldClockTime(), WeatherEvents.DAY);
        // This first line reports live state from activeSky and isPoisonRain, while the lines that
        // follow come only from the schedule functions.
        String now = "Sky now: " + WeatherEvents.skyName(WeatherEvents.activeSky())
                + ", poison rain: " + (WeatherEvents.isPoisonRain(server) ? "yes" : "no");
        source.sendSuccess(() -> Component.literal(now), false);
        for (long day = today; day < today + SCHEDULE_DAYS; day++) {
            // A day that isFreeDay rejects is marked as having a special day nearby, and dialogue
            // is appended only where scheduledDialogue is true.
            String line = "Day " + day + ": " + WeatherEvents.skyName(WeatherEvents.scheduledSky(seed, day))
                    + (WeatherEvents.isFreeDay(day) ? "" : " (special day nearby)")
                    + (WeatherEvents.scheduledDialogue(seed, day) ? ", dialogue" : "");
            source.sendSuccess(() -> Component.literal(line), false);
        }
        return 1;
    }
}
