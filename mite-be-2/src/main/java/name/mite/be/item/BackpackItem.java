/*
 * Item that opens a container view over the held backpack stack, with a size set by its tier. The
 * ancient metal tier gets its own menu. Every other tier gets a vanilla chest menu whose backpack
 * slots are replaced, so each placement is checked by BackpackContainer.canPlaceItem.
 */
package name.mite.be.item;

import name.mite.be.backpack.AncientMetalBackpackMenu;
import name.mite.be.backpack.BackpackContainer;
import name.mite.be.backpack.BackpackTier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BackpackItem extends Item {
    private final BackpackTier tier;

    public BackpackItem(Properties properties, BackpackTier tier) {
        super(properties);
        this.tier = tier;
    }

    public BackpackTier tier() {
        return tier;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            // Only the server opens the menu, with a new container over the stack in the used
            // hand; the client just reports success.
            open(player, new BackpackContainer(player, hand, stack, tier.size()), stack);
        }
        return InteractionResult.SUCCESS;
    }

    /** Opens the backpack's menu on the container, then hands back what didn't fit into its slots. */
    public void open(Player player, BackpackContainer container, ItemStack stack) {
        // Rows come from the tier's size; for example, a size of 27 gives 3 rows.
        int rows = tier.size() / 9;
        // The factory picks the menu when the player opens it; the title is the stack's hover
        // name.
        player.openMenu(new SimpleMenuProvider((id, inventory, p) -> tier == BackpackTier.ANCIENT_METAL
                ? new AncientMetalBackpackMenu(id, inventory, container)
                : chest(id, inventory, container, rows), stack.getHoverName()));
        container.returnOverflow(player);
    }

    // A chest menu whose backpack slots refuse what the backpack refuses (other backpacks), as the ancient metal menu's do.
    private static ChestMenu chest(int id, Inventory inventory, BackpackContainer container, int rows) {
        // In a chest menu the first rows × 9 slots are the container's, and the loop below
        // replaces just those slots.
        ChestMenu menu = new ChestMenu(chestMenu(rows), id, inventory, container, rows);
        for (int i = 0; i < rows * 9; i++) {
            Slot checked = new Slot(container, i, menu.slots.get(i).x, menu.slots.get(i).y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return container.canPlaceItem(getContainerSlot(), stack);
                }
            };
            // List.set skips addSlot, which is what normally assigns a slot's index, so the index
            // is set by hand to match the slot's position.
            checked.index = i;
            menu.slots.set(i, checked);
        }
        return menu;
    }

    private static MenuType<ChestMenu> chestMenu(int rows) {
        return switch (rows) {
            case 1 -> MenuType.GENERIC_9x1;
            case 2 -> MenuType.GENERIC_9x2;
            case 3 -> MenuType.GENERIC_9x3;
            // Any row count other than 1, 2 or 3 uses the six-row menu type.
            default -> MenuType.GENERIC_9x6;
        };
    }
}
