// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.Consumables: the vanilla consumables this project uses.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemUseAnimation;

public final class Consumables {
    public static final Consumable DEFAULT_FOOD = new Consumable(32, ItemUseAnimation.EAT);
    public static final Consumable DEFAULT_DRINK = new Consumable(32, ItemUseAnimation.DRINK);
    /**
     * Unlike the game's, eating it never gives Hunger.
     */
    public static final Consumable CHICKEN = DEFAULT_FOOD;

    private Consumables() {
    }
}
