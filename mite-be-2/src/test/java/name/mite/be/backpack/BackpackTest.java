/*
 * Drives backpack items through the server player: `open` resets the inventory, puts a backpack in
 * hand and uses it, and `size` counts the backpack's own slots in the resulting menu. The tests
 * cover slot counts per backpack tier, storing items in the stack's CONTAINER component, returning
 * overflow to the player, and closing the menu once the backpack leaves the hand or the equipped
 * slot.
 */
package name.mite.be.backpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import name.mite.be.TestBoot;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.Test;

class BackpackTest {
    /**
     * Closing the previous container first keeps the returned containerMenu from being a leftover
     * of an earlier call.
     */
    static AbstractContainerMenu open(ItemStack backpack) {
        ServerPlayer p = TestBoot.player();
        p.closeContainer();
        p.getInventory().clearContent();
        p.getInventory().setItem(0, backpack);
        p.gameMode.useItem(p, p.level(), backpack, InteractionHand.MAIN_HAND);
        return p.containerMenu;
    }

    static int size(AbstractContainerMenu menu) {
        // The 36 slots subtracted are the player's inventory slots, which every backpack menu
        // carries after its own.
        return menu.slots.size() - 36;
    }

    @Test
    void usingABackpackOpensItsSlotsAndKeepsWhatIsPutIn() {
        ServerPlayer p = TestBoot.player();
        List<Integer> sizes = List.of(ModItems.LEATHER_BACKPACK, ModItems.BIG_LEATHER_BACKPACK, ModItems.GOLD_BACKPACK, ModItems.MERCURY_BACKPACK,
                ModItems.ANCIENT_METAL_BACKPACK).stream().map(item -> size(open(new ItemStack(item)))).toList();
        assertEquals(List.of(9, 18, 27, 54, 72), sizes);
        // The last backpack opened above is the ancient metal one, which has its own menu class.
        assertTrue(p.containerMenu instanceof AncientMetalBackpackMenu);

        ItemStack backpack = new ItemStack(ModItems.LEATHER_BACKPACK);
        AbstractContainerMenu menu = open(backpack);
        p.getInventory().setItem(9, new ItemStack(Items.FLINT, 5));
        p.getInventory().setItem(10, new ItemStack(ModItems.GOLD_BACKPACK));
        // With a 9-slot backpack, menu slots 9 and 10 are the inventory slots the flint and the
        // gold backpack were put in; shift-moving the flint moves it in, while the gold backpack
        // stays out.
        menu.quickMoveStack(p, 9);
        menu.quickMoveStack(p, 10);
        assertTrue(p.getInventory().getItem(10).is(ModItems.GOLD_BACKPACK));
        // The flint is read back from the held stack's CONTAINER component, so moving it in was
        // written to the item itself.
        assertEquals(5, backpack.get(DataComponents.CONTAINER).allItemsCopyStream().filter(s -> s.is(Items.FLINT)).mapToInt(ItemStack::getCount).sum());
        p.getInventory().setItem(0, ItemStack.EMPTY);
        // Taking the backpack out of the hand closes the menu on the next tick.
        Boot.tick(1);
        assertTrue(p.containerMenu == p.inventoryMenu);
        // Reopening the same stack shows the flint in its first slot.
        assertTrue(open(backpack).getSlot(0).getItem().is(Items.FLINT));
    }

    @Test
    void itemsBeyondTheSlotsComeBackToTheOwner() {
        ItemStack backpack = new ItemStack(ModItems.LEATHER_BACKPACK);
        // Twelve single arrows in a component for a 9-slot backpack.
        backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(Collections.nCopies(12, new ItemStack(Items.ARROW))));
        open(backpack);
        ServerPlayer p = TestBoot.player();
        assertEquals(9, backpack.get(DataComponents.CONTAINER).allItemsCopyStream().filter(s -> !s.isEmpty()).count());
        // Slot 0 holds the backpack, so the 3 arrows that did not fit merge into inventory slot 1.
        assertEquals(3, p.getInventory().getItem(1).getCount());
    }

    @Test
    void theBackpackKeyOpensTheEquippedBackpackWhileItStaysEquipped() {
        ServerPlayer p = TestBoot.player();
        p.closeContainer();
        ItemStack backpack = new ItemStack(ModItems.GOLD_BACKPACK);
        EquippedBackpackContainer.set(p, backpack);
        // The client key press reaches the server after two ticks, which opens the equipped gold
        // backpack's 27 slots.
        KeyMapping.click(InputConstants.KEY_B);
        Boot.tick(2);
        assertEquals(27, size(p.containerMenu));
        // Emptying the equipped slot closes the menu after one tick.
        EquippedBackpackContainer.set(p, ItemStack.EMPTY);
        Boot.tick(1);
        assertTrue(p.containerMenu == p.inventoryMenu);
    }
}
