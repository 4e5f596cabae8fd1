// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.ComposterBlock: compostable items raise its level by chance; level 7 ripens to 8 after 20 ticks.
package net.minecraft.world.level.block;

import java.util.HashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import org.jspecify.annotations.Nullable;

/**
 * Unlike the game, a full composter gives no bone meal when used, and adding items plays no fill
 * sound and counts no stat.
 */
public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 8);
    // The game's map is fastutil's Object2FloatMap; getFloat answers 0 for an item that isn't compostable.
    public static final Compostables COMPOSTABLES = new Compostables();

    static {
        // Only these five items compost here; the game's table lists many more.
        COMPOSTABLES.put(Items.WHEAT_SEEDS, 0.3F);
        COMPOSTABLES.put(Items.CARROT, 0.65F);
        COMPOSTABLES.put(Items.POTATO, 0.65F);
        COMPOSTABLES.put(Items.APPLE, 0.65F);
        COMPOSTABLES.put(Items.BREAD, 0.85F);
    }

    public static final class Compostables extends HashMap<ItemLike, Float> {
        public float getFloat(Object item) {
            return getOrDefault(item, 0.0F);
        }
    }

    public ComposterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Here a level-7 composter passes the use on, while the game still answers success without
        // adding the item.
        if (state.getValue(LEVEL) >= 7 || COMPOSTABLES.getFloat(stack.getItem()) <= 0.0F) return InteractionResult.TRY_WITH_EMPTY_HAND;
        if (!level.isClientSide()) {
            addItem(player, state, level, pos, stack);
            if (!player.getAbilities().instabuild) stack.shrink(1);
        }
        return InteractionResult.SUCCESS;
    }

    static BlockState addItem(@Nullable Entity sourceEntity, BlockState state, LevelAccessor level, BlockPos pos, ItemStack itemStack) {
        int fill = state.getValue(LEVEL);
        float chance = COMPOSTABLES.getFloat(itemStack.getItem());
        if ((fill != 0 || chance <= 0.0F) && level.getRandom().nextDouble() >= chance) return state;
        BlockState filled = state.setValue(LEVEL, fill + 1);
        level.setBlock(pos, filled, 3);
        level.gameEvent(GameEvent.BLOCK_CHANGE, pos, GameEvent.Context.of(sourceEntity, filled));
        if (fill + 1 == 7) level.scheduleTick(pos, state.getBlock(), 20);
        return filled;
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(LEVEL) == 7) level.setBlock(pos, state.setValue(LEVEL, 8), 3);
    }
}
