// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.ItemContainerContents: the stacks stored in an item, by slot.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    public static final Codec<ItemContainerContents> CODEC = Codec.of(
            contents -> ItemStack.OPTIONAL_CODEC.listOf().encode(contents.items), json -> fromItems(ItemStack.OPTIONAL_CODEC.listOf().decode(json)));
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    /**
     * Keeps every slot, trailing empties included; vanilla drops trailing empty stacks and gives
     * EMPTY when none hold items.
     */
    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
    }

    public Stream<ItemStack> nonEmptyItemCopyStream() {
        return allItemsCopyStream().filter(stack -> !stack.isEmpty());
    }

    public Stream<ItemStack> allItemsCopyStream() {
        return items.stream().map(ItemStack::copy);
    }
}
