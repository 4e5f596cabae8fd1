/*
 * Checks the structure-gate data pack against a world prepared in a temporary directory. The
 * static block points world.dir at that directory, creates a marker file for unlocked shipwrecks
 * and leaves behind an old village lock pack directory. The test expects the old pack to be
 * removed, the gate pack to be selected, and the locked village tag and open shipwreck tag to be
 * installed. Once the nether advancement is earned, it expects a village marker file and the open
 * village tag.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

import org.junit.jupiter.api.Test;

class StructureGatesTest {
    static final Path WORLD;
    static final String VILLAGE = "data/minecraft/tags/worldgen/biome/has_structure/village_plains.json";
    static final String SHIPWRECK = "data/minecraft/tags/worldgen/biome/has_structure/shipwreck.json";

    // A world saved by an earlier run: shipwrecks already unlocked and a legacy lock pack still there.
    static {
        // Runs when the class is initialised, before any test method. The IOException is rethrown
        // unchecked because a static initializer cannot throw a checked exception.
        try {
            WORLD = Files.createTempDirectory("gates");
            System.setProperty("world.dir", WORLD.toString());
            Files.createFile(WORLD.resolve("mitebe2_shipwrecks_unlocked"));
            Files.createDirectories(WORLD.resolve("datapacks/mitebe2_village_lock/data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static byte[] installed(String path) throws IOException {
        // Reads a file as the server installed it under the world's
        // datapacks/mitebe2_structure_gates directory.
        return Files.readAllBytes(WORLD.resolve("datapacks/mitebe2_structure_gates").resolve(path));
    }

    static byte[] bundled(String root, String path) throws IOException {
        // Reads the same path from a bundled classpath root, so the two can be compared byte for
        // byte.
        try (InputStream in = StructureGatesTest.class.getResourceAsStream(root + path)) {
            return in.readAllBytes();
        }
    }

    static boolean blocks(String tag) {
        // Parses a namespaced id into a biome tag key and asks StructureGenerationGates whether
        // that tag is blocked.
        return StructureGenerationGates.blocks(TagKey.create(Registries.BIOME, Identifier.parse(tag)));
    }

    @Test
    void theGatePackOpensAGateOnceAPlayerEarnsItsAdvancement() throws IOException {
        TestBoot.player();
        assertFalse(Files.exists(WORLD.resolve("datapacks/mitebe2_village_lock")));
        assertTrue(Boot.server().getPackRepository().getSelectedIds().contains("file/mitebe2_structure_gates"));
        assertArrayEquals(bundled("/mitebe2_structure_gates_datapack/", "pack.mcmeta"), installed("pack.mcmeta"));
        // The village tag matches the locked root while the shipwreck tag matches the open pack,
        // in line with the shipwreck marker file created beforehand.
        assertArrayEquals(bundled("/mitebe2_structure_gates_locked/", VILLAGE), installed(VILLAGE));
        assertArrayEquals(bundled("/mitebe2_structure_gates_datapack/", SHIPWRECK), installed(SHIPWRECK));
        // Tags from a second namespace are gated as well.
        assertTrue(blocks("minecraft:has_structure/village_plains") && blocks("betterarcheology:has_structure/archeologist_camp_sand"));
        assertFalse(blocks("minecraft:has_structure/shipwreck"));
        assertEquals(List.of("Village: locked", "Shipwreck: unlocked", "Ruined Portal: locked", "Pyramid: locked", "Temple: locked", "Buried Treasure: locked"),
                TestBoot.run("/structures"));

        AdvancementHolder mantle = Boot.server().getAdvancements().get(Identifier.parse("mite-be-2:main/enter_nether_from_mantle"));
        // The criterion is awarded, and after 100 ticks the villages marker exists and the open
        // village tag is installed.
        TestBoot.player().getAdvancements().award(mantle, "entered");
        Boot.tick(100);
        assertTrue(Files.exists(WORLD.resolve("mitebe2_villages_unlocked")));
        assertArrayEquals(bundled("/mitebe2_structure_gates_datapack/", VILLAGE), installed(VILLAGE));
        assertFalse(blocks("minecraft:has_structure/village_plains"));
        assertEquals("Village: unlocked", TestBoot.run("/structures").get(0));
    }
}
