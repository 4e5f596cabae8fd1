/*
 * Checks which place may craft which special recipe: each workbench tier, the vanilla crafting
 * table, the player's own 2 by 2 grid and the crafter block. The same three two-item grids are
 * tried at each place. Results are written as a pattern of x for a result and - for none, so one
 * string shows what that place allows.
 */
package name.mite.be.workbench;

import static name.mite.be.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import name.mite.be.TestBoot;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CrafterBlock;

import org.junit.jupiter.api.Test;

class WorkbenchTest {
    // Mercury on a mithril sword makes mithril gear, a warped core on a netherite sword netherite gear; planks are no gear.
    private static final List<List<Item>> GRIDS = List.of(List.of(ModItems.MERCURY, ModItems.MITHRIL_SWORD), List.of(Items.NETHERITE_SWORD, ModItems.WARPED_CORE),
            List.of(Items.OAK_LOG, ModItems.FLINT_KNIFE));

    // For each grid, x if it gives a result, else -.
    private static String cuts(Function<List<ItemStack>, ItemStack> result) {
        StringBuilder made = new StringBuilder();
        // Each grid's items become single stacks, in order.
        for (List<Item> grid : GRIDS) made.append(result.apply(grid.stream().map(ItemStack::new).toList()).isEmpty() ? "-" : "x");
        return made.toString();
    }

    // The result in the 2x2 grid of the player's inventory or in the 3x3 grid of the block used.
    private static String cutsAt(Block bench) {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        BlockPos pos = new BlockPos(2, 64, -2);
        player.level().setBlockAndUpdate(pos, bench.defaultBlockState());
        // With air nothing is opened, so the player's own inventory menu is used; its result is
        // slot 0 and its grid starts at slot 1.
        if (bench != Blocks.AIR) TestBoot.useOn(pos, ItemStack.EMPTY);
        AbstractContainerMenu menu = player.containerMenu;
        return cuts(grid -> {
            // Both pieces go side by side in the grid's top row, and each grid overwrites the one
            // before it.
            menu.getSlot(1).set(grid.get(0));
            menu.getSlot(2).set(grid.get(1));
            return menu.getSlot(0).getItem();
        });
    }

    @Test
    void eachWorkbenchCraftsOnlyWhatItsTierAllows() {
        // The five lower workbenches make only the planks.
        for (Block bench : List.of(FLINT_WORKBENCH, COPPER_WORKBENCH, IRON_WORKBENCH, GOLD_WORKBENCH, HARDSTONE_WORKBENCH)) assertEquals("--x", cutsAt(bench));
        // The mithril workbench adds the mithril recipe but not the netherite one.
        assertEquals("x-x", cutsAt(MITHRIL_WORKBENCH));
        Boot.tick(1);
        // A tick later the mithril workbench's crafting menu is still open.
        assertTrue(TestBoot.player().containerMenu instanceof CraftingMenu);
        // The crafting table allows all three.
        assertEquals("xxx", cutsAt(Blocks.CRAFTING_TABLE));
    }

    @Test
    void tableOnlyRecipesGiveNothingInTheInventoryGrid() {
        // Closing any menu left open by an earlier test returns the player to the inventory menu
        // before the air case.
        TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5).closeContainer();
        // Not even the planks recipe is made in the 2 by 2 grid.
        assertEquals("---", cutsAt(Blocks.AIR));
    }

    @Test
    void theCrafterCraftsUpToGoldAndHardstone() {
        // The crafter's results come from a 2 by 1 input of the same stacks; like the lower
        // workbenches, it gives only the planks.
        assertEquals("--x", cuts(grid -> CrafterBlock.getPotentialResults(TestBoot.player().level(), CraftingInput.of(2, 1, grid))
                .map(r -> r.value().assemble(CraftingInput.of(2, 1, grid))).orElse(ItemStack.EMPTY)));
    }
}
