/*
 * Appends three equipped slots to the survival inventory menu: the talisman bag, the elytra and
 * the backpack.
 */
package name.mite.be.mixin;

import name.mite.be.backpack.EquippedBackpackSlot;
import name.mite.be.elytra.EquippedElytraSlot;
import name.mite.be.talisman.EquippedTalismanBagSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The survival inventory gets the equipped talisman bag, elytra and backpack slots. */
@Mixin(InventoryMenu.class)
public abstract class InventoryMenuEquippedSlotsMixin extends AbstractContainerMenu {
    /**
     * This constructor is what allows extending AbstractContainerMenu, which in turn gives access
     * to addSlot.
     */
    protected InventoryMenuEquippedSlotsMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    /**
     * Running at TAIL places these slots after all vanilla slots, in the order talisman bag,
     * elytra, backpack.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void mitebe2$addEquippedSlots(Inventory inventory, boolean active, Player owner, CallbackInfo ci) {
        addSlot(new EquippedTalismanBagSlot(owner));
        addSlot(new EquippedElytraSlot(owner));
        addSlot(new EquippedBackpackSlot(owner));
    }
}
