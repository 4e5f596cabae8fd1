// Stand-in for Minecraft 26.1 net.minecraft.world.item.Items: the vanilla items this project uses.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item FLINT_AND_STEEL = register("flint_and_steel");
    public static final Item DIAMOND = register("diamond");

    private Items() {
    }

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
