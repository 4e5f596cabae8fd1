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
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Progression gates for the village, shipwreck, ruined portal, desert
 * temple and buried treasure structures via the
 * {@code #minecraft:has_structure/...} biome tags:
 *
 * <ul>
 *   <li>Villages unlock with the vanilla
 *       {@code minecraft:story/enter_the_nether} advancement.</li>
 *   <li>Shipwrecks unlock with the mite-be-2
 *       {@code main/reach_underworld} advancement.</li>
 *   <li>Ruined portals unlock with the mite-be-2
 *       {@code main/get_gold} advancement.</li>
 *   <li>Desert temples and buried treasure unlock with the vanilla
 *       {@code minecraft:story/mine_diamond} advancement.</li>
 * </ul>
 *
 * Each gate's tag files are installed from the locked resource root until
 * its advancement is earned, then from the unlocked root. The unlocks
 * persist across sessions via marker files in the world directory.
 *
 * The poll runs server-side every tick, checking each still-locked gate
 * against the online players.
 */
public final class StructureGenerationGates {

	private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/structure-gates");

	/** Datapack id — single shared pack carrying all structure-gate overrides. */
	private static final String DATAPACK_ID = "mitebe2_structure_gates";
	/** Resource root of the unlocked files. */
	private static final String RESOURCE_ROOT = "/mitebe2_structure_gates_datapack/";
	/** Resource root of the locked tag variants. */
	private static final String LOCKED_RESOURCE_ROOT = "/";
	/** Tag-file path inside the datapack — same regardless of lock state. */
	private static final String TAG_DIR = "data/minecraft/tags/worldgen/biome/has_structure/";

	/** Datapack files that are always present, locked or unlocked. */
	private static final String[] ALWAYS_FILES = {
			"pack.mcmeta",
			// BetterArcheology archeologist camp biome tags.
			"data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_grassy.json",
			"data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_redsand.json",
			"data/betterarcheology/tags/worldgen/biome/has_structure/archeologist_camp_sand.json",
	};

	/** Older separate-pack ids — removed at server start (see {@link #removeLegacyDatapacks}). */
	private static final String[] LEGACY_DATAPACK_IDS = {
			"mitebe2_village_lock",
			"mitebe2_desert_temple_lock",
			"mitebe2_ruined_portal_lock",
			"mitebe2_shipwreck_lock",
			"mitebe2_buried_treasure_lock",
			"mitebe2_remove_archeologist_camps",
	};

	public enum Gate {
		VILLAGE(
				"Village",
				Identifier.fromNamespaceAndPath("minecraft", "story/enter_the_nether"),
				"mitebe2_villages_unlocked",
				"village_plains", "village_desert", "village_savanna",
				"village_taiga", "village_snowy"),
		SHIPWRECK(
				"Shipwreck",
				Identifier.fromNamespaceAndPath("mite-be-2", "main/reach_underworld"),
				"mitebe2_shipwrecks_unlocked",
				"shipwreck", "shipwreck_beached"),
		RUINED_PORTAL(
				"Ruined Portal",
				Identifier.fromNamespaceAndPath("mite-be-2", "main/get_gold"),
				"mitebe2_ruined_portals_unlocked",
				"ruined_portal_jungle", "ruined_portal_ocean", "ruined_portal_swamp",
				"ruined_portal_desert", "ruined_portal_standard", "ruined_portal_mountain",
				"ruined_portal_nether"),
		DESERT_TEMPLE(
				"Desert Temple",
				Identifier.fromNamespaceAndPath("minecraft", "story/mine_diamond"),
				"mitebe2_desert_temples_unlocked",
				"desert_pyramid"),
		BURIED_TREASURE(
				"Buried Treasure",
				Identifier.fromNamespaceAndPath("minecraft", "story/mine_diamond"),
				"mitebe2_buried_treasure_unlocked",
				"buried_treasure");

		/** Human-readable name shown in the unlock/startup log lines. */
		private final String label;
		private final Identifier advancement;
		private final String markerFile;
		private final String[] tagFiles;

		/** Written once at startup and again on unlock; read by the tick poll loop. */
		private volatile boolean unlocked;

		Gate(String label, Identifier advancement, String markerFile, String... tags) {
			this.label = label;
			this.advancement = advancement;
			this.markerFile = markerFile;
			this.tagFiles = new String[tags.length];
			for (int i = 0; i < tags.length; i++) {
				tagFiles[i] = TAG_DIR + tags[i] + ".json";
			}
		}

		/** Human-readable name (e.g. "Village") for log lines. */
		public String label() {
			return label;
		}

		/**
		 * Cheap check for callers wanting to gate behaviour on the same
		 * lock semantics.
		 *
		 * <p>The tick poll sets the flag before writing the marker and
		 * reinstalling the gate's tag files, so a caller can briefly
		 * observe {@code true} before the datapack has been reloaded.
		 */
		public boolean isUnlocked() {
			return unlocked;
		}
	}

	private static Path worldRoot;

	private StructureGenerationGates() {
	}

	public static void initialize() {
		ServerLifecycleEvents.SERVER_STARTED.register(StructureGenerationGates::onServerStarted);
		ServerTickEvents.END_SERVER_TICK.register(StructureGenerationGates::onServerTick);
	}

	private static void onServerStarted(MinecraftServer server) {
		worldRoot = server.getWorldPath(LevelResource.ROOT);
		removeLegacyDatapacks();
		WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID, RESOURCE_ROOT, ALWAYS_FILES);
		// Read each gate's saved state: only an existing marker file opens a gate.
		for (Gate gate : Gate.values()) {
			gate.unlocked = Files.exists(worldRoot.resolve(gate.markerFile));
			installGate(server, gate);
			LOGGER.info("mite-be-2: {} generation {}",
					gate.label, gate.unlocked ? "unlocked" : "LOCKED");
		}
		WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
	}

	private static void onServerTick(MinecraftServer server) {
		// One check per still-locked gate: done the instant ANY online
		// player holds its gate advancement.
		List<Gate> newlyUnlocked = new ArrayList<>();
		for (Gate gate : Gate.values()) {
			if (!gate.unlocked && anyPlayerHas(server, gate.advancement)) {
				newlyUnlocked.add(gate);
			}
		}
		if (newlyUnlocked.isEmpty()) {
			return;
		}
		for (Gate gate : newlyUnlocked) {
			gate.unlocked = true;
			writeMarker(gate);
			installGate(server, gate);
			LOGGER.info("mite-be-2: {} generation unlocked ({} earned)",
					gate.label, gate.advancement);
		}
		// Single reload covers every gate that unlocked this tick.
		WorldDatapackInstaller.enableAndReload(LOGGER, server, DATAPACK_ID);
	}

	private static boolean anyPlayerHas(MinecraftServer server, Identifier id) {
		AdvancementHolder advancement = server.getAdvancements().get(id);
		if (advancement == null) {
			return false;
		}
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
			if (progress.isDone()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Installs the gate's tag files into the shared {@link #DATAPACK_ID}
	 * pack, from {@link #RESOURCE_ROOT} when unlocked or from
	 * {@link #LOCKED_RESOURCE_ROOT} when locked.
	 */
	private static void installGate(MinecraftServer server, Gate gate) {
		String root = gate.unlocked ? RESOURCE_ROOT : LOCKED_RESOURCE_ROOT;
		WorldDatapackInstaller.install(LOGGER, server, DATAPACK_ID, root, gate.tagFiles);
	}

	private static void writeMarker(Gate gate) {
		if (worldRoot == null) {
			return;
		}
		try {
			Files.createFile(worldRoot.resolve(gate.markerFile));
		} catch (FileAlreadyExistsException ignored) {
			// The file's existence is the signal.
		} catch (IOException e) {
			LOGGER.warn("mite-be-2: failed to write {} unlock marker file", gate.label, e);
		}
	}

	/**
	 * Deletes the older separate-pack dirs from world/datapacks; their
	 * content is now part of {@link #DATAPACK_ID}, installed right after.
	 */
	private static void removeLegacyDatapacks() {
		Path datapacks = worldRoot.resolve("datapacks");
		for (String legacyId : LEGACY_DATAPACK_IDS) {
			Path dir = datapacks.resolve(legacyId);
			if (!Files.isDirectory(dir)) {
				continue;
			}
			try (Stream<Path> walk = Files.walk(dir)) {
				List<Path> paths = walk
						.sorted(Comparator.reverseOrder())
						.toList();
				for (Path path : paths) {
					Files.deleteIfExists(path);
				}
				LOGGER.info("mite-be-2: removed legacy datapack {} (merged into {})",
						legacyId, DATAPACK_ID);
			} catch (IOException e) {
				LOGGER.warn("mite-be-2: failed to remove legacy datapack {}", legacyId, e);
			}
		}
	}

}
