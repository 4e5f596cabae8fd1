/*
 * Runs after the inventory screen has drawn its background. It walks the menu's slots and paints a
 * vanilla-style 18 by 18 frame under each active talisman bag, elytra or backpack slot. The
 * screen's corner comes from AbstractContainerScreenAccessor.
 */
package name.mite.be.client.mixin;

import name.mite.be.backpack.EquippedBackpackSlot;
import name.mite.be.elytra.EquippedElytraSlot;
import name.mite.be.talisman.EquippedTalismanBagSlot;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws slot frames behind the equipped talisman bag, elytra and backpack slots, which the
 * vanilla inventory background has no frames for.
 */
@Mixin(InventoryScreen.class)
public abstract class InventoryScreenEquippedSlotFramesMixin {
    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void mitebe2$drawEquippedSlotFrames(GuiGraphicsExtractor graphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // The mixin's this is the InventoryScreen at run time, so it can be cast to the accessor
        // for the screen offsets and to InventoryScreen for the menu.
        AbstractContainerScreenAccessor screen = (AbstractContainerScreenAccessor) this;
        for (Slot slot : ((InventoryScreen) (Object) this).getMenu().slots) {
            boolean equipped = slot instanceof EquippedTalismanBagSlot
                    || slot instanceof EquippedElytraSlot
                    || slot instanceof EquippedBackpackSlot;
            // Inactive slots are skipped, so a slot that is switched off leaves no frame behind.
            if (equipped && slot.isActive()) {
                // Slot coordinates mark the 16-pixel item area; moving back one pixel puts the
                // 18-pixel frame one pixel outside it on every side.
                int x = screen.mitebe2$getLeftPos() + slot.x - 1;
                int y = screen.mitebe2$getTopPos() + slot.y - 1;
                // The three fills layer up: a dark square, then white inset by one pixel at the
                // top and left, then gray inset on all sides. This leaves dark top and left edges,
                // white bottom and right edges and a gray centre.
                graphics.fill(x, y, x + 18, y + 18, 0xFF373737);
                graphics.fill(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
                graphics.fill(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
            }
        }
    }
}
