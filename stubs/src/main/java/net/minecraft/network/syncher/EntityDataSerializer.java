// Stand-in for Minecraft 26.1 net.minecraft.network.syncher.EntityDataSerializer: the kind of one synced entity value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
