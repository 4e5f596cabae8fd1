/*
 * Replaces the composter's item-insertion logic with one whose compost chance per item is doubled
 * and capped at 1. It keeps the empty-bin rule, the level step and the completion tick. Because it
 * always sets a return value, the original method body never runs.
 */
package name.mite.be.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ComposterBlock.class)
public abstract class ComposterDoubleChanceMixin {
    @Unique
    private static final float MITEBE2_CHANCE_MULTIPLIER = 2.0f;

    @Unique
    private static final int MITEBE2_STAGES = 6;

    @Inject(method = "addItem", at = @At("HEAD"), cancellable = true)
    private static void mitebe2$doubledCompostChance(
            @Nullable Entity sourceEntity,
            BlockState state,
            LevelAccessor level,
            BlockPos pos,
            ItemStack itemStack,
            CallbackInfoReturnable<BlockState> cir) {
        int fillLevel = state.getValue(ComposterBlock.LEVEL);
        // The item's registered chance is doubled, then clamped to 1: 0.3 becomes 0.6, and 0.65
        // becomes 1.0.
        float chance = Math.min(1.0f, ComposterBlock.COMPOSTABLES.getFloat(itemStack.getItem()) * MITEBE2_CHANCE_MULTIPLIER);

        // An empty bin with a positive chance always accepts the item. Otherwise a roll at or
        // above the chance fails and the unchanged state is returned. A zero chance never
        // succeeds, since nextDouble is never below 0.
        if ((fillLevel != 0 || chance <= 0.0f) && level.getRandom().nextDouble() >= chance) {
            cir.setReturnValue(state);
            return;
        }

        // Levels rise by one until the next step would reach 6, which jumps straight to 7; for
        // example, level 5 goes to 7.
        int newLevel = fillLevel + 1 >= MITEBE2_STAGES ? 7 : fillLevel + 1;
        BlockState newState = state.setValue(ComposterBlock.LEVEL, newLevel);
        level.setBlock(pos, newState, Block.UPDATE_ALL);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(sourceEntity, newState));
        if (newLevel == 7) {
            // A full bin schedules a tick on this composter block 20 ticks later.
            level.scheduleTick(pos, state.getBlock(), 20);
        }

        cir.setReturnValue(newState);
    }
}
