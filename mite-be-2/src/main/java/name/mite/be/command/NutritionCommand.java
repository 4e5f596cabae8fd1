/*
 * Registers a /nutrition command for players that reads three values from NutritionSystem and
 * sends them back to the caller as one line: protein, phytonutrients (each shown out of
 * NutritionSystem.MAX) and the difference figure.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import name.mite.be.event.NutritionSystem;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** {@code /nutrition} — the caller's protein and phytonutrient meters. */
public final class NutritionCommand {

    private NutritionCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("nutrition").executes(NutritionCommand::show)));
    }

    private static int show(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException throws a CommandSyntaxException when the source is not a player,
        // such as the server console, so the command fails before any meter is read.
        ServerPlayer player = context.getSource().getPlayerOrException();
        int protein = NutritionSystem.getProtein(player);
        int phyto = NutritionSystem.getPhytonutrients(player);
        int difference = NutritionSystem.getDifference(player);
        // Passing false keeps the reply to the caller alone rather than also broadcasting it to
        // operators.
        context.getSource().sendSuccess(() -> Component.literal("Protein: " + protein + "/" + NutritionSystem.MAX
                + ", Phytonutrients: " + phyto + "/" + NutritionSystem.MAX + ", difference: " + difference), false);
        // Returning 1 reports a single success.
        return 1;
    }
}
