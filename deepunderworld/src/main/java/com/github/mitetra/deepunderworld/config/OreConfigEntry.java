/*
 * One ore vein entry with vein size, count and Y range. getFullId builds "namespace:name".
 */
package com.github.mitetra.deepunderworld.config;

public class OreConfigEntry {
    public String namespace;
    public String name;
    public int size;
    public int count;
    public int minY;
    public int maxY;

    public String getFullId() {
        return namespace + ":" + name;
    }
}
