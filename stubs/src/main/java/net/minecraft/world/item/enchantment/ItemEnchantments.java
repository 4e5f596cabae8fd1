// Stand-in for Minecraft 26.1 net.minecraft.world.item.enchantment.ItemEnchantments: an item's enchantments and their levels.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
}
