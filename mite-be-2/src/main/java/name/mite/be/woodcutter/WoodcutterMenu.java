/*
 * One-input cutting menu: putting a stack in slot 0 fills the cut list through cuts, a menu button
 * picks a cut, and the result slot shows a copy of that cut. Taking the result removes one input
 * and refreshes the slot, and changing the input item clears the choice. The selected index is a
 * data slot, so the client sees the server's choice.
 */
package name.mite.be.woodcutter;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Stonecutter-like: the input's cuts are listed, button i selects cut i, and taking the result
 * uses one input. Logs cut into four planks of their wood, planks into two sticks.
 */
public class WoodcutterMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    /**
     * -1 means no cut is chosen; the value is synced to the client as menu data.
     */
    private final DataSlot selectedRecipeIndex = DataSlot.standalone();
    private final ResultContainer resultContainer = new ResultContainer();
    /**
     * Each change to the input calls slotsChanged, which keeps the cut list and the result in
     * step.
     */
    private final Container container = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private List<ItemStack> recipes = List.of();
    /**
     * The item the cut list was made for; AIR matches an empty slot, so an empty start needs no
     * work.
     */
    private Item lastInput = Items.AIR;

    public WoodcutterMenu(int containerId, Inventory inventory) {
        // With ContainerLevelAccess.NULL, stillValid answers true and removed hands nothing back.
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public WoodcutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(WoodcutterMenuTypes.WOODCUTTER, containerId);
        this.access = access;
        addSlot(new Slot(container, 0, 20, 33));
        addSlot(new Slot(resultContainer, 0, 143, 33) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Uses one input; the same cut is then shown again if any input is left.
                WoodcutterMenu.this.container.removeItem(0, 1);
                setupResultSlot();
            }
        });
        // The player inventory fills slots 2 to 37, after input 0 and result 1; quickMoveStack
        // depends on this order.
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlot(selectedRecipeIndex).set(-1);
    }

    public List<ItemStack> getRecipes() {
        return recipes;
    }

    public int getSelectedRecipeIndex() {
        return selectedRecipeIndex.get();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Out-of-range ids are rejected and leave the choice as it was.
        if (id < 0 || id >= recipes.size()) {
            return false;
        }
        selectedRecipeIndex.set(id);
        setupResultSlot();
        return true;
    }

    @Override
    public void slotsChanged(Container changed) {
        ItemStack input = container.getItem(0);
        // A new count of the same item keeps the list and the choice; swapping oak logs for birch
        // logs resets the choice to -1.
        if (!input.is(lastInput)) {
            lastInput = input.getItem();
            recipes = cuts(input);
            selectedRecipeIndex.set(-1);
        }
        setupResultSlot();
    }

    private void setupResultSlot() {
        int index = selectedRecipeIndex.get();
        boolean valid = !container.getItem(0).isEmpty() && index >= 0 && index < recipes.size();
        // A copy, so the taken stack never changes the listed cut.
        resultContainer.setItem(0, valid ? recipes.get(index).copy() : ItemStack.EMPTY);
    }

    static List<ItemStack> cuts(ItemStack input) {
        if (input.is(ItemTags.PLANKS)) {
            return List.of(new ItemStack(Items.STICK, 2));
        }
        if (!input.is(ItemTags.LOGS)) {
            return List.of();
        }
        Identifier log = BuiltInRegistries.ITEM.getKey(input.getItem());
        // For example, minecraft:stripped_oak_log becomes oak and looks up minecraft:oak_planks,
        // and crimson_stem looks up crimson_planks.
        String wood = log.getPath().replaceFirst("^stripped_", "").replaceFirst("_(log|wood|stem|hyphae)$", "");
        Item planks = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(log.getNamespace(), wood + "_planks"));
        // A name with no matching planks item gives no cuts.
        return planks == null || planks == Items.AIR ? List.of() : List.of(new ItemStack(planks, 4));
    }

    @Override
    public boolean stillValid(Player player) {
        // Stays open while the block is still a woodcutter and the player is within 8 blocks of
        // its centre (64 is 8 squared).
        return access.evaluate((level, pos) -> level.getBlockState(pos).getBlock() instanceof WoodcutterBlock
                && player.position().distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The result is only a preview, so it is discarded; the input goes back to the player.
        resultContainer.removeItemNoUpdate(0);
        access.execute((level, pos) -> clearContainer(player, container));
    }

    // Result and input to the inventory (what of the result does not fit is dropped); inventory stacks into the input slot.
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Input and result go to inventory slots 2 to 37, with the result filling from the end;
        // inventory stacks go to the input slot.
        if (!moveItemStackTo(stack, index < 2 ? 2 : 0, index < 2 ? 38 : 1, index == 1)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (index == 1) {
            // Counts as taking the result, so one input is used up; whatever did not fit is
            // dropped at the player.
            slot.onTake(player, original);
            player.drop(stack, false);
        }
        return original;
    }
}
