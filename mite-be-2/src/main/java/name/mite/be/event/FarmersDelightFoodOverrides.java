/*
 * Replaces the food component of named Farmer's Delight items during default component
 * modification. The plate dishes get 8 nutrition with a 0.8 saturation modifier, and the
 * sandwiches 6 with 0.7.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.food.FoodProperties;

/** Trims Farmer's Delight's big meals (when the mod is present) to fit a heart-bound food bar. */
public final class FarmersDelightFoodOverrides {
    private static final String[] PLATES = {
            "steak_and_potatoes", "roast_chicken", "honey_glazed_ham", "shepherds_pie",
            "stuffed_pumpkin", "ratatouille", "grilled_salmon"
    };
    private static final String[] SANDWICHES = {
            "hamburger", "bacon_sandwich", "chicken_sandwich", "egg_sandwich", "mutton_wrap"
    };

    private FarmersDelightFoodOverrides() {
    }

    public static void initialize() {
        DefaultItemComponentEvents.MODIFY.register(context -> {
            food(context, PLATES, 8, 0.8f);
            food(context, SANDWICHES, 6, 0.7f);
        });
    }

    private static void food(DefaultItemComponentEvents.ModifyContext context, String[] paths, int nutrition, float saturationModifier) {
        // One FoodProperties is built per group and shared by every item in that group.
        FoodProperties food = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build();
        for (String path : paths) {
            // Each item is looked up by id when the listener runs. An id missing from the registry
            // gives an empty Optional, so absent dishes, or an absent mod, are skipped without
            // error.
            BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("farmersdelight", path))
                    .map(Holder::value)
                    .ifPresent(item -> context.modify(item, builder -> builder.set(DataComponents.FOOD, food)));
        }
    }
}
