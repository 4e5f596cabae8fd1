/*
 * Registers /sleepdebt, which reads the calling player's debt from SleepDebt and replies with it
 * out of SleepDebt.MAX.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import name.mite.be.event.SleepDebt;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** {@code /sleepdebt} — shows the caller's sleep debt. */
public final class SleepDebtCommand {

    private SleepDebtCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("sleepdebt").executes(SleepDebtCommand::show)));
    }

    private static int show(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws a CommandSyntaxException for a non-player source, so the console cannot run this.
        ServerPlayer player = context.getSource().getPlayerOrException();
        int debt = SleepDebt.get(player);
        context.getSource().sendSuccess(() -> Component.literal("Sleep debt: " + debt + "/" + SleepDebt.MAX), false);
        // Returns the debt itself rather than 1, so execute store can capture the value; a debt of
        // 0 gives a result of 0.
        return debt;
    }
}
