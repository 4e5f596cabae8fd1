// Stand-in for Minecraft 26.1 net.minecraft.world.attribute.EnvironmentAttribute: a named value of a level's surroundings (sky, fog, moon) with its default.
package net.minecraft.world.attribute;

public record EnvironmentAttribute<T>(String name, T defaultValue) {
}
