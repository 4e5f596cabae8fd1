/*
 * Registers /xp, which tells the calling player their level and about how many of the points
 * needed for the next level they already hold.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** {@code /xp} — the caller's experience level and points toward the next one. */
public final class XpCommand {

    private XpCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("xp").executes(XpCommand::show)));
    }

    private static int show(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws a CommandSyntaxException for a non-player source.
        ServerPlayer player = context.getSource().getPlayerOrException();
        int needed = player.getXpNeededForNextLevel();
        // experienceProgress is the fraction of the current level already filled, so scaling it by
        // needed recovers the points; e.g. 0.5 of 37 is 18.5, which Math.round turns into 19.
        int points = Math.round(player.experienceProgress * needed);
        context.getSource().sendSuccess(() -> Component.literal(
                "Level " + player.experienceLevel + " (" + points + "/" + needed + " XP to the next level)"), false);
        // Returns the level rather than 1, so execute store can capture it; level 0 gives a result
        // of 0.
        return player.experienceLevel;
    }
}
