// Stand-in for Minecraft 26.1 net.minecraft.world.item.ItemUseAnimation: how an item in use is held.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN, BRUSH, BUNDLE
}
