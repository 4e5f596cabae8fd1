// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.TooltipDisplay: which tooltip parts show (all, here).
package net.minecraft.world.item.component;

public record TooltipDisplay(boolean hideTooltip) {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay(false);
}
