/*
 * Holds back generation of several structure groups in each world until some online player
 * completes a chosen advancement. At server start the per-gate unlocked flags are read from marker
 * files in the world folder. Once the server has started, the listed old datapack folders are
 * deleted, the always-present files and each gate's tag files are handed to WorldDatapackInstaller
 * under one datapack id, and that pack is reloaded once. Every 100 ticks, any locked gate whose
 * advancement an online player has completed is flagged unlocked, given a marker file and
 * reinstalled from the unlocked resource root, followed by one reload. blocks() answers from the
 * same volatile flags, which are shared with the static worldRoot across all these handlers.
 */
package name.mite.be.event;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StructureGenerationGates {
    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/structure-gates");
    /**
     * Every file, whether always-present or gate-specific, goes into this one datapack id, and it
     * is also the id that enableAndReload targets.
     */
    private static final String DATAPACK_ID = "mitebe2_structure_gates";
    /**
     * Source root for ALWAYS_FILES and for an unlocked gate's tag files; LOCKED_RESOURCE_ROOT is
     * used for the same gate paths while the gate is locked, so each gate path is looked up under
     * the root that matches its state.
     */
    private static final String RESOURCE_ROOT = "/mitebe2_structure_gates_datapack/";
    private static final String LOCKED_RESOURCE_ROOT = "/mitebe2_structure_gates_locked/";
    private static final String TAG_DIR = "data/minecraft/tags/worldgen/biome/has_structure/";

    // relative paths of files that should always be installed whether any structure is locked or not
    private static final String[] ALWAYS_FILES = {
            "pack.mcmeta",
            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_grassy.json",
            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_redsand.json",
            "data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_sand.json",
            "data/farmersdelight/loot_table/chests/fd_simple_dungeon.json",
            "data/repurposed_structures/tags/worldgen/biome/has_structure/cities/overworld.json"
    };

    /**
     * Folder names under the world's datapacks directory that removeLegacyDatapacks deletes, with
     * their contents, on every server start when they are present.
     */
    private static final String[] LEGACY_DATAPACK_IDS = {
            "mitebe2_village_lock",
            "mitebe2_desert_temple_lock",
            "mitebe2_ruined_portal_lock",
            "mitebe2_shipwreck_lock",
            "mitebe2_buried_treasure_lock",
            "mitebe2_remove_archeologist_camps"
    };

    /**
     * Each constant pairs a log label, the advancement that unlocks it, a marker file name
     * resolved against the world root, and the tag file paths it installs. PYRAMID, TEMPLE and
     * BURIED_TREASURE share main/get_diamond, so one completion unlocks all three in the same tick
     * check.
     */
    public enum Gate {
        VILLAGE("Village",              Identifier.fromNamespaceAndPath("mite-be-2", "main/enter_nether_from_mantle"),    "mitebe2_villages_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/village_plains.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_desert.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_savanna.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_taiga.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/village_snowy.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/badlands.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/bamboo.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/birch.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/cherry.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/dark_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/giant_taiga.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/jungle.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/mountains.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/mushroom.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/oak.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/swamp.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/villages/warped.json"
                )),
        SHIPWRECK("Shipwreck",          Identifier.fromNamespaceAndPath("mite-be-2", "main/reach_underworld"),            "mitebe2_shipwrecks_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/shipwreck.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/shipwreck_beached.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/end.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/nether_bricks.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/shipwrecks/warped.json"
                )),
        RUINED_PORTAL("Ruined Portal",  Identifier.fromNamespaceAndPath("mite-be-2", "main/get_gold"),                    "mitebe2_ruined_portals_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_jungle.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_ocean.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_swamp.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_desert.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_standard.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_mountain.json",
                        "data/minecraft/tags/worldgen/biome/has_structure/ruined_portal_nether.json"
                )),
        PYRAMID("Pyramid",              Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),                   "mitebe2_desert_temples_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/desert_pyramid.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/badlands.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/dark_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/end.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/flower_forest.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/giant_tree_taiga.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/icy.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/jungle.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/mushroom.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/nether.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/pyramids/snowy.json"
                )),
        TEMPLE("Temple",              Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),                   "mitebe2_temples_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/jungle_temple.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_basalt.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_crimson.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_soul.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_warped.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/nether_wasteland.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/ocean.json",
                        "data/repurposed_structures/tags/worldgen/biome/has_structure/temples/taiga.json"
                )),
        BURIED_TREASURE("Buried Treasure",  Identifier.fromNamespaceAndPath("mite-be-2", "main/get_diamond"),                 "mitebe2_buried_treasure_unlocked",
                List.of(
                        "data/minecraft/tags/worldgen/biome/has_structure/buried_treasure.json"
                ));

        private final String label;
        private final Identifier advancement;
        private final String markerFile;
        private final String[] tagFiles;
        /**
         * Read by blocks() and isUnlocked(), so volatile makes a write from a server handler
         * visible to other threads. It is set from the marker file at start, and the tick handler
         * only sets it to true.
         */
        private volatile boolean unlocked;

        Gate(String label, Identifier advancement, String markerFile, List<String> tagFiles) {
            this.label = label;
            this.advancement = advancement;
            this.markerFile = markerFile;
            this.tagFiles = tagFiles.toArray(new String[0]);
        }

        public String label() { return this.label; }

        public boolean isUnlocked() { return this.unlocked; }
    }

    /**
     * Null until the first SERVER_STARTING handler runs; writeMarker returns early while it is
     * null.
     */
    private static Path worldRoot;

    private StructureGenerationGates() {
    }

    /**
     * Call this once during mod setup, before a server starts. The starting handler loads marker
     * state early, so blocks() gives correct answers before SERVER_STARTED installs the files.
     */
    public static void initialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(StructureGenerationGates::readMarkers);
        ServerLifecycleEvents.SERVER_STARTED.register(StructureGenerationGates::onServerStarted);
        ServerTickEvents.END_SERVER_TICK.register(StructureGenerationGates::onServerTick);
    }

    /**
     * Only a marker file's existence matters. A missing file means locked, so a fresh world starts
     * with every gate locked.
     */
    private static void readMarkers(MinecraftServer server) {
        worldRoot = server.getWorldPath(LevelResource.ROOT);
        for (Gate gate : Gate.values()) {
            gate.unlocked = Files.exists(worldRoot.resolve(gate.markerFile));
        }
    }

    // whether a biome tag is currently blocked, either always or by a still-locked gate
    public static boolean blocks(TagKey<Biome> tag) {
        // ALWAYS_FILES are checked first and block no matter which gates are unlocked. After that,
        // only gates that are still locked are searched, and the first tag file whose key equals
        // id returns true.
        String id = tag.location().toString();
        for (String file : ALWAYS_FILES) if (matches(file, id)) return true;
        for (Gate gate : Gate.values()) {
            if (gate.unlocked) continue;
            for (String file : gate.tagFiles) if (matches(file, id)) return true;
        }
        return false;
    }

    // converts a tag file path to the canonical namespace:path key and tests it against id
    private static boolean matches(String file, String id) {
        String marker = "/tags/worldgen/biome/";
        int split = file.indexOf(marker);
        // Paths outside data/, or without the biome tag folder, or not ending in .json never
        // match, for example pack.mcmeta and the farmersdelight loot table entry in ALWAYS_FILES.
        if (!file.startsWith("data/") || split < 0 || !file.endsWith(".json")) return false;
        String namespace = file.substring("data/".length(), split);
        // Example: data/minecraft/tags/worldgen/biome/has_structure/village_plains.json gives
        // namespace minecraft and path has_structure/village_plains, so it matches only the id
        // minecraft:has_structure/village_plains.
        String path = file.substring(split + marker.length(), file.length() - ".json".length());
        return id.equals(namespace + ":" + path);
    }

    private static void onServerStarted(MinecraftServer server) {
        worldRoot = server.getWorldPath(LevelResource.ROOT);
        // worldRoot has to be set on the line above because the datapacks folder is resolved from
        // it.
        removeLegacyDatapacks();
        WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID, RESOURCE_ROOT, ALWAYS_FILES);
        for (Gate gate : Gate.values()) {
            // marker file records whether the gate ever unlocked; deleting it re-locks the tag
            gate.unlocked = Files.exists(worldRoot.resolve(gate.markerFile));
            // Every gate is passed to the installer again on each start, not only gates that
            // changed, so the files handed over follow the current marker state, including a gate
            // whose marker was removed.
            installGate(server, gate);
            LOGGER.info("mite-be-2: {} generation {}", gate.label, gate.unlocked ? "unlocked" : "LOCKED");
        }
        // One reload after all files are handed over, instead of one reload per gate.
        WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
    }

    private static void onServerTick(MinecraftServer server) {
        // Returns early unless the tick count is a multiple of 100 (ticks 0, 100, 200 and so on),
        // so an earned advancement takes effect on the next such tick.
        if (server.getTickCount() % 100 != 0) return;
        // Gates are collected first so that several gates unlocking together, such as the three
        // that share get_diamond, cause a single reload.
        List<Gate> newlyUnlocked = new ArrayList<>();
        for (Gate gate : Gate.values()) {
            if (!gate.unlocked && anyPlayerHas(server, gate.advancement)) newlyUnlocked.add(gate);
        }
        if (newlyUnlocked.isEmpty()) return;
        for (Gate gate : newlyUnlocked) {
            // The flag is set before installGate runs, so installGate picks RESOURCE_ROOT for this
            // gate.
            gate.unlocked = true;
            writeMarker(gate);
            installGate(server, gate);
            LOGGER.info("mite-be-2: {} generation unlocked ({} earned)", gate.label, gate.advancement);
        }
        WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
    }

    /**
     * Only players currently online are checked. If the server has no advancement with this id,
     * the result is false and the gate stays locked.
     */
    private static boolean anyPlayerHas(MinecraftServer server, Identifier id) {
        AdvancementHolder advancement = server.getAdvancements().get(id);
        if (advancement == null) return false;
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
            if (progress.isDone()) return true;
        }
        return false;
    }

    /**
     * The resource root is chosen from the current flag, so callers must update unlocked before
     * calling this.
     */
    private static void installGate(MinecraftServer server, Gate gate) {
        WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID,
                gate.unlocked ? RESOURCE_ROOT : LOCKED_RESOURCE_ROOT,
                gate.tagFiles);
    }

    /**
     * Creates an empty file whose presence alone records the unlock. A file that already exists is
     * ignored. Any other IO error is only logged: the flag stays true for this session, but
     * readMarkers would find no file on the next start.
     */
    private static void writeMarker(Gate gate) {
        if (worldRoot == null) return;
        try {
            Files.createFile(worldRoot.resolve(gate.markerFile));
        } catch (FileAlreadyExistsException ignored) {
        } catch (IOException e) {
            LOGGER.warn("mite-be-2: failed to write {} unlock marker file", gate.label, e);
        }
    }

    private static void removeLegacyDatapacks() {
        Path datapacks = worldRoot.resolve("datapacks");
        for (String legacyId : LEGACY_DATAPACK_IDS) {
            Path dir = datapacks.resolve(legacyId);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> walk = Files.walk(dir)) {
                // Walked paths are sorted in reverse so that children sort ahead of their parent
                // directory and each directory is empty by the time it is deleted. An IO error
                // stops this folder, is logged, and the loop moves on to the next id.
                for (Path path : walk.sorted(Comparator.reverseOrder()).toList()) {
                    Files.deleteIfExists(path);
                }
                LOGGER.info("mite-be-2: removed legacy datapack {} (merged into {})", legacyId, DATAPACK_ID);
            } catch (IOException e) {
                LOGGER.warn("mite-be-2: failed to remove legacy datapack {}", legacyId, e);
            }
        }
    }
}
