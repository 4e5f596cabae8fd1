// Stand-in for Minecraft 26.1 net.minecraft.world.inventory.AbstractContainerMenu: the slots and data values of an open container (a server menu with a synchronizer sends its contents to the client's copy).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.jspecify.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final @Nullable MenuType<?> menuType;
    public final int containerId;
    private @Nullable ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    // The 27 main slots, then the hotbar below them.
    protected void addStandardInventorySlots(Container inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, 9 + col + row * 9, left + col * 18, top + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public void setData(int id, int value) {
        dataSlots.get(id).set(value);
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    // The client's copy follows: every slot and data value is sent (the game sends only the changes).
    public void broadcastChanges() {
        if (synchronizer != null) sendAllDataToRemote();
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        List<ItemStack> items = new ArrayList<>();
        for (Slot slot : slots) items.add(slot.getItem().copy());
        int[] data = new int[dataSlots.size()];
        for (int i = 0; i < data.length; i++) data[i] = dataSlots.get(i).get();
        // The carried stack is always sent empty, while the game sends the stack on the player's
        // cursor.
        if (synchronizer != null) synchronizer.sendInitialData(this, items, ItemStack.EMPTY, data);
    }

    // A button of the menu's screen was pressed.
    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    /**
     * Does nothing here, while the game's menu returns or drops the stack left on the cursor.
     */
    public void removed(Player player) {
    }

    /**
     * There is no check for a dead or disconnected player, whose items the game drops instead.
     */
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // The block is still there and the player within 8 blocks of its centre.
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        // The game checks the player's block interaction range, not a fixed 8-block radius.
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.position().distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    // Into stacks of the same item first, then empty slots that take it; true if anything moved.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean backwards) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(backwards ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int count = Math.min(stack.getCount(), slot.getMaxStackSize(here) - here.getCount());
                    if (count > 0) {
                        here.grow(count);
                        stack.shrink(count);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    // Filling goes on into more empty slots while the stack remains, while the
                    // game's version stops after the first one.
                    slot.set(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
