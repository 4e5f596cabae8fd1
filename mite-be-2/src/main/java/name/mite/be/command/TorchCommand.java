/*
 * Registers a /torch command that gives each player a single torch and remembers the grant in a
 * boolean attachment on that player. The callback set up in initialize adds the command, and
 * redeem checks the flag, sets it, then hands over the torch.
 */
package name.mite.be.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * {@code /torch} — one free torch per player, tracked via an attachment on the player.
 */
public final class TorchCommand {

    private TorchCommand() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(Commands.literal("torch").executes(TorchCommand::redeem)));
    }

    private static int redeem(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        // Throws when the command runs from a non-player source such as the console, so only
        // players can redeem.
        ServerPlayer player = source.getPlayerOrException();

        // A missing attachment reads as false, so a player who never redeemed passes.
        if (player.getAttachedOrElse(ModAttachments.FREE_TORCH_REDEEMED, false)) {
            source.sendFailure(Component.literal("You've already redeemed your free torch."));
            return 0;
        }

        // The flag is set before the torch is handed over, so a torch dropped from a full
        // inventory still counts as redeemed.
        player.setAttached(ModAttachments.FREE_TORCH_REDEEMED, true);
        ItemStack torch = new ItemStack(Items.TORCH);
        if (!player.getInventory().add(torch)) {
            // Inventory full: set it down at the player's feet instead.
            player.drop(torch, false);
        }
        source.sendSuccess(() -> Component.literal("Here's your one free torch - don't lose it!"), false);
        // Brigadier treats 1 as one success, while the earlier return of 0 reports that nothing
        // happened.
        return 1;
    }
}
