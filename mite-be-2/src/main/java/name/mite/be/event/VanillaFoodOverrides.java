/*
 * Replaces the food component of six vanilla foods with lower nutrition and saturation values. One
 * callback is registered on the default-component event, and it calls the food helper once per
 * item.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Trims the richest vanilla foods so one meal doesn't fill a small, heart-bound food bar. */
public final class VanillaFoodOverrides {
    private VanillaFoodOverrides() {
    }

    public static void initialize() {
        DefaultItemComponentEvents.MODIFY.register(context -> {
            food(context, Items.COOKED_BEEF, 6, 0.8f);
            food(context, Items.COOKED_PORKCHOP, 6, 0.8f);
            food(context, Items.BREAD, 4, 0.6f);
            food(context, Items.BAKED_POTATO, 4, 0.6f);
            food(context, Items.GOLDEN_CARROT, 4, 1.2f);
            food(context, Items.PUMPKIN_PIE, 6, 0.3f);
        });
    }

    /**
     * Builds a fresh FoodProperties that sets only nutrition and saturation modifier, so no other
     * setting of the vanilla food component carries over. Saturation is nutrition times modifier
     * times two; for example, bread gets 4 × 0.6 × 2 = 4.8.
     */
    private static void food(DefaultItemComponentEvents.ModifyContext context, Item item, int nutrition, float saturationModifier) {
        context.modify(item, builder -> builder.set(DataComponents.FOOD,
                new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build()));
    }
}
