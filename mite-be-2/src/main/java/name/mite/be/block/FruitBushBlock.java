/*
 * Keeps the sweet berry bush's growth and ages but swaps its produce for a supplied fruit item,
 * both when picked by hand and for pick-block. Picking sets the bush back to age 1, so it has to
 * grow again before the next harvest.
 */
package name.mite.be.block;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A sweet berry bush that grows and gives another fruit. */
public class FruitBushBlock extends SweetBerryBushBlock {
    /**
     * Looked up on each use rather than at construction, so the item may be registered after the
     * block.
     */
    private final Supplier<Item> fruit;

    public FruitBushBlock(Supplier<Item> fruit, BlockBehaviour.Properties properties) {
        super(properties);
        this.fruit = fruit;
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(fruit.get());
    }

    // Picked from age 2: one or two fruit, one more when ripe; the bush goes back to age 1.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        int age = state.getValue(AGE);
        // Ages 0 and 1 give nothing and let other handling run.
        if (age <= 1) {
            return InteractionResult.PASS;
        }
        // nextInt(2) adds 0 or 1, so age 2 yields 1 or 2 fruit and age 3 yields 2 or 3.
        popResource(level, pos, new ItemStack(fruit.get(), 1 + level.getRandom().nextInt(2) + (age == 3 ? 1 : 0)));
        // Pitch is random between 0.8 and 1.2.
        level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 0.8F + level.getRandom().nextFloat() * 0.4F);
        // Flag 2 sends the new state to clients without neighbour updates.
        level.setBlock(pos, state.setValue(AGE, 1), 2);
        return InteractionResult.SUCCESS;
    }
}
