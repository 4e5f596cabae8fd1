// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.entity.FuelValues: how long each fuel item burns (a few vanilla fuels held here, and the mods' ones).
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.fabricmc.fabric.api.registry.FuelValueEvents;
import net.minecraft.world.level.ItemLike;

public class FuelValues {
    private final Map<Item, Integer> values;

    FuelValues(Map<Item, Integer> values) {
        this.values = values;
    }

    public boolean isFuel(ItemStack stack) {
        return values.containsKey(stack.getItem());
    }

    public int burnDuration(ItemStack stack) {
        return stack.isEmpty() ? 0 : values.getOrDefault(stack.getItem(), 0);
    }

    public static class Builder {
        private final Map<Item, Integer> values;

        Builder(Map<Item, Integer> values) {
            this.values = values;
        }

        public Builder add(ItemLike item, int burnTime) {
            values.put(item.asItem(), burnTime);
            return this;
        }
    }

    // The vanilla fuels, then those FuelValueEvents.BUILD adds.
    public static FuelValues vanillaBurnTimes() {
        // Only these six vanilla fuels are held here, while Minecraft's list covers many more
        // items and tags.
        Map<Item, Integer> values = new HashMap<>();
        values.put(Items.LAVA_BUCKET, 20000);
        values.put(Items.COAL, 1600);
        values.put(Items.BLAZE_ROD, 2400);
        values.put(Items.OAK_LOG, 300);
        values.put(Items.OAK_PLANKS, 300);
        values.put(Items.STICK, 100);
        FuelValueEvents.BUILD.invoker().build(new Builder(values), () -> 200);
        return new FuelValues(values);
    }
}
