/*
 * Registers /stats, which walks every StatType and sends the calling player one line per stat.
 * Each line shows the stat's points out of StatType.MAX_POINTS, the bonus those points give and
 * the stat's tooltip unit.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import name.mite.be.stats.StatType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** {@code /stats} — the caller's skill points and what they give. */
public final class StatsCommand {

    private StatsCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("stats").executes(StatsCommand::show)));
    }

    private static int show(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().getPlayerOrException();
        // Each stat becomes a separate chat message, in the order StatType.all() yields them.
        for (StatType type : StatType.all()) {
            String line = type.getDisplayName() + ": " + type.getPoints(player) + "/" + StatType.MAX_POINTS
                    + " (+" + formatAmount(type.getBonus(player)) + type.getTooltipUnit() + ")";
            context.getSource().sendSuccess(() -> Component.literal(line), false);
        }
        return 1;
    }

    /**
     * Whole amounts print without a decimal point, so 3.0 shows as 3; other amounts round to two
     * places, so 1.2345 becomes Math.round(123.45) = 123, then 1.23.
     */
    private static String formatAmount(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(Math.round(amount * 100) / 100.0);
    }
}
