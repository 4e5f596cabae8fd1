/*
 * Checks that the fridge and the freezer each open a container that a shift-click fills with food
 * but not with other items. It also checks that breaking either one drops the block and its
 * contents. The same steps run once per block at one spot, with the inventory cleared first.
 */
package name.mite.be.spoilage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class FoodStorageTest {
    @Test
    void fridgesAndFreezersTakeOnlyFoodAndDropItWhenBroken() {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        BlockPos pos = new BlockPos(2, 64, -2);
        for (Block block : List.of(ModBlocks.FRIDGE, ModBlocks.FREEZER)) {
            player.getInventory().clearContent();
            player.level().setBlockAndUpdate(pos, block.defaultBlockState());
            TestBoot.useOn(pos, ItemStack.EMPTY);
            AbstractContainerMenu menu = player.containerMenu;
            player.getInventory().setItem(0, new ItemStack(Items.BREAD, 5));
            player.getInventory().setItem(1, new ItemStack(Items.BONE));
            // Menu slots 54 and 55 show inventory slots 0 and 1, which hold the bread and the
            // bone.
            menu.quickMoveStack(player, 54);
            menu.quickMoveStack(player, 55);
            assertTrue(menu.getSlot(0).getItem().is(Items.BREAD) && menu.getSlot(1).getItem().isEmpty());
            // The bone stays in the inventory.
            assertEquals(1, TestBoot.count(Items.BONE));
            player.closeContainer();
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_PICKAXE));
            player.gameMode.destroyBlock(pos);
            // Drop stacks are sorted by their text form, count then item id, so the check doesn't
            // depend on the order they dropped in.
            List<String> dropped = TestBoot.drops(pos).stream().map(ItemStack::toString).sorted().toList();
            assertEquals(List.of("1 " + block.asItem(), "5 minecraft:bread"), dropped);
        }
    }
}
