/*
 * Checks anvil repairs in a running game: `place` puts an anvil on a stone floor, opens it and
 * gives the player levels, and `repair` fills the two input slots and takes the result. The
 * vanilla anvil repairs iron gear with one ingot and refuses mithril gear. The tiered anvils
 * repair gear up to their rank, lose one point of durability per repair and vanish at their last
 * point.
 */
package name.mite.be.anvil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AnvilTest {
    /**
     * Damages the stack to half its maximum, using integer division, so that one material unit can
     * be shown to repair it fully.
     */
    private static ItemStack worn(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.setDamageValue(stack.getMaxDamage() / 2);
        return stack;
    }

    // The anvil item (if any) placed on the floor at pos, then the anvil used; the player has levels to spare.
    private static AbstractContainerMenu place(ItemStack anvil, BlockPos pos) {
        // The player stands at the origin so that every later use reaches pos; the stone under pos
        // gives the anvil item a surface to be placed on.
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        player.level().setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        TestBoot.useOn(pos.below(), anvil);
        // Using pos with an empty hand opens the anvil's menu, which becomes the player's
        // containerMenu returned below.
        TestBoot.useOn(pos, ItemStack.EMPTY);
        // Levels are set after opening, so each test starts from 30 and a cost of 1 leaves 29.
        player.experienceLevel = 30;
        return player.containerMenu;
    }

    // Puts the two stacks in; the result and its cost, taken if there is one.
    private static ItemStack repair(AbstractContainerMenu menu, ItemStack gear, ItemStack material) {
        menu.getSlot(0).set(gear);
        menu.getSlot(1).set(material);
        // The result is copied before quickMoveStack takes it, because taking it empties slot 2
        // and the caller would see nothing.
        ItemStack result = menu.getSlot(2).getItem().copy();
        if (!result.isEmpty()) menu.quickMoveStack(TestBoot.player(), 2);
        // One tick lets the world catch up with the take, so that wear on the anvil shows in the
        // block state the callers check.
        Boot.tick(1);
        return result;
    }

    @Test
    void oneIngotFullyRepairsAtTheIronAnvilWhichRefusesGearAboveIron() {
        BlockPos pos = new BlockPos(2, 64, -2);
        // The plain anvil is set directly at pos, because place with an empty stack puts no block
        // there.
        TestBoot.player().level().setBlockAndUpdate(pos, Blocks.ANVIL.defaultBlockState());
        AbstractContainerMenu menu = place(ItemStack.EMPTY, pos);
        ItemStack ingots = new ItemStack(Items.IRON_INGOT, 3);
        ItemStack sword = repair(menu, worn(Items.IRON_SWORD), ingots);
        assertTrue(sword.is(Items.IRON_SWORD) && sword.getDamageValue() == 0);
        // One of the three ingots is used, even though half the sword's durability was missing.
        assertEquals(2, ingots.getCount());
        assertEquals(29, TestBoot.player().experienceLevel);
        assertTrue(repair(menu, worn(ModItems.MITHRIL_SWORD), new ItemStack(ModItems.MITHRIL_SWORD)).isEmpty());
        // A refused pair leaves no result and a cost of 0.
        assertEquals(0, ((AnvilMenu) menu).getCost());
    }

    @Test
    void tieredAnvilsRepairGearUpToTheirRankAndWearOut() {
        BlockPos pos = new BlockPos(-2, 64, -2);
        ItemStack mithrilAnvil = new ItemStack(ModBlocks.MITHRIL_ANVIL);
        AbstractContainerMenu menu = place(mithrilAnvil, pos);
        ItemStack sword = repair(menu, worn(ModItems.MITHRIL_SWORD), new ItemStack(ModItems.MITHRIL_SWORD));
        assertTrue(sword.is(ModItems.MITHRIL_SWORD) && sword.getDamageValue() == 0);
        TestBoot.player().gameMode.destroyBlock(pos);
        // After one repair the mithril anvil drops itself with damage 1, so the repair wore it by
        // exactly one point.
        assertEquals(List.of(1), TestBoot.drops(pos).stream().filter(s -> s.is(ModBlocks.MITHRIL_ANVIL.asItem())).map(ItemStack::getDamageValue).toList());

        ItemStack copperAnvil = new ItemStack(ModBlocks.COPPER_ANVIL);
        // Copper anvils have 12 durability (see ModBlocksTest), so damage 11 leaves room for one
        // more repair.
        copperAnvil.setDamageValue(11);
        menu = place(copperAnvil, pos);
        assertTrue(repair(menu, worn(ModItems.MITHRIL_SWORD), new ItemStack(ModItems.MITHRIL_SWORD)).isEmpty());
        // The refused mithril repair left the copper anvil in place and unworn.
        assertEquals(ModBlocks.COPPER_ANVIL, TestBoot.player().level().getBlockState(pos).getBlock());
        assertTrue(repair(menu, worn(Items.COPPER_SWORD), new ItemStack(Items.COPPER_INGOT)).is(Items.COPPER_SWORD));
        // The accepted repair used up the last point, and the anvil is gone from pos.
        assertTrue(TestBoot.player().level().getBlockState(pos).isAir());
    }
}
