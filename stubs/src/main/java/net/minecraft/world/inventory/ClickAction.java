// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.ClickAction: left or right click on a slot.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
