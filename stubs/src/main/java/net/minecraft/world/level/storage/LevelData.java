// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.LevelData: only the world spawn.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public interface LevelData {
    record RespawnData(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) {
        // Written as {"dimension", "pos", "yaw", "pitch"}.
        public static final Codec<RespawnData> CODEC = Codec.of(data -> {
            JsonObject json = new JsonObject();
            json.addProperty("dimension", data.dimension.identifier().toString());
            json.add("pos", BlockPos.CODEC.encode(data.pos));
            json.addProperty("yaw", data.yaw);
            json.addProperty("pitch", data.pitch);
            return json;
        }, json -> {
            JsonObject object = json.getAsJsonObject();
            return of(ResourceKey.create(Registries.DIMENSION, Identifier.parse(object.get("dimension").getAsString())),
                    BlockPos.CODEC.decode(object.get("pos")), object.get("yaw").getAsFloat(), object.get("pitch").getAsFloat());
        });

        public static RespawnData of(ResourceKey<Level> dimension, BlockPos pos, float yaw, float pitch) {
            return new RespawnData(dimension, pos, yaw, pitch);
        }
    }
}
