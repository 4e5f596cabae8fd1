/*
 * Registers a command that reports the global bare-hand mining debuff flag and, when given a
 * boolean argument, sets it. The bare form can be run by any source. The argument branch is
 * offered only to sources that pass CommandsDisabled.canUseDebugCommands. After setting the flag,
 * the command reports it again so the caller sees the new value.
 */
package name.mite.be.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.CommandsDisabled;
import name.mite.be.event.GlobalMiningSpeed;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** {@code /barehanddebuff [true|false]} — shows or (debug) switches the bare-hand mining debuff. */
public final class GlobalMiningSpeedCommand {

    private GlobalMiningSpeedCommand() {}

    public static void initialize() {
        // The requirement sits on the argument node, so a source without debug rights can still
        // run the bare literal.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("barehanddebuff")
                        .executes(GlobalMiningSpeedCommand::show)
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .requires(CommandsDisabled::canUseDebugCommands)
                                .executes(GlobalMiningSpeedCommand::set))));
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        boolean enabled = GlobalMiningSpeed.isBareHandDebuffEnabled();
        context.getSource().sendSuccess(() -> Component.literal("Bare-hand mining debuff: " + (enabled ? "on" : "off")), false);
        // Returns 1 when the debuff is on and 0 when it is off, so the command result mirrors the
        // flag.
        return enabled ? 1 : 0;
    }

    private static int set(CommandContext<CommandSourceStack> context) {
        // Writes the flag and then delegates to show, so the reply and the return value reflect
        // the new state.
        GlobalMiningSpeed.setBareHandDebuffEnabled(BoolArgumentType.getBool(context, "enabled"));
        return show(context);
    }
}
