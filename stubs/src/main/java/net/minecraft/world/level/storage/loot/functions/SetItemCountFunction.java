// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.functions.SetItemCountFunction: sets the stack's count from a number provider.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class SetItemCountFunction {
    public static LootItemFunction.Builder setCount(NumberProvider value) {
        return () -> (stack, params) -> {
            stack.setCount(value.getInt(params));
            return stack;
        };
    }
}
