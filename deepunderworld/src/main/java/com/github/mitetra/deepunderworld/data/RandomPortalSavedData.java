/*
 * Remembers, for each random portal, the destination position chosen the first time it was used.
 * The key is the dimension plus the four corner positions, flattened to a string. get loads or
 * creates the single instance kept in the overworld's data storage, so all dimensions share one
 * map. setTarget marks the data dirty so the change is written at the next save.
 */
package com.github.mitetra.deepunderworld.data;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jspecify.annotations.Nullable;

/**
 * 随机传送门的传送记忆：每个传送门（维度 + 四角）记住第一次生成的目标
 * 存在主世界的存档数据中，重启后仍然有效
 */
public class RandomPortalSavedData extends SavedData {
    /**
     * Serialized as a plain string-to-position map. Decoding copies the map into the mutable
     * HashMap through the private constructor; encoding hands out the live map.
     */
    public static final Codec<RandomPortalSavedData> CODEC = Codec.unboundedMap(Codec.STRING, BlockPos.CODEC)
        .xmap(RandomPortalSavedData::new, data -> data.targets);
    /**
     * The null argument is the data fix type, so no data upgrade runs on load.
     */
    public static final SavedDataType<RandomPortalSavedData> TYPE = new SavedDataType<>(
        DeepUnderWorld.id("random_portal_targets"), RandomPortalSavedData::new, CODEC, null);

    private final Map<String, BlockPos> targets = new HashMap<>();

    public RandomPortalSavedData() {
    }

    private RandomPortalSavedData(Map<String, BlockPos> targets) {
        this.targets.putAll(targets);
    }

    public static RandomPortalSavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Null means this portal has not been given a destination yet.
     */
    public @Nullable BlockPos getTarget(PortalKey key) {
        return targets.get(key.id());
    }

    public void setTarget(PortalKey key, BlockPos target) {
        targets.put(key.id(), target);
        setDirty();
    }

    public record PortalKey(ResourceKey<Level> dimension, BlockPos bottomLeft, BlockPos bottomRight,
                            BlockPos topLeft, BlockPos topRight) {
        public static PortalKey fromCorners(ServerLevel level, BlockPos bottomLeft, BlockPos bottomRight,
                                            BlockPos topLeft, BlockPos topRight) {
            return new PortalKey(level.dimension(), bottomLeft, bottomRight, topLeft, topRight);
        }

        /**
         * All four corners are part of the key, so the same portal rebuilt at a different size
         * gets a new entry. An example key is "minecraft:overworld 10, 64, 5 11, 64, 5 10, 66, 5
         * 11, 66, 5".
         */
        String id() {
            return dimension.identifier() + " " + bottomLeft.toShortString() + " " + bottomRight.toShortString()
                + " " + topLeft.toShortString() + " " + topRight.toShortString();
        }
    }
}
