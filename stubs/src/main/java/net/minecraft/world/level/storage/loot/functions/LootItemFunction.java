// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.functions.LootItemFunction: changes a rolled stack.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;

public interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootParams params);

    interface Builder {
        LootItemFunction build();
    }
}
