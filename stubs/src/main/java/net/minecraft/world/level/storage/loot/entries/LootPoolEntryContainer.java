// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer: a weighted pool entry that gives zero or more stacks.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public interface LootPoolEntryContainer {
    int weight();

    boolean canRun(LootParams params);

    void createItemStacks(Consumer<ItemStack> output, LootParams params);

    interface Builder {
        LootPoolEntryContainer build();
    }
}
