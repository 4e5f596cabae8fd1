// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.ValueInput: named values read back when something is loaded.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;

public interface ValueInput {
    int getIntOr(String key, int defaultValue);

    <T> Optional<T> read(String key, Codec<T> codec);
}
