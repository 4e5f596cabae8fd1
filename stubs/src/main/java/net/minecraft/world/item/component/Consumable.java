// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.Consumable: how long an item takes to eat or drink.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public record Consumable(int consumeTicks, ItemUseAnimation animation) {
}
