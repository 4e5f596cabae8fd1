/*
 * Checks that Config.load reads deepunderworld.json from the directory named by the config.dir
 * system property. A missing, empty or malformed file must give empty ore, spawn and loot lists,
 * and a filled file gives one parsed entry of each kind. The test points config.dir at a fresh
 * temp directory, rewrites the file between loads, and puts the shared directory back afterwards.
 */
package com.github.mitetra.deepunderworld;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.mitetra.deepunderworld.config.CommonConfig;
import com.github.mitetra.deepunderworld.config.Config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void loadsMissingEmptyFilledAndBrokenFiles() throws Exception {
        // TestBoot.start boots the game and writes the shared config before config.dir is
        // redirected, so the shared file is left as the other tests expect.
        TestBoot.start();
        String shared = System.getProperty("config.dir");
        Path dir = Files.createTempDirectory("deepunderworld-config-cases");
        System.setProperty("config.dir", dir.toString());
        try {
            // The directory is new, so no file exists yet; a missing file must give three empty
            // lists rather than an error.
            assertEquals(List.of(0, 0, 0), counts());
            Files.writeString(dir.resolve("deepunderworld.json"), "{\"common\": {\"ores\": [], \"spawns\": [], \"dungeonLoot\": []}}");
            assertEquals(List.of(0, 0, 0), counts());
            Files.writeString(dir.resolve("deepunderworld.json"), """
                {"common": {
                  "ores": [{"namespace": "minecraft", "name": "diamond_ore", "size": 8, "count": 3, "minY": -30, "maxY": 10}],
                  "spawns": [{"namespace": "minecraft", "name": "zombie", "minGroupSize": 1, "maxGroupSize": 2, "weight": 7}],
                  "dungeonLoot": [{"namespace": "minecraft", "name": "diamond", "weight": 4, "minCount": 2, "maxCount": 5}]}}
                """);
            assertEquals(List.of(1, 1, 1), counts());
            CommonConfig common = Config.load().getCommonConfig();
            assertEquals("minecraft:diamond_ore", common.getOres().get(0).getFullId());
            assertEquals(-30, common.getOres().get(0).minY);
            assertEquals(7, common.getSpawns().get(0).weight);
            assertEquals(5, common.getDungeonLoot().get(0).maxCount);
            // Truncated JSON, so loading must fall back to empty lists instead of throwing.
            Files.writeString(dir.resolve("deepunderworld.json"), "{\"common\": {\"ores\": [");
            assertEquals(List.of(0, 0, 0), counts());
        } finally {
            // Restored in finally so later tests read the shared config even when an assertion
            // above fails.
            System.setProperty("config.dir", shared);
        }
    }

    /**
     * Loads the file again on each call, so the counts reflect whatever was last written.
     */
    private static List<Integer> counts() {
        CommonConfig common = Config.load().getCommonConfig();
        return List.of(common.getOres().size(), common.getSpawns().size(), common.getDungeonLoot().size());
    }
}
