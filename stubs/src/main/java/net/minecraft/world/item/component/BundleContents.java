// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.BundleContents: the stacks in a bundle, at most one stack's worth all told.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public record BundleContents(List<ItemStackTemplate> items) {
    public static final BundleContents EMPTY = new BundleContents(List.of());
    public static final Codec<BundleContents> CODEC = Codec.of(
            contents -> ItemStack.OPTIONAL_CODEC.listOf().encode(contents.itemCopyStream().toList()),
            json -> new BundleContents(ItemStack.OPTIONAL_CODEC.listOf().decode(json).stream().map(ItemStackTemplate::fromNonEmptyStack).toList()));

    public Stream<ItemStack> itemCopyStream() {
        return items.stream().map(ItemStackTemplate::create);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    // How full the bundle is: each stack counts its share of a full stack.
    public double weight() {
        return itemCopyStream().mapToDouble(stack -> (double) stack.getCount() / stack.getMaxStackSize()).sum();
    }
}
