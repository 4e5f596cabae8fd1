// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.AnvilMenu: repairs the first stack with units of its repair material (a quarter of its durability each) or with a second one of the same item, for levels.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class AnvilMenu extends AbstractContainerMenu {
    private final Container inputSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            slotsChanged(this);
        }
    };
    private final ResultContainer resultSlots = new ResultContainer();
    private final ContainerLevelAccess access;
    private final DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        this.access = access;
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            public boolean mayPickup(Player player) {
                return cost.get() > 0 && (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get());
            }

            // The anvil is never damaged here; in Minecraft a survival player's take has a 12%
            // chance to damage it.
            public void onTake(Player player, ItemStack stack) {
                if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get());
                if (repairItemCountCost > 0) inputSlots.getItem(1).shrink(repairItemCountCost);
                else inputSlots.setItem(1, ItemStack.EMPTY);
                inputSlots.setItem(0, ItemStack.EMPTY);
                cost.set(0);
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
        addDataSlot(cost);
    }

    public int getResultSlot() {
        return 2;
    }

    public int getCost() {
        return cost.get();
    }

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) createResult();
    }

    /**
     * Only repairs here: no enchantment merging, renaming, prior-work penalty or 40-level limit as
     * in Minecraft's anvil.
     */
    public void createResult() {
        ItemStack input = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        ItemStack result = input.copy();
        int price = 0;
        repairItemCountCost = 0;
        if (!input.isEmpty() && input.isDamageableItem() && !addition.isEmpty()) {
            if (input.isValidRepairItem(addition)) {
                int repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
                while (repair > 0 && repairItemCountCost < addition.getCount()) {
                    result.setDamageValue(result.getDamageValue() - repair);
                    price++;
                    repairItemCountCost++;
                    repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
                }
            } else if (addition.is(input.getItem()) && input.isDamaged()) {
                int left = input.getMaxDamage() - input.getDamageValue() + addition.getMaxDamage() - addition.getDamageValue() + input.getMaxDamage() * 12 / 100;
                result.setDamageValue(Math.max(0, input.getMaxDamage() - left));
                price = 2;
            }
        }
        resultSlots.setItem(0, price > 0 ? result : ItemStack.EMPTY);
        cost.set(price);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Blocks.ANVIL);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, inputSlots));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem() || !slot.mayPickup(player)) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        if (!moveItemStackTo(stack, index < 3 ? 3 : 0, index < 3 ? 39 : 2, index == 2)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        if (index == 2) slot.onTake(player, original);
        return original;
    }
}
