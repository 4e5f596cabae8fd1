// Stand-in for Minecraft 26.1 net.minecraft.util.Unit: the one value of a flag component.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
