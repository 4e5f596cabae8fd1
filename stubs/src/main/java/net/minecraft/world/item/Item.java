// Stand-in for Minecraft 26.1 net.minecraft.world.item.Item: an item kind.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        public Properties useBlockDescriptionPrefix() {
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            return this;
        }
    }
}
