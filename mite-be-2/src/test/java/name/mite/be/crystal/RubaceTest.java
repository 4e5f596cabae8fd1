/*
 * Places a budding rubace block and random-ticks it until a full cluster stands on top, recording
 * each new bud block in the order it first appears. The stages must run small, medium, large, then
 * cluster, and the cluster must face up. Breaking the cluster with an iron pickaxe must drop only
 * a crystal shard.
 */
package name.mite.be.crystal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class RubaceTest {
    @Test
    void buddingRubaceGrowsBudsFromSmallToAClusterThatDropsAShard() {
        ServerPlayer player = TestBoot.player();
        ServerLevel level = player.level();
        BlockPos budding = new BlockPos(30, 64, 30);
        BlockPos above = budding.above();
        level.setBlockAndUpdate(budding, ModBlocks.RUBACE_BUDDING.defaultBlockState());
        List<Block> stages = new ArrayList<>();
        // Random ticks as the level gives them (random_tick_speed stays 1, so they are given here directly).
        for (int i = 0; i < 20000 && !level.getBlockState(above).is(ModBlocks.RUBACE_CLUSTER); i++) {
            level.getBlockState(budding).randomTick(level, budding, level.getRandom());
            BlockState bud = level.getBlockState(above);
            // Only blocks not seen before are added, so a stage lasting many ticks is listed once.
            if (!bud.isAir() && !stages.contains(bud.getBlock())) stages.add(bud.getBlock());
        }
        assertEquals(List.of(ModBlocks.SMALL_RUBACE_BUD, ModBlocks.MEDIUM_RUBACE_BUD, ModBlocks.LARGE_RUBACE_BUD, ModBlocks.RUBACE_CLUSTER), stages);
        assertEquals(Direction.UP, level.getBlockState(above).getValue(AmethystClusterBlock.FACING));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
        player.gameMode.destroyBlock(above);
        // The drop list is compared whole, so only a single shard and nothing else passes.
        assertEquals(List.of(ModItems.CRYSTAL_SHARD), TestBoot.drops(above).stream().map(ItemStack::getItem).toList());
    }
}
