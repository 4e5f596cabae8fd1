/*
 * Registers /bloodmoonravagers with two branches over the flag that RavagerSpawnConfig holds. The
 * bare literal reads the flag and reports it as on or off. The boolean argument branch writes the
 * flag and reports the new value. Only the writing branch is gated by
 * CommandsDisabled.canUseDebugCommands.
 */
package name.mite.be.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.RavagerSpawnConfig;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /bloodmoonravagers [true|false]} — shows or (debug) sets whether blood moons spawn ravagers.
 */
public final class RavagerConfigCommand {

    private RavagerConfigCommand() {}

    public static void initialize() {
        // The requires check sits on the argument node only, so a source that fails it can still
        // run the read-only literal while the setter stays hidden from it and rejected.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("bloodmoonravagers")
                        .executes(RavagerConfigCommand::show)
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .requires(CommandsDisabled::canUseDebugCommands)
                                .executes(RavagerConfigCommand::set))));
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        boolean enabled = RavagerSpawnConfig.isBloodMoonRavagersEnabled();
        context.getSource().sendSuccess(() -> Component.literal("Blood moon ravagers: " + (enabled ? "on" : "off")), false);
        return 1;
    }

    /**
     * Brigadier has already parsed the argument as true or false before this runs, so getBool
     * cannot see any other value.
     */
    private static int set(CommandContext<CommandSourceStack> context) {
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        RavagerSpawnConfig.setBloodMoonRavagersEnabled(enabled);
        // True broadcasts the change to operators as well as the caller, unlike the read-only
        // reply in show.
        context.getSource().sendSuccess(() -> Component.literal("Blood moon ravagers set to " + (enabled ? "on" : "off")), true);
        return 1;
    }
}
