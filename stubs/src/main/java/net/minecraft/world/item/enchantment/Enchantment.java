// Stand-in for Minecraft 26.1 net.minecraft.world.item.enchantment.Enchantment: an enchantment, known here by its effect kinds.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.component.DataComponentType;

public record Enchantment(Set<DataComponentType<?>> effects) {
}
