/*
 * Registers /bloodmoonaggro. With no argument anyone may run it to see whether blood moon aggro is
 * on and the radius now in force, worked out from overworld clock time. With a boolean argument,
 * only sources that pass CommandsDisabled.canUseDebugCommands may set the switch in
 * BloodMoonAggroConfig.
 */
package name.mite.be.command;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.BloodMoonAggro;
import name.mite.be.event.BloodMoonAggroConfig;
import name.mite.be.event.CommandsDisabled;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /bloodmoonaggro [true|false]} — shows the aggro switch and current radius, or (debug) sets the switch.
 */
public final class BloodMoonAggroCommand {

    private BloodMoonAggroCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("bloodmoonaggro")
                        .executes(BloodMoonAggroCommand::show)
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .requires(CommandsDisabled::canUseDebugCommands)
                                .executes(BloodMoonAggroCommand::set))));
    }

    private static int show(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // The radius always comes from the overworld clock, whatever dimension the sender is in.
        double radius = BloodMoonAggro.currentRadiusBlocks(source.getServer().overworld().getOverworldClockTime());
        boolean enabled = BloodMoonAggroConfig.isEnabled();
        // The cast drops the fraction, so 23.9 blocks shows as 23; false keeps the reply to the
        // sender alone.
        source.sendSuccess(() -> Component.literal("Blood moon aggro: " + (enabled ? "on" : "off") + ", radius " + (int) radius + " blocks"), false);
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> context) {
        boolean enabled = BoolArgumentType.getBool(context, "enabled");
        BloodMoonAggroConfig.setEnabled(enabled);
        // true lets the change be broadcast to other operators and logged, unlike the read-only
        // reply.
        context.getSource().sendSuccess(() -> Component.literal("Blood moon aggro set to " + (enabled ? "on" : "off")), true);
        return 1;
    }
}
