/*
 * Tests the mesh sieve by simulating a right-click on a block three blocks from the player. The
 * sieve clears gravel and leaves a find from a fixed set, ignores other blocks, and loses one
 * durability per use, breaking when worn out.
 */
package name.mite.be.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class MeshSieveTest {
    /**
     * The target sits one block above the player's feet and three blocks south of the player's
     * standing point at (0.5, 64, 0.5).
     */
    static final BlockPos GRAVEL = new BlockPos(0, 65, 3);

    static void sieve(Block block, InteractionHand hand) {
        ServerPlayer p = TestBoot.player();
        // A stone floor under the player keeps the standing position fixed for every call.
        p.level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        p.level().setBlock(GRAVEL, block.defaultBlockState(), 3);
        p.snapTo(0.5, 64, 0.5, 0, 0);
        // Simulates using the item in the given hand on the target's north face.
        p.gameMode.useItemOn(p, p.level(), p.getItemInHand(hand), hand, new BlockHitResult(Vec3.atCenterOf(GRAVEL), Direction.NORTH, GRAVEL, false));
        Boot.tick(30);
    }

    @Test
    void sievingGravelRemovesItAndUsuallyDropsOneFind() {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        p.getInventory().setItem(0, new ItemStack(ModItems.MESH_SIEVE));
        // Ten sieves, each of which must leave air, cost one durability apiece, for a total damage
        // of 10.
        for (int i = 0; i < 10; i++) {
            sieve(Blocks.GRAVEL, InteractionHand.MAIN_HAND);
            assertTrue(p.level().getBlockState(GRAVEL).isAir());
        }
        assertEquals(10, p.getMainHandItem().getDamageValue());
        Set<Item> finds = Set.of(Items.FLINT, ModItems.FLINT_SHARD, Items.COPPER_NUGGET, Items.IRON_NUGGET, ModItems.OBSIDIAN_SHARD);
        var drops = p.level().getEntitiesOfClass(ItemEntity.class, p.getBoundingBox().inflate(6), e -> true);
        assertTrue(drops.stream().allMatch(e -> finds.contains(e.getItem().getItem())));
        // Drops are random, so the test only requires between 4 and 10 finds across ten sieves,
        // all from the allowed set.
        assertTrue(drops.size() >= 4 && drops.size() <= 10, drops.size() + " finds");
    }

    @Test
    void sieveIgnoresOtherBlocksAndAWornOutOffHandSieveBreaks() {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        ItemStack worn = new ItemStack(ModItems.MESH_SIEVE);
        // Sets damage to one below the maximum, so the next successful use breaks the sieve.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        p.setItemInHand(InteractionHand.OFF_HAND, worn);
        // Sand is left in place and costs no durability.
        sieve(Blocks.SAND, InteractionHand.OFF_HAND);
        assertTrue(p.level().getBlockState(GRAVEL).is(Blocks.SAND));
        assertEquals(worn.getMaxDamage() - 1, p.getOffhandItem().getDamageValue());
        // Gravel is still cleared by the last use, and the worn sieve vanishes from the off hand.
        sieve(Blocks.GRAVEL, InteractionHand.OFF_HAND);
        assertTrue(p.level().getBlockState(GRAVEL).isAir());
        assertTrue(p.getOffhandItem().isEmpty());
    }
}
