/*
 * Checks the woodcutter's menu: input slot 0, result slot 1, and buttons that pick a cut. cut sets
 * the input, sends the button through the client and ticks once, so the server has applied it
 * before the result is read. The test covers planks from logs and sticks from planks, one input
 * spent per result taken, overflow dropped when the inventory is full, and the input given back on
 * close.
 */
package name.mite.be.woodcutter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class WoodcutterTest {
    // Lays the stack in the input and presses the cut's button (as the screen does, through the client's game mode); the result.
    private static ItemStack cut(AbstractContainerMenu menu, ItemStack input, int button) {
        menu.getSlot(0).set(input);
        Boot.client().gameMode.handleInventoryButtonClick(menu.containerId, button);
        Boot.tick(1);
        return menu.getSlot(1).getItem();
    }

    private static boolean is(ItemStack stack, Item item, int count) {
        return stack.is(item) && stack.getCount() == count;
    }

    @Test
    void logsCutIntoFourPlanksAndPlanksIntoTwoSticksOneInputAtATime() {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        player.getInventory().clearContent();
        BlockPos pos = new BlockPos(2, 64, -2);
        player.level().setBlockAndUpdate(pos, ModBlocks.WOODCUTTER.defaultBlockState());
        TestBoot.useOn(pos, ItemStack.EMPTY);
        AbstractContainerMenu menu = player.containerMenu;
        // Button 1 picks no cut for a log, so there is no result.
        assertTrue(cut(menu, new ItemStack(Items.BIRCH_LOG, 2), 1).isEmpty());
        // Button 0 then cuts the logs left in the input into four planks.
        assertTrue(is(cut(menu, menu.getSlot(0).getItem(), 0), Items.BIRCH_PLANKS, 4));
        menu.quickMoveStack(player, 1);
        assertEquals(4, TestBoot.count(Items.BIRCH_PLANKS));
        // Taking the planks spends one of the two logs, and the result refills from the one left.
        assertTrue(is(menu.getSlot(0).getItem(), Items.BIRCH_LOG, 1) && is(menu.getSlot(1).getItem(), Items.BIRCH_PLANKS, 4));
        // Fills all 36 inventory slots with planks, leaving room for just 2 in slot 0.
        for (int i = 0; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.BIRCH_PLANKS, i == 0 ? 62 : 64));
        menu.quickMoveStack(player, 1);
        // Of the four planks taken, two fit and the other two drop above the player.
        assertEquals(List.of(2), TestBoot.drops(player.blockPosition().above()).stream().map(ItemStack::getCount).toList());
        // The last log is spent, so both slots end empty.
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
        player.getInventory().clearContent();
        assertTrue(is(cut(menu, new ItemStack(Items.OAK_PLANKS), 0), Items.STICK, 2));
        // A bone has no cut.
        assertTrue(cut(menu, new ItemStack(Items.BONE), 0).isEmpty());
        player.closeContainer();
        // Closing the menu gives the bone back to the inventory.
        assertEquals(1, TestBoot.count(Items.BONE));
    }
}
