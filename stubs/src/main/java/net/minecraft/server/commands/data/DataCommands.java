// Stand-in for Minecraft 26.1 net.minecraft.server.commands.data.DataCommands: /data get block <x> <y> <z>, the values the block entity there saves.
package net.minecraft.server.commands.data;

import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.SetBlockCommand;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.ValueOutput;

public final class DataCommands {
    private DataCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("data").then(Commands.literal("get").then(Commands.literal("block")
            .then(Commands.argument("pos", StringArgumentType.greedyString()).executes(context -> {
                // Words after the three coordinates are ignored, so no NBT path is read and all
                // saved values print, as JSON rather than the game's SNBT text.
                BlockPos pos = SetBlockCommand.pos(context, StringArgumentType.getString(context, "pos").split(" "));
                BlockEntity entity = context.getSource().getPlayerOrException().level().getBlockEntity(pos);
                if (entity == null) throw new CommandSyntaxException("The target block is not a block entity");
                JsonObject data = new JsonObject();
                data.addProperty("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(entity.getType()).toString());
                entity.saveWithoutMetadata(new ValueOutput() {
                    @Override
                    public void putInt(String key, int value) {
                        data.addProperty(key, value);
                    }

                    @Override
                    public <T> void store(String key, Codec<T> codec, T value) {
                        data.add(key, codec.encode(value));
                    }
                });
                context.getSource().sendSuccess(() -> Component.literal(pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + " has the following block data: " + data), false);
                return 1;
            })))));
    }
}
