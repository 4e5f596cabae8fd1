package name.mite.be.mixin;

import name.mite.be.anvil.AnvilRepairTiers;

import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The anvil menu produces no result for items ranked above the iron anvil's maximum
 * rank (see AnvilRepairTiers). Covers both merging two items and combining with a
 * repair material, since both go through this menu's createResult.
 */
@Mixin(AnvilMenu.class)
public abstract class IronAnvilRepairTierMixin {

    /**
     * This is the anvil's level cost. Zeroing it means a blocked item shows and charges no cost.
     */
    @Shadow @Final private DataSlot cost;

    /**
     * Runs at HEAD, so vanilla never computes a result. Only the item in slot 0 decides; the
     * second slot is not checked.
     */
    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void mitebe2$restrictIronAnvilRepairTier(CallbackInfo ci) {
        AnvilMenu self = (AnvilMenu) (Object) this;
        ItemStack input = self.getSlot(0).getItem();
        // Items ranked above the iron anvil's ceiling get an empty result and no cost.
        if (!AnvilRepairTiers.isRepairable(input, AnvilRepairTiers.IRON_ANVIL_MAX_RANK)) {
            Slot resultSlot = self.getSlot(self.getResultSlot());
            resultSlot.set(ItemStack.EMPTY);
            cost.set(0);
            // Cancelling skips the rest of createResult, including the changed constant below.
            ci.cancel();
        }
    }

    /**
     * One unit of repair material restores the full durability instead of a quarter:
     * the constant 4 in createResult is replaced with 1.
     */
    @ModifyConstant(method = "createResult", constant = @Constant(intValue = 4))
    private int mitebe2$fullRepairPerMaterial(int divisor) {
        // Every int constant 4 in createResult is replaced, not only the divisor. For example,
        // with max damage 1000, vanilla repairs 250 per unit, and this repairs up to 1000.
        return 1;
    }
}
