/*
 * Registers the debug-only /infection with get and set subcommands that act on the executing
 * player. set writes the level through ZombieInfection.setLevel and then falls through to get.
 * Both therefore reply with the level text and status and return the level as the command's
 * result.
 */
package name.mite.be.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import name.mite.be.event.CommandsDisabled;
import name.mite.be.infection.ZombieInfection;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** {@code /infection get|set <0..4>} — debug view and control of the caller's zombie infection. */
public final class InfectionDebugCommand {

    private InfectionDebugCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("infection")
                        .requires(CommandsDisabled::canUseDebugCommands)
                        .then(Commands.literal("get").executes(InfectionDebugCommand::get))
                        .then(Commands.literal("set")
                                .then(Commands.argument("level", IntegerArgumentType.integer(0, ZombieInfection.MAX_STAGE + 1))
                                        .executes(InfectionDebugCommand::set)))));
    }

    private static int get(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // getPlayerOrException throws when the source is not a player, such as the server console,
        // and Brigadier reports that as a command error.
        ServerPlayer player = context.getSource().getPlayerOrException();
        int level = ZombieInfection.level(player);
        String status = ZombieInfection.statusText(ZombieInfection.status(player));
        context.getSource().sendSuccess(() -> Component.literal("Infection level " + ZombieInfection.levelText(level) + ", " + status), false);
        // Returning the level itself makes the command's result value carry it.
        return level;
    }

    private static int set(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ZombieInfection.setLevel(context.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(context, "level"));
        // Reusing get confirms the stored level and status right after setting it.
        return get(context);
    }
}
