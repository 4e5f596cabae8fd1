// Stand-in for Minecraft 26.1 net.minecraft.world.item.enchantment.Repairable: the items that repair an item.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;

public record Repairable(HolderSet<Item> items) {
}
