// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.ValueOutput: named values written when something is saved.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putInt(String key, int value);

    <T> void store(String key, Codec<T> codec, T value);
}
