// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerChunkCache: the level's generator, its noise state and the loaded chunks.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;
import org.jspecify.annotations.Nullable;

public class ServerChunkCache {
    private final ChunkGenerator generator;
    /**
     * Made without noise settings or seed, unlike Minecraft, which derives it from both.
     */
    private final RandomState randomState = new RandomState();
    final Map<Long, LevelChunk> loaded = new HashMap<>();

    public ServerChunkCache(ChunkGenerator generator) {
        this.generator = generator;
    }

    public ChunkGenerator getGenerator() {
        return generator;
    }

    public RandomState randomState() {
        return randomState;
    }

    public @Nullable LevelChunk getChunkNow(int x, int z) {
        return loaded.get(ChunkPos.asLong(x, z));
    }
}
