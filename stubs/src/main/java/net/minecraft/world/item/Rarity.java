// Stand-in for Minecraft 26.1 net.minecraft.world.item.Rarity: how rare an item looks.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
