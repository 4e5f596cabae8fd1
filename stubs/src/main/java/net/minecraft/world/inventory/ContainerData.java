// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.ContainerData: numbered int values a menu shows.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
