// Stand-in for Minecraft 26.1 net.minecraft.world.item.enchantment.EnchantmentHelper: questions about an item's enchantments.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).enchantments().keySet().stream()
                .anyMatch(enchantment -> enchantment.value().effects().contains(effect));
    }
}
