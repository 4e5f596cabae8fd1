// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.parameters.LootContextParamSets: only the members this project calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;
import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    /**
     * These sets list only the required keys, while the game's sets also allow optional ones such
     * as the attacking entity.
     */
    public static final ContextKeySet CHEST = new ContextKeySet(Set.of(LootContextParams.ORIGIN));
    public static final ContextKeySet BLOCK = new ContextKeySet(Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL));
    public static final ContextKeySet ENTITY = new ContextKeySet(Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.DAMAGE_SOURCE));
}
