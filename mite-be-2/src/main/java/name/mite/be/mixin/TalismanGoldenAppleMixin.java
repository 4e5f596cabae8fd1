/*
 * Adds talisman healing when a player finishes eating a golden or enchanted golden apple, on top
 * of what the apple itself does.
 */
package name.mite.be.mixin;

import name.mite.be.talisman.Talismans;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The Golden and Enchanted Golden talismans heal extra when a golden apple is eaten. */
@Mixin(Item.class)
public abstract class TalismanGoldenAppleMixin {
    /**
     * Injected at HEAD, so the bonus heal is applied before the item's own finishing logic runs,
     * while the stack still holds the apple.
     */
    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void mitebe2$goldenAppleBonus(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Server side only, so the heal is applied once by the server's world.
        if (!level.isClientSide() && entity instanceof Player player
                && (stack.is(Items.GOLDEN_APPLE) || stack.is(Items.ENCHANTED_GOLDEN_APPLE))) {
            float bonus = Talismans.goldenAppleBonusHealing(player);
            // A bonus of zero or below skips the heal call entirely.
            if (bonus > 0) {
                player.heal(bonus);
            }
        }
    }
}
