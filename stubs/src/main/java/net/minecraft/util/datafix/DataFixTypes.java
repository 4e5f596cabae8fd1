// Stand-in for Minecraft 26.1 net.minecraft.util.datafix.DataFixTypes: data is never upgraded here, so no kinds are needed.
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
