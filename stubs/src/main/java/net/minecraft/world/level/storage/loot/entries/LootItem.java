// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.entries.LootItem: a weighted pool entry giving one item, then its functions; usable only while its conditions hold.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import java.util.function.Consumer;

/**
 * The entry has no quality, so luck never shifts its weight as it does for vanilla entries.
 */
public record LootItem(Item item, int weight, List<LootItemFunction> functions, List<LootItemCondition> conditions) implements LootPoolEntryContainer {
    public LootItem(Item item, int weight, List<LootItemFunction> functions) {
        this(item, weight, functions, List.of());
    }

    @Override
    public boolean canRun(LootParams params) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(params)) return false;
        }
        return true;
    }

    public static Builder lootTableItem(ItemLike item) {
        return new Builder(item.asItem());
    }

    @Override
    public void createItemStacks(Consumer<ItemStack> output, LootParams params) {
        output.accept(createItemStack(params));
    }

    public ItemStack createItemStack(LootParams params) {
        ItemStack stack = new ItemStack(item);
        for (LootItemFunction function : functions) {
            stack = function.apply(stack, params);
        }
        return stack;
    }

    public static class Builder implements LootPoolEntryContainer.Builder {
        private final Item item;
        private int weight = 1;
        private final List<LootItemFunction> functions = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        private Builder(Item item) {
            this.item = item;
        }

        public Builder setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Builder apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public LootItem build() {
            return new LootItem(item, weight, List.copyOf(functions), List.copyOf(conditions));
        }
    }
}
