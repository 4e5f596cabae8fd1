// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerLevel: the server's level of one dimension (its stem gives height range, biome and generator).
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.saveddata.WeatherData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel, ServerLevelAccessor {
    private final MinecraftServer server;
    private final LevelStem stem;
    private final ServerChunkCache chunkSource;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structureManager = new StructureManager();
    private final StructureTemplateManager structureTemplates = new StructureTemplateManager();
    private LevelData.RespawnData respawnData;

    private static final long DAY_LENGTH = 24000L;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, null);
        this.server = server;
        this.stem = server.registryAccess().lookupOrThrow(Registries.LEVEL_STEM).getValue(dimension.identifier());
        this.chunkSource = new ServerChunkCache(stem.generator());
        Path world = Path.of(System.getProperty("world.dir", "world"));
        Path root = dimension == OVERWORLD ? world : world.resolve("dimensions").resolve(dimension.identifier().getNamespace()).resolve(dimension.identifier().getPath());
        this.dataStorage = new DimensionDataStorage(root.resolve("data"));
        // The spawn starts at 0, 64, 0 here instead of the position the saved level data holds.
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
        // Every position gets the generator's one biome; the game samples the biome at the given
        // position.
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


    @Override
    public long getOverworldClockTime() {
        return server.overworldClockTime();
    }

    // Sets the overworld clock every level reads.
    public void setDayTime(long time) {
        server.setOverworldClockTime(time);
    }

    public WeatherData getWeatherData() {
        return server.getWeatherData();
    }

    // Weather falls in the overworld only.
    @Override
    public boolean isRaining() {
        return dimension() == OVERWORLD && server.getWeatherData().isRaining();
    }

    // The world seed: the world.seed setting.
    public long getSeed() {
        return Long.getLong("world.seed", 0L);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        // Inhabited time and moon brightness are fixed at zero here, while the game takes them
        // from the chunk and the moon phase.
        return new DifficultyInstance(server.getDifficulty(), getGameTime(), 0L, 0.0F);
    }

    // Recorded, not shown; the number of particles sent.
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // The game sends the particles to nearby players and returns how many players got them,
        // not the particle count.
        particles.add(particle);
        return count;
    }

    // In the overworld the night ends once enough players (players_sleeping_percentage of those not spectating) have slept long enough.
    @Override
    public void tick() {
        super.tick();
        // Chunks that exist load as players come within view distance of them.
        int radius = server.getPlayerList().getViewDistance();
        for (ServerPlayer player : players()) {
            ChunkPos center = player.chunkPosition();
            for (int x = center.x - radius; x <= center.x + radius; x++) {
                for (int z = center.z - radius; z <= center.z + radius; z++) {
                    if (hasChunk(x, z) && chunkSource.getChunkNow(x, z) == null) loadChunk(x, z, false);
                }
            }
        }
        if (dimension() != OVERWORLD) return;
        List<ServerPlayer> awake = players().stream().filter(p -> !p.isSpectator()).toList();
        long deep = awake.stream().filter(ServerPlayer::isSleepingLongEnough).count();
        int needed = Math.max(1, (int) Math.ceil(awake.size() * server.getGameRules().get(GameRules.PLAYERS_SLEEPING_PERCENTAGE) / 100.0));
        if (awake.isEmpty() || deep < needed) return;
        long time = server.overworldClockTime();
        server.setOverworldClockTime(time + DAY_LENGTH - Math.floorMod(time, DAY_LENGTH));
        wakeUpAllPlayers();
    }

    // After a skipped night: every sleeper wakes (STOP_SLEEPING for each).
    public void wakeUpAllPlayers() {
        for (ServerPlayer player : players()) if (player.isSleeping()) player.stopSleepInBed(false, false);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) if (player.level() == this) players.add(player);
        return players;
    }

    public RecipeManager recipeAccess() {
        return server.getRecipeManager();
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    // A chunk loads when first asked for; one that holds no block yet is generated first.
    public LevelChunk getChunk(int x, int z) {
        LevelChunk chunk = chunkSource.getChunkNow(x, z);
        if (chunk != null) return chunk;
        boolean generated = !hasChunk(x, z);
        if (generated) chunkSource.getGenerator().generateChunk(this, new ChunkPos(x, z));
        return loadChunk(x, z, generated);
    }

    private LevelChunk loadChunk(int x, int z, boolean generated) {
        LevelChunk chunk = new LevelChunk(this, new ChunkPos(x, z));
        chunkSource.loaded.put(ChunkPos.asLong(x, z), chunk);
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(this, chunk, generated);
        return chunk;
    }

    public boolean isLoaded(BlockPos pos) {
        return chunkSource.getChunkNow(pos.getX() >> 4, pos.getZ() >> 4) != null;
    }

    // Entities of a chunk are there once the chunk is loaded.
    public boolean areEntitiesLoaded(long chunkPos) {
        return chunkSource.loaded.containsKey(chunkPos);
    }

    public StructureManager structureManager() {
        return structureManager;
    }

    public StructureTemplateManager getStructureManager() {
        return structureTemplates;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
