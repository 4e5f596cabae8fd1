/*
 * Tests the tiered furnaces through their container menus. open places a furnace at a position,
 * stands the player nearby, uses the block with an empty hand and returns the opened menu; holds
 * checks a slot's item and count. The assertions use slot 0 for input, 1 for fuel, 2 for output
 * and 3 for a mould. The tests cover raw metal needing a mould that wears out, the nether furnace
 * needing no fuel, the obsidian furnace refusing wood, and a tag of inputs that take nine per
 * smelt.
 */
package name.mite.be.furnace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

class TieredFurnaceTest {
    private static AbstractContainerMenu open(Block furnace, BlockPos pos) {
        TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5).level().setBlockAndUpdate(pos, furnace.defaultBlockState());
        TestBoot.useOn(pos, ItemStack.EMPTY);
        return TestBoot.player().containerMenu;
    }

    private static boolean holds(AbstractContainerMenu menu, int slot, Item item, int count) {
        ItemStack stack = menu.getSlot(slot).getItem();
        // A count of 0 means the slot is empty, whatever item is passed.
        return count == 0 ? stack.isEmpty() : stack.is(item) && stack.getCount() == count;
    }

    @Test
    void rawMetalSmeltsOnlyWithAMouldThatWearsOnEachSmeltAndBreaks() {
        BlockPos pos = new BlockPos(2, 64, -2);
        AbstractContainerMenu menu = open(ModBlocks.STONE_FURNACE, pos);
        menu.getSlot(0).set(new ItemStack(Items.RAW_IRON, 4));
        menu.getSlot(1).set(new ItemStack(Items.COAL, 4));
        // 205 ticks cover one vanilla 200-tick smelt with a little slack. Without a mould nothing
        // smelts and no coal burns.
        Boot.tick(205);
        assertTrue(holds(menu, 2, Items.IRON_INGOT, 0) && holds(menu, 1, Items.COAL, 4));
        ServerPlayer player = TestBoot.player();
        ItemStack mould = new ItemStack(ModItems.OBSIDIAN_INGOT_MOULD);
        mould.setDamageValue(13);
        player.getInventory().setItem(0, mould);
        // Menu slot 31 shows player inventory slot 0, so the shift-click moves the mould into slot
        // 3.
        menu.quickMoveStack(player, 31);
        Boot.tick(205);
        // The mould's damage goes from 13 to 14 after one smelt. The next smelt makes a second
        // ingot and the mould breaks, after which the two remaining raw iron stay unsmelted.
        assertTrue(holds(menu, 2, Items.IRON_INGOT, 1) && holds(menu, 1, Items.COAL, 3));
        assertEquals(14, menu.getSlot(3).getItem().getDamageValue());
        Boot.tick(200);
        assertTrue(holds(menu, 2, Items.IRON_INGOT, 2) && holds(menu, 3, Items.AIR, 0));
        Boot.tick(200);
        assertTrue(holds(menu, 2, Items.IRON_INGOT, 2) && holds(menu, 0, Items.RAW_IRON, 2));
        // Breaking the furnace drops its input, fuel and output.
        player.gameMode.destroyBlock(pos);
        List<Item> dropped = TestBoot.drops(pos).stream().map(ItemStack::getItem).toList();
        assertTrue(dropped.containsAll(List.of(Items.RAW_IRON, Items.COAL, Items.IRON_INGOT)), dropped::toString);
    }

    @Test
    void theNetherFurnaceBurnsWithoutFuelAndWoodLightsNoTieredFurnace() {
        BlockPos nether = new BlockPos(-2, 64, -2);
        AbstractContainerMenu menu = open(ModBlocks.NETHER_FURNACE, nether);
        menu.getSlot(0).set(new ItemStack(Items.SAND));
        // The nether furnace smelts sand with an empty fuel slot and shows as lit.
        Boot.tick(205);
        assertTrue(holds(menu, 2, Items.GLASS, 1));
        assertTrue(TestBoot.player().level().getBlockState(nether).getValue(AbstractFurnaceBlock.LIT));
        BlockPos obsidian = new BlockPos(-2, 64, 2);
        menu = open(ModBlocks.OBSIDIAN_FURNACE, obsidian);
        menu.getSlot(0).set(new ItemStack(Items.SAND));
        menu.getSlot(1).set(new ItemStack(Items.OAK_PLANKS, 8));
        // The obsidian furnace neither burns the planks nor smelts the sand, and it stays unlit.
        Boot.tick(205);
        assertTrue(holds(menu, 2, Items.GLASS, 0) && holds(menu, 1, Items.OAK_PLANKS, 8));
        assertFalse(TestBoot.player().level().getBlockState(obsidian).getValue(AbstractFurnaceBlock.LIT));
    }

    @Test
    void inputsTaggedNineToOneTakeNinePerSmelt() {
        // As a data pack would fill the tag.
        TagKey.builtIn(TagKey.create(Registries.ITEM, MiteBe2.id("smelts_nine_to_one")), "porkchop");
        AbstractContainerMenu menu = open(ModBlocks.NETHER_FURNACE, new BlockPos(2, 64, 2));
        menu.getSlot(0).set(new ItemStack(Items.PORKCHOP, 10));
        // 405 ticks allow for two smelts. Ten porkchops give one cooked porkchop and leave one
        // raw, because the first smelt takes nine and one is too few for another.
        Boot.tick(405);
        assertTrue(holds(menu, 2, Items.COOKED_PORKCHOP, 1) && holds(menu, 0, Items.PORKCHOP, 1));
    }
}
