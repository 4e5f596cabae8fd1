/*
 * Runs a timed, brush-animated use when a player right-clicks gravel with the sieve. useOn starts
 * the use. onUseTick plays a brushing sound on both sides at fixed points, and on the last tick
 * the server sieves the gravel block. A fresh raycast through pickGravel picks the block for the
 * sound and again for the sieve, so the player must still be looking at gravel. The result is a
 * 20% chance of nothing, otherwise one item drawn from a weighted table. Outside creative the
 * sieve loses one durability.
 */
package name.mite.be.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Mesh Sieve: hold right-click on Gravel to sieve it over 30 ticks while gravel-brushing sounds play from the gravel.
 * Each use sieves exactly one Gravel block for a weighted drop and, outside creative, consumes one durability.
 */
public class MeshSieveItem extends Item {
    /**
     * The value getUseDuration returns, which is also the base of the elapsed-time count in
     * onUseTick.
     */
    private static final int USE_DURATION_TICKS = 30;
    /**
     * Raycast distance, in blocks, used whenever pickGravel looks for the targeted block.
     */
    private static final double REACH = 5.0;
    private static final int BRUSH_SOUND_CYCLE_TICKS = 10;
    private static final int BRUSH_SOUND_TICK = 5;
    private static final double DISAPPEAR_CHANCE = 0.2;

    private record WeightedDrop(Item item, double weight) {
    }

    /**
     * The weights are relative and need not sum to 1, because pickWeightedDrop scales its roll by
     * their total.
     */
    private static final List<WeightedDrop> DROP_TABLE = List.of(
            new WeightedDrop(Items.FLINT, 0.005),
            new WeightedDrop(ModItems.FLINT_SHARD, 0.06122449),
            new WeightedDrop(Items.COPPER_NUGGET, 0.05434783),
            new WeightedDrop(Items.IRON_NUGGET, 0.02298851),
            new WeightedDrop(ModItems.OBSIDIAN_SHARD, 0.01931035)
    );
    /**
     * Sums to 0.16287118 for the table as written.
     */
    private static final double DROP_WEIGHT_TOTAL = DROP_TABLE.stream().mapToDouble(WeightedDrop::weight).sum();

    public MeshSieveItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // Any block other than gravel returns PASS, so the sieve does not start a use there.
        if (!level.getBlockState(pos).is(Blocks.GRAVEL)) {
            return InteractionResult.PASS;
        }

        Player player = context.getPlayer();
        // Without a player nothing can hold the use, so the click passes.
        if (player == null) {
            return InteractionResult.PASS;
        }

        // Starts the timed use; at its end, onUseTick sieves the gravel the player is looking at.
        player.startUsingItem(context.getHand());
        return InteractionResult.SUCCESS;
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.BRUSH;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION_TICKS;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
        // A gravel-brushing sound plays 5 ticks into every 10-tick cycle of use.
        if (entity instanceof Player brushingPlayer) {
            // With a duration of 30, remaining values of 26, 16 and 6 give elapsed values of 5, 15
            // and 25, which are the three ticks where the sound plays.
            int timeElapsed = getUseDuration(stack, entity) - remainingUseTicks + 1;
            if (timeElapsed % BRUSH_SOUND_CYCLE_TICKS == BRUSH_SOUND_TICK) {
                // Played on both sides: the client plays it for the brushing player, the server for everyone else.
                BlockHitResult soundHit = pickGravel(level, brushingPlayer);
                if (soundHit != null) {
                    level.playSound(brushingPlayer, soundHit.getBlockPos(), SoundEvents.BRUSH_GRAVEL, SoundSource.BLOCKS);
                }
            }
        }

        // Everything below runs only on the final tick, when one tick of use remains.
        if (remainingUseTicks > 1) {
            return;
        }
        // Only the server removes blocks, spawns drops and applies damage, so the client never
        // produces a second result.
        if (level.isClientSide() || !(entity instanceof Player player)) {
            return;
        }

        // A second raycast here means that looking away from the gravel at the last moment sieves
        // nothing and costs no durability.
        BlockHitResult hit = pickGravel(level, player);
        if (hit == null) {
            return;
        }
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.GRAVEL)) {
            return;
        }

        // The server removes the gravel and plays the block-break particles and sound (level event 2001).
        level.removeBlock(pos, false);
        level.levelEvent(2001, pos, Block.getId(state));

        RandomSource random = player.getRandom();
        double roll = random.nextDouble();
        // Rolls below 0.2 drop nothing; any other roll pops exactly one item at the gravel's
        // former position.
        if (roll >= DISAPPEAR_CHANCE) {
            Item drop = pickWeightedDrop(random);
            Block.popResource(level, pos, new ItemStack(drop));
        }

        if (!player.isCreative()) {
            // Durability is taken from whichever hand holds the item in use.
            stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(player.getUsedItemHand()));
        }
        // Ending the use right after the sieve makes each hold process exactly one block.
        player.stopUsingItem();
    }

    private static Item pickWeightedDrop(RandomSource random) {
        // With the total 0.16287118, a scaled roll of 0.03 passes Flint's bound of 0.005 and falls
        // below the next bound of 0.06622449, so the result is Flint Shard.
        double roll = random.nextDouble() * DROP_WEIGHT_TOTAL;
        double cumulative = 0;
        for (WeightedDrop entry : DROP_TABLE) {
            cumulative += entry.weight();
            if (roll < cumulative) {
                return entry.item();
            }
        }
        // Reached only if rounding leaves the roll at or above the final cumulative sum, in which
        // case the last entry is returned.
        return DROP_TABLE.get(DROP_TABLE.size() - 1).item();
    }

    private static BlockHitResult pickGravel(Level level, Player player) {
        HitResult hit = player.pick(REACH, 1, false);
        // A miss or a non-block hit yields null, and so does any hit block that is not gravel;
        // fluids are not hit.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        BlockState state = level.getBlockState(blockHit.getBlockPos());
        return state.is(Blocks.GRAVEL) ? blockHit : null;
    }
}
