// Stand-in for Minecraft 26.1 net.minecraft.world.item.ItemStackTemplate: an item and count (and, taken from a stack, its components) to make stacks from.
package net.minecraft.world.item;

import org.jspecify.annotations.Nullable;

public record ItemStackTemplate(Item item, int count, @Nullable ItemStack components) {
    public ItemStackTemplate(Item item, int count) {
        this(item, count, null);
    }

    public ItemStackTemplate(Item item) {
        this(item, 1);
    }

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        return new ItemStackTemplate(stack.getItem(), stack.getCount(), stack.copy());
    }

    public ItemStack create() {
        return components == null ? new ItemStack(item, count) : components.copyWithCount(count);
    }
}
