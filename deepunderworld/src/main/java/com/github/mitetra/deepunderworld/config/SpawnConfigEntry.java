/*
 * One weighted mob spawn entry with a group size range. getFullId builds "namespace:name".
 */
package com.github.mitetra.deepunderworld.config;

public class SpawnConfigEntry {
    public String namespace;
    public String name;
    public int minGroupSize;
    public int maxGroupSize;
    public int weight;

    public String getFullId() {
        return namespace + ":" + name;
    }
}
