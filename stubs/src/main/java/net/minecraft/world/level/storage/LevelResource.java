// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.LevelResource: a place inside the world folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
