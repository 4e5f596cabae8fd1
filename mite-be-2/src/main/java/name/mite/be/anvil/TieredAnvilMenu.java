/*
 * A menu with two input slots, one result slot, the 36 player slots and a cost value synced to the
 * client. Any change to the inputs or the name runs createResult. It copies the first input,
 * clears its damage when the second input is a repair material or the same item, and sets a custom
 * name when that differs from the current one. Each change adds one level to the price, and a
 * price of zero leaves the result empty. Taking the result runs take, which charges the levels and
 * clears the first input; only a repair consumes one addition and wears the anvil.
 */
package name.mite.be.anvil;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The tiered anvil's menu: gear ranked above the anvil gets no result. One unit of its repair
 * material (or a second one of the same item) repairs it fully for one level; a new name costs
 * one level more. Every repair wears the anvil.
 */
public class TieredAnvilMenu extends AbstractContainerMenu {
    private static final int MAX_NAME_LENGTH = 50;
    /**
     * Overriding setChanged sends every change of the inputs through slotsChanged to createResult.
     */
    private final Container inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    /**
     * Gear whose material rank is above this gets no result; the two-argument constructor passes
     * Double.MAX_VALUE, so no gear is refused there.
     */
    private final double maxRank;
    private final DataSlot cost = DataSlot.standalone();
    private boolean repairing;
    /**
     * Stays null until setItemName is called; afterwards, a name that differs from the hover name
     * costs one level.
     */
    private String itemName;

    public TieredAnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL, Double.MAX_VALUE);
    }

    public TieredAnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access, double maxRank) {
        super(TieredAnvilMenuTypes.TIERED_ANVIL, containerId);
        this.access = access;
        this.maxRank = maxRank;
        // Slot order matters to quickMoveStack: slots 0 and 1 are inputs, 2 is the result and 3 to
        // 38 are the player inventory.
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                // A cost of 0 means there is no result, so it can never be picked up; a cost of 2
                // with only 1 level is refused unless the player has infinite materials.
                return cost.get() > 0 && (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                take(player);
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlot(cost);
    }

    public int getCost() {
        return cost.get();
    }

    public void setItemName(String name) {
        String filtered = StringUtil.filterText(name);
        // Over-long names are ignored, so the previous name and result stay in place.
        if (filtered.length() > MAX_NAME_LENGTH) {
            return;
        }
        itemName = filtered;
        createResult();
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) {
            createResult();
        }
    }

    private void createResult() {
        ItemStack input = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        // Works on a copy so the input is unchanged until the result is taken.
        ItemStack result = input.copy();
        int price = 0;
        repairing = false;
        // Gear ranked above maxRank skips both steps, so the price stays 0 and the result is
        // empty.
        if (!input.isEmpty() && AnvilRepairTiers.isRepairable(input, maxRank)) {
            if (input.isDamageableItem() && input.isDamaged() && !addition.isEmpty()
                    && (input.isValidRepairItem(addition) || addition.is(input.getItem()))) {
                result.setDamageValue(0);
                repairing = true;
                price++;
            }
            // A blank name, or one equal to the current hover name, adds nothing.
            if (itemName != null && !itemName.isBlank() && !itemName.equals(input.getHoverName().getString())) {
                result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
                price++;
            }
        }
        resultSlots.setItem(0, price > 0 ? result : ItemStack.EMPTY);
        cost.set(price);
    }

    private void take(Player player) {
        if (!player.hasInfiniteMaterials()) {
            // Subtracts the levels the player paid.
            player.giveExperienceLevels(-cost.get());
        }
        if (repairing) {
            // Removes only one addition even from a larger stack; a rename alone keeps the
            // addition and leaves the anvil unworn.
            inputSlots.getItem(1).shrink(1);
            access.execute(TieredAnvilBlock::wear);
        }
        // Clearing input 0 goes through the container's setChanged, which runs createResult again
        // on an empty input.
        inputSlots.setItem(0, ItemStack.EMPTY);
        cost.set(0);
    }

    @Override
    public boolean stillValid(Player player) {
        // With ContainerLevelAccess.NULL the default true is returned; otherwise the block must
        // still be a TieredAnvilBlock and the player within 8 blocks of its centre (64 squared).
        return access.evaluate((level, pos) -> level.getBlockState(pos).getBlock() instanceof TieredAnvilBlock
                && player.position().distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Gives the player back any input items; with NULL access nothing runs.
        access.execute((level, pos) -> clearContainer(player, inputSlots));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // The result and input slots move into the player slots 3 to 38, and player slots move
        // into the inputs 0 and 1; the result fills the player slots from the end backwards.
        if (!moveItemStackTo(stack, index < 3 ? 3 : 0, index < 3 ? 39 : 2, index == 2)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // A shift-click on the result must charge the cost like a normal pickup, so onTake gets
        // the copy taken before the move.
        if (index == 2) {
            slot.onTake(player, original);
        }
        return original;
    }
}
