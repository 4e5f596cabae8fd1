// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.parameters.LootContextParamSets: only the members this project calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    public static final ContextKeySet CHEST = new ContextKeySet(Set.of(LootContextParams.ORIGIN));
}
