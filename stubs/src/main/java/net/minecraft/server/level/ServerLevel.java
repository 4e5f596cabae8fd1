// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerLevel: the server's level of one dimension (its stem gives height range, biome and generator).
package net.minecraft.server.level;

import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final LevelStem stem;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private LevelData.RespawnData respawnData;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, null);
        this.server = server;
        this.stem = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(dimension.identifier());
        this.chunkSource = new ServerChunkCache(stem.generator());
        Path world = Path.of(System.getProperty("world.dir", "world"));
        Path root = dimension == OVERWORLD ? world : world.resolve("dimensions").resolve(dimension.identifier().getNamespace()).resolve(dimension.identifier().getPath());
        this.dataStorage = new DimensionDataStorage(root.resolve("data"));
        this.respawnData = LevelData.RespawnData.of(dimension, new BlockPos(0, 64, 0), 0.0F, 0.0F);
    }

    @Override
    public int getMinY() {
        return stem.type().value().minY();
    }

    @Override
    public int getHeight() {
        return stem.type().value().height();
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return stem.generator().getBiome();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }


    public MinecraftServer getServer() {
        return server;
    }
}
