// Stand-in for Minecraft 26.1 net.minecraft.server.commands.SetBlockCommand: /setblock <x> <y> <z> <block> (~ and ~n are the player's own coordinate and offsets from it).
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class SetBlockCommand {
    private SetBlockCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("setblock").then(Commands.argument("args", StringArgumentType.greedyString()).executes(context -> {
            String[] args = StringArgumentType.getString(context, "args").split(" ");
            BlockPos pos = pos(context, args);
            Block block = args.length > 3 ? BuiltInRegistries.BLOCK.getValue(Identifier.parse(args[3])) : null;
            if (block == null) throw new CommandSyntaxException("Unknown block");
            // Always succeeds here; the game fails when the block there already has that state.
            context.getSource().getPlayerOrException().level().setBlockAndUpdate(pos, block.defaultBlockState());
            context.getSource().sendSuccess(() -> Component.literal("Changed the block at " + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()), true);
            return 1;
        })));
    }

    // The first three words as a block position.
    public static BlockPos pos(CommandContext<CommandSourceStack> context, String[] args) throws CommandSyntaxException {
        if (args.length < 3) throw new CommandSyntaxException("Incomplete command");
        // ~ counts from the player's block position and needs a player; the game uses the source's
        // position and also takes ^ local coordinates.
        BlockPos at = context.getSource().getPlayerOrException().blockPosition();
        int[] xyz = {at.getX(), at.getY(), at.getZ()};
        try {
            for (int i = 0; i < 3; i++) xyz[i] = args[i].startsWith("~") ? xyz[i] + (args[i].length() > 1 ? Integer.parseInt(args[i].substring(1)) : 0) : Integer.parseInt(args[i]);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a block position");
        }
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }
}
