// Stand-in for Minecraft 26.1 net.minecraft.server.commands.ItemCommands: /item replace block <x> <y> <z> container.<slot> with <item> [<count>].
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ItemCommands {
    private ItemCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("item").then(Commands.literal("replace").then(Commands.literal("block")
            .then(Commands.argument("args", StringArgumentType.greedyString()).executes(context -> {
                // One greedy string split on spaces takes the place of the game's typed arguments,
                // so the slot must be container.<n> and the item a bare id, with no components and
                // no check on the count.
                String[] args = StringArgumentType.getString(context, "args").split(" ");
                BlockPos pos = SetBlockCommand.pos(context, args);
                if (args.length < 6 || !args[3].startsWith("container.") || !args[4].equals("with")) throw new CommandSyntaxException("Incorrect argument for command");
                if (!(context.getSource().getPlayerOrException().level().getBlockEntity(pos) instanceof Container container)) throw new CommandSyntaxException("Target block is not a container");
                int slot = Integer.parseInt(args[3].substring("container.".length()));
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(args[5]));
                if (item == null || slot < 0 || slot >= container.getContainerSize()) throw new CommandSyntaxException("Incorrect argument for command");
                ItemStack stack = new ItemStack(item, args.length > 6 ? Integer.parseInt(args[6]) : 1);
                container.setItem(slot, stack);
                context.getSource().sendSuccess(() -> Component.literal("Replaced a slot at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + " with " + stack), true);
                return 1;
            })))));
    }
}
