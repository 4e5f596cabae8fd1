/*
 * During default item component modification, sets the max stack size component of six cooked
 * foods to 16, replacing their vanilla limit.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.item.v1.DefaultItemComponentEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Cooked food stacks to 16. */
public final class StackSizeOverrides {
    private static final int FOOD_STACK_SIZE = 16;
    private static final Item[] FOODS = {
            Items.BREAD,
            Items.BAKED_POTATO,
            Items.COOKED_BEEF,
            Items.COOKED_PORKCHOP,
            Items.COOKED_CHICKEN,
            Items.COOKED_MUTTON
    };

    private StackSizeOverrides() {
    }

    public static void initialize() {
        DefaultItemComponentEvents.MODIFY.register(context -> {
            // The size goes into each item's default components, so every stack of these items has
            // 16 as its limit unless a stack sets its own.
            for (Item item : FOODS) {
                context.modify(item, builder -> builder.set(DataComponents.MAX_STACK_SIZE, FOOD_STACK_SIZE));
            }
        });
    }
}
