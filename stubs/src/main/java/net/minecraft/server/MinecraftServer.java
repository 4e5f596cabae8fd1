// Stand-in for Minecraft 26.1 net.minecraft.server.MinecraftServer: the integrated server with its levels, players, commands, task queue and tick loop.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.saveddata.WeatherData;
import org.jspecify.annotations.Nullable;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private static final Pattern DIMENSION_FILE = Pattern.compile("data/([^/]+)/dimension/(.+)\\.json");

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private @Nullable Commands commands;
    private @Nullable RegistryAccess registries;
    private @Nullable PotionBrewing potionBrewing;
    private ReloadableServerRegistries.@Nullable Holder reloadableRegistries;
    private @Nullable NameAndId singleplayerProfile;
    private int tickCount;
    private int sprintTicks;
    private @Nullable PackRepository packRepository;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final GameRules gameRules = new GameRules();
    private final WeatherData weatherData = new WeatherData();
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;
    private long overworldClockTime;

    // Worldgen registries (then biome modifications) and loot tables, commands (with their registration event), SERVER_STARTING, the levels, SERVER_STARTED.
    public void initServer() {
        registries = RegistryDataLoader.load();
        potionBrewing = PotionBrewing.bootstrap();
        BiomeModifications.apply(registries);
        reloadableRegistries = new ReloadableServerRegistries.Holder(registries);
        commands = new Commands(Commands.CommandSelection.INTEGRATED, new CommandBuildContext() {});
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        for (ResourceKey<Level> key : dimensions()) levels.put(key, new ServerLevel(this, key));
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public void stopServer() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) player.connection.disconnect(Component.literal("Server closed"));
        // Only each level's saved data is written on stop here; the game also saves chunks, player
        // data and the level data before it stops.
        for (ServerLevel level : levels.values()) level.getDataStorage().saveAndJoin();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    // Queued tasks and arrived packets, START_SERVER_TICK, each level, END_SERVER_TICK.
    public void tickServer() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        tickCount++;
        if (sprintTicks > 0) sprintTicks--;
        weatherData.tick(overworld().getRandom());
        overworldClockTime++;
        for (ServerLevel level : levels.values()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public Path getWorldPath(LevelResource resource) {
        // The world folder comes from the world.dir system property (default world), not from the
        // level storage the game opens for the save.
        return Path.of(System.getProperty("world.dir", "world")).resolve(resource.id()).normalize();
    }

    public PackRepository getPackRepository() {
        if (packRepository == null) packRepository = new PackRepository(getWorldPath(LevelResource.ROOT).resolve("datapacks"));
        return packRepository;
    }

    // Selects the packs, then the data is read again: loot tables load afresh.
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        // Only the pack selection and the loot-table holder change here, and the future is already
        // complete on return; the game reloads all server data, recipes and advancements included,
        // before its future completes.
        getPackRepository().setSelected(selectedIds);
        reloadableRegistries = new ReloadableServerRegistries.Holder(registries);
        return CompletableFuture.completedFuture(null);
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        weatherData.set(clearTime, rainTime, raining, thundering);
    }

    // The overworld clock (every level reads it); /time set moves it.
    public long overworldClockTime() {
        return overworldClockTime;
    }

    public void setOverworldClockTime(long time) {
        overworldClockTime = time;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    // A locked difficulty changes only when forced.
    public void setDifficulty(Difficulty difficulty, boolean forced) {
        if (forced || !difficultyLocked) this.difficulty = difficulty;
    }

    public void setDifficultyLocked(boolean locked) {
        difficultyLocked = locked;
    }

    public boolean isDifficultyLocked() {
        return difficultyLocked;
    }

    // The integrated server, never opened to LAN here.
    public boolean isDedicatedServer() {
        return false;
    }

    public boolean isPublished() {
        return false;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // /tick sprint: so many ticks run without waiting.
    public void sprintTicks(int ticks) {
        sprintTicks = ticks;
    }

    public boolean isSprinting() {
        return sprintTicks > 0;
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PotionBrewing potionBrewing() {
        return potionBrewing;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return reloadableRegistries;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public void setSingleplayerProfile(@Nullable NameAndId profile) {
        singleplayerProfile = profile;
    }

    public boolean isSingleplayerOwner(NameAndId player) {
        return player.equals(singleplayerProfile);
    }

    // Overworld, nether and end, then one level per data/<ns>/dimension/<path>.json on the class path.
    private static List<ResourceKey<Level>> dimensions() {
        Map<ResourceKey<Level>, Boolean> keys = new LinkedHashMap<>();
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) keys.put(key, true);
        try {
            // A level is made for each dimension JSON under any data folder on the class path,
            // whether or not its pack is selected; the game builds its levels from the dimension
            // registry of the save's packs.
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                for (String name : resourceNames(roots.nextElement())) {
                    Matcher m = DIMENSION_FILE.matcher(name);
                    if (m.matches()) keys.put(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath(m.group(1), m.group(2))), true);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return List.copyOf(keys.keySet());
    }

    public static List<String> resourceNames(URL dataDir) throws IOException {

        if (dataDir.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) dataDir.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                return jar.stream().map(JarEntry::getName).toList();
            }
        }
        try {
            Path dir = Path.of(dataDir.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                return files.map(p -> dir.getParent().relativize(p).toString().replace('\\', '/')).toList();
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
