/*
 * Registers /structures, open to any source, which walks every StructureGenerationGates.Gate
 * constant in declaration order and sends one line per gate with its label and whether isUnlocked
 * reports it as unlocked.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;

import name.mite.be.event.StructureGenerationGates;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * {@code /structures} — which gated structures may generate yet.
 */
public final class StructuresCommand {

    private StructuresCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("structures").executes(StructuresCommand::list)));
    }

    private static int list(CommandContext<CommandSourceStack> context) {
        // No player is needed here, so the console can run this as well.
        CommandSourceStack source = context.getSource();
        for (StructureGenerationGates.Gate gate : StructureGenerationGates.Gate.values()) {
            String state = gate.isUnlocked() ? "unlocked" : "locked";
            // state is captured per gate because the message lambda may be evaluated after the
            // loop moves on.
            source.sendSuccess(() -> Component.literal(gate.label() + ": " + state), false);
        }
        return 1;
    }
}
