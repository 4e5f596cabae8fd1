package name.mite.be.workbench;

import static name.mite.be.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Function;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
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
    // The planks of each log are tagged, as a data pack would, with one tier in the order copper, iron, gold, hardstone,
    // gold_or_hardstone, diamond, mithril and netherite; pale oak planks with none.
    private static final List<Item> LOGS = List.of(Items.ACACIA_LOG, Items.OAK_LOG, Items.BIRCH_LOG, Items.SPRUCE_LOG, Items.JUNGLE_LOG,
            Items.MANGROVE_LOG, Items.CHERRY_LOG, Items.DARK_OAK_LOG, Items.PALE_OAK_LOG);

    static {
        String[] tiers = {"copper", "iron", "gold", "hardstone", "gold_or_hardstone", "diamond", "mithril", "netherite"};
        for (int i = 0; i < tiers.length; i++) {
            TagKey.builtIn(TagKey.create(Registries.ITEM, MiteBe2.id("workbench_tier/" + tiers[i])), LOGS.get(i).toString().replace("_log", "_planks"));
        }
    }

    // For each log, x if the log and a flint knife give planks, else -.
    private static String cuts(Function<List<ItemStack>, ItemStack> result) {
        StringBuilder made = new StringBuilder();
        for (Item log : LOGS) made.append(result.apply(List.of(new ItemStack(log), new ItemStack(ModItems.FLINT_KNIFE))).isEmpty() ? "-" : "x");
        return made.toString();
    }

    // The result in the 2x2 grid of the player's inventory or in the 3x3 grid of the block used.
    private static String cutsAt(Block bench) {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        BlockPos pos = new BlockPos(2, 64, -2);
        player.level().setBlockAndUpdate(pos, bench.defaultBlockState());
        if (bench != Blocks.AIR) TestBoot.useOn(pos, ItemStack.EMPTY);
        AbstractContainerMenu menu = player.containerMenu;
        return cuts(grid -> {
            menu.getSlot(1).set(grid.get(0));
            menu.getSlot(2).set(grid.get(1));
            return menu.getSlot(0).getItem();
        });
    }

    @Test
    void eachWorkbenchCraftsOnlyWhatItsTierAllows() {
        assertEquals("--------x", cutsAt(FLINT_WORKBENCH));
        assertEquals("x-------x", cutsAt(COPPER_WORKBENCH));
        assertEquals("xx------x", cutsAt(IRON_WORKBENCH));
        assertEquals("xxx-x---x", cutsAt(GOLD_WORKBENCH));
        assertEquals("xx-xx---x", cutsAt(HARDSTONE_WORKBENCH));
        assertEquals("xxxxxxx-x", cutsAt(MITHRIL_WORKBENCH));
        Boot.tick(1);
        assertTrue(TestBoot.player().containerMenu instanceof CraftingMenu);
        assertEquals("xxxxxxxxx", cutsAt(Blocks.CRAFTING_TABLE));
    }

    @Test
    void tableOnlyRecipesGiveNothingInTheInventoryGrid() {
        TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5).closeContainer();
        assertEquals("---------", cutsAt(Blocks.AIR));
    }

    @Test
    void theCrafterCraftsUpToGoldAndHardstone() {
        assertEquals("xxxxx---x", cuts(grid -> CrafterBlock.getPotentialResults(TestBoot.player().level(), CraftingInput.of(2, 1, grid))
                .map(r -> r.value().assemble(CraftingInput.of(2, 1, grid))).orElse(ItemStack.EMPTY)));
    }
}
