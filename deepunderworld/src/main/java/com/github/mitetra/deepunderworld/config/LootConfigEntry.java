/*
 * One weighted dungeon loot entry. getFullId joins namespace and name with a colon, giving an id
 * such as "minecraft:diamond".
 */
package com.github.mitetra.deepunderworld.config;

public class LootConfigEntry {
    public String namespace;
    public String name;
    public int weight;
    public int minCount;
    public int maxCount;

    public String getFullId() {
        return namespace + ":" + name;
    }
}
