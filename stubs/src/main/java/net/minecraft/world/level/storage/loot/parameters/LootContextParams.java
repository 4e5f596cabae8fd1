// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.parameters.LootContextParams: only the members this project calls.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>("origin");
    public static final ContextKey<Entity> THIS_ENTITY = new ContextKey<>("this_entity");
    public static final ContextKey<BlockState> BLOCK_STATE = new ContextKey<>("block_state");
    public static final ContextKey<ItemStack> TOOL = new ContextKey<>("tool");
    public static final ContextKey<DamageSource> DAMAGE_SOURCE = new ContextKey<>("damage_source");
    public static final ContextKey<Entity> ATTACKING_ENTITY = new ContextKey<>("attacking_entity");
}
