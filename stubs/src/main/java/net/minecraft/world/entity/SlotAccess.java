// Stand-in for Minecraft 26.1 net.minecraft.world.entity.SlotAccess: read and write one stack (e.g. the carried one).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack get();

    boolean set(ItemStack stack);
}
