// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.DataSlot: one int value a menu shows.
package net.minecraft.world.inventory;

/**
 * No last sent value or change flag is kept, unlike the game's data slot.
 */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot forContainer(ContainerData data, int index) {
        return new DataSlot() {
            public int get() {
                return data.get(index);
            }

            public void set(int value) {
                data.set(index, value);
            }
        };
    }

    public static DataSlot standalone() {
        return forContainer(new SimpleContainerData(1), 0);
    }
}
