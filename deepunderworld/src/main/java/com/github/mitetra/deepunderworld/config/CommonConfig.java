/*
 * Gson-filled "common" config section. The ore, spawn and dungeon loot lists each start empty, so
 * a key missing from the file leaves an empty list.
 */
package com.github.mitetra.deepunderworld.config;

import java.util.ArrayList;
import java.util.List;

public class CommonConfig {
    private List<OreConfigEntry> ores = new ArrayList<>();
    private List<SpawnConfigEntry> spawns = new ArrayList<>();
    private List<LootConfigEntry> dungeonLoot = new ArrayList<>();

    public List<OreConfigEntry> getOres() {
        return ores;
    }

    public List<SpawnConfigEntry> getSpawns() {
        return spawns;
    }

    public List<LootConfigEntry> getDungeonLoot() {
        return dungeonLoot;
    }
}
