// Stand-in for Minecraft 26.1 net.minecraft.world.entity.Relative: teleport components taken as relative (none used here).
package net.minecraft.world.entity;

/**
 * Empty, unlike vanilla, which lists X, Y, Z, rotations and deltas.
 */
public enum Relative {
}
