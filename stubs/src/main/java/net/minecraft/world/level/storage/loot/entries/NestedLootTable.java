// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.entries.NestedLootTable: an entry that rolls another loot table of the server.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

public record NestedLootTable(ResourceKey<LootTable> table, int weight) implements LootPoolEntryContainer {
    public static LootPoolEntryContainer.Builder lootTableReference(ResourceKey<LootTable> table) {
        return () -> new NestedLootTable(table, 1);
    }

    @Override
    public boolean canRun(LootParams params) {
        return true;
    }

    @Override
    public void createItemStacks(Consumer<ItemStack> output, LootParams params) {
        // Nothing stops a table that nests itself, where vanilla tracks visited tables and skips a
        // repeat.
        params.getLevel().getServer().reloadableRegistries().getLootTable(table).getRandomItems(params).forEach(output);
    }
}
