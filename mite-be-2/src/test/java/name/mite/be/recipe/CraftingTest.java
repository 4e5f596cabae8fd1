/*
 * Checks the mod's special recipes at a real crafting table, along with the effects some results
 * carry. craft places a table near the test player, clears the inventory and opens the table. It
 * then fills the grid in order from its first slot and shift-clicks the result, so left can
 * afterwards read what each grid slot kept. Results are compared as item and count pairs. One test
 * mines with a crafted fused warhammer, and another brews and crafts the resistance potions.
 */
package name.mite.be.recipe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.effect.ModPotions;
import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CraftingTest {
    // Opens a crafting table, lays the stacks in its grid and shift-clicks the result; the grid keeps what the recipe leaves.
    static ItemStack craft(ItemStack... grid) {
        ServerPlayer p = TestBoot.player();
        // Each call sets the table again at this spot and clears the inventory, so the result
        // always has room and earlier results don't linger.
        BlockPos table = new BlockPos(0, 64, 2);
        p.level().setBlock(table, Blocks.CRAFTING_TABLE.defaultBlockState(), 3);
        p.getInventory().clearContent();
        // Right-clicks the table's north face with an empty hand, which opens its crafting menu on
        // the player.
        p.gameMode.useItemOn(p, p.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(table), Direction.NORTH, table, false));
        AbstractContainerMenu menu = p.containerMenu;
        // Menu slot 0 is the result and slots 1 to 9 are the grid, so the stacks fill the grid
        // from its top-left corner along the row.
        for (int i = 0; i < grid.length; i++) menu.getSlot(1 + i).set(grid[i]);
        // The result is copied before the shift-click, which takes the stack out of the result
        // slot.
        ItemStack result = menu.getSlot(0).getItem().copy();
        // Moving the result into the inventory consumes the grid and leaves any remainders there.
        // On an empty result nothing is clicked.
        if (!result.isEmpty()) menu.quickMoveStack(p, 0);
        return result;
    }

    static ItemStack craft(Item first, Item second) {
        return craft(new ItemStack(first), new ItemStack(second));
    }

    /**
     * Grid slot numbers here start at 0, one below the menu's.
     */
    static ItemStack left(int slot) {
        return TestBoot.player().containerMenu.getSlot(1 + slot).getItem();
    }

    static List<Object> out(ItemStack stack) {
        return List.of(stack.getItem(), stack.getCount());
    }

    @Test
    void eachSpecialRecipeCraftsAtATableAndAToolComesBackWorn() {
        assertEquals(List.of(ModItems.SINEW, 1), out(craft(Items.LEATHER, ModItems.FLINT_KNIFE)));
        // The knife comes back in its grid slot with 1 damage, while the leather is used up.
        assertEquals(List.of(ModItems.FLINT_KNIFE, 1, true), List.of(left(1).getItem(), left(1).getDamageValue(), left(0).isEmpty()));
        assertEquals(List.of(ModItems.FLESH, 1), out(craft(Items.ROTTEN_FLESH, ModItems.IRON_KNIFE)));
        assertEquals(List.of(ModItems.OBSIDIAN_INGOT_MOULD, 1), out(craft(Items.OBSIDIAN, ModItems.DIAMOND_KNIFE)));
        // One log cut with a knife gives two planks.
        assertEquals(List.of(Items.OAK_PLANKS, 2), out(craft(Items.OAK_LOG, ModItems.FLINT_KNIFE)));
        assertEquals(List.of(Items.IRON_NUGGET, 9), out(craft(Items.IRON_INGOT, ModItems.IRON_WARHAMMER)));
        // The warhammer survives splitting the ingot.
        assertTrue(left(1).is(ModItems.IRON_WARHAMMER));
        assertEquals(List.of(ModItems.REINFORCED_MITHRIL_SWORD, 1), out(craft(ModItems.MERCURY, ModItems.MITHRIL_SWORD)));
        ItemStack named = new ItemStack(ModItems.MITHRIL_SWORD);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Edge"));
        // The reinforced sword keeps the custom name of the sword it was made from.
        assertEquals("Edge", craft(new ItemStack(ModItems.MERCURY), named).getHoverName().getString());
        assertEquals(List.of(ModItems.NAMELESS, 1), out(craft(ModItems.CORRUPTED, ModItems.ERROR)));
        assertEquals(List.of(ModItems.REINFORCED_NETHERITE_SWORD, 1), out(craft(Items.NETHERITE_SWORD, ModItems.WARPED_CORE)));
        // Both the netherite sword and the warped core are used up.
        assertTrue(left(0).isEmpty() && left(1).isEmpty());
        assertEquals(Boolean.TRUE, craft(ModItems.POTENT_CORE, ModItems.NETHERITE_WARHAMMER).get(ModDataComponents.HAMMER_AOE));
        assertEquals(Boolean.TRUE, craft(Items.NETHERITE_CHESTPLATE, ModItems.ELEMENTAL_CORE).get(ModDataComponents.FIRE_WARD));
    }

    @Test
    void aWornOutKnifeBreaksAndWrongOrExtraStacksCraftNothing() {
        ItemStack worn = new ItemStack(ModItems.FLINT_KNIFE);
        worn.setDamageValue(worn.getMaxDamage() - 1);
        // A knife one point from breaking still gives sinew but doesn't come back.
        assertTrue(craft(new ItemStack(Items.LEATHER), worn).is(ModItems.SINEW) && left(1).isEmpty());
        // None of these match a recipe: a third stack, a sword in place of a knife, a second core
        // on a hammer that already has one, or iron gear instead of netherite.
        assertTrue(craft(new ItemStack(Items.LEATHER), new ItemStack(ModItems.FLINT_KNIFE), new ItemStack(Items.LEATHER)).isEmpty());
        assertTrue(craft(Items.LEATHER, Items.IRON_SWORD).isEmpty());
        // The inner craft runs first and resets the table. Its fused hammer then goes into the new
        // grid with a fresh core.
        assertTrue(craft(new ItemStack(ModItems.POTENT_CORE), craft(ModItems.POTENT_CORE, ModItems.NETHERITE_WARHAMMER)).isEmpty());
        assertTrue(craft(ModItems.POTENT_CORE, ModItems.IRON_WARHAMMER).isEmpty());
        assertTrue(craft(ModItems.ELEMENTAL_CORE, Items.IRON_CHESTPLATE).isEmpty());
    }

    @Test
    void aFusedWarhammerMinesThreeByThreeUnlessSneaking() {
        ServerPlayer p = TestBoot.player();
        ItemStack hammer = craft(ModItems.POTENT_CORE, ModItems.NETHERITE_WARHAMMER);
        p.closeContainer();
        p.getInventory().setItem(0, hammer);
        // Puts the player at the origin facing south, along +z, toward the stone wall built at z =
        // 3.
        p.snapTo(0.5, 64, 0.5, 0, 0);
        for (boolean sneaking : new boolean[] {false, true}) {
            // Rebuilds a 3 by 3 stone wall for each round, with bedrock in one corner that must
            // stay.
            for (int x = -1; x <= 1; x++) for (int y = 64; y <= 66; y++) p.level().setBlock(new BlockPos(x, y, 3), Blocks.STONE.defaultBlockState(), 3);
            p.level().setBlock(new BlockPos(1, 66, 3), Blocks.BEDROCK.defaultBlockState(), 3);
            p.setShiftKeyDown(sneaking);
            // Breaks the centre block. Without sneaking, every stone goes and 0 are left; when
            // sneaking, only the centre goes and 7 of the 8 stones remain.
            p.gameMode.destroyBlock(new BlockPos(0, 65, 3));
            assertEquals(sneaking ? 7L : 0L, BlockPos.betweenClosedStream(new net.minecraft.world.phys.AABB(-1, 64, 3, 1, 66, 3)).filter(b -> p.level().getBlockState(b).is(Blocks.STONE)).count());
        }
        // This is the damage the hammer has taken over both rounds together.
        assertEquals(7, p.getMainHandItem().getDamageValue());
        p.setShiftKeyDown(false);
    }

    @Test
    void resistancePotionsBrewAndCraft() {
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        // Mixing a hardstone ingot into an awkward potion gives resistance, and redstone then
        // extends it.
        ItemStack resistance = Boot.server().potionBrewing().mix(new ItemStack(ModItems.HARDSTONE_INGOT), awkward);
        assertTrue(resistance.get(DataComponents.POTION_CONTENTS).is(ModPotions.RESISTANCE));
        assertTrue(Boot.server().potionBrewing().mix(new ItemStack(Items.REDSTONE), resistance).get(DataComponents.POTION_CONTENTS).is(ModPotions.LONG_RESISTANCE));
        // 3600 and 9600 ticks are three and eight minutes at 20 ticks a second.
        assertEquals(List.of(3600, 9600), List.of(ModPotions.RESISTANCE.value().getEffects().get(0).getDuration(),
                ModPotions.LONG_RESISTANCE.value().getEffects().get(0).getDuration()));
        assertTrue(craft(awkward, new ItemStack(ModItems.HARDSTONE_INGOT)).get(DataComponents.POTION_CONTENTS).is(ModPotions.RESISTANCE));
        // The crafting route needs an awkward potion; water with the ingot gives nothing.
        assertTrue(craft(PotionContents.createItemStack(Items.POTION, Potions.WATER), new ItemStack(ModItems.HARDSTONE_INGOT)).isEmpty());
    }
}
