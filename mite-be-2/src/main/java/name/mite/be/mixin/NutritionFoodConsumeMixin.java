/*
 * Reports each finished use of a food item by a server-side player to the nutrition system, before
 * the item's own finish-use logic runs.
 */
package name.mite.be.mixin;

import name.mite.be.event.NutritionSystem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Item.class)
public abstract class NutritionFoodConsumeMixin {
	/**
	 * Injecting at HEAD lets the stack still hold the eaten item, before the normal finish-use
	 * logic can shrink or replace it.
	 */
	@Inject(method = "finishUsingItem", at = @At("HEAD"))
	private void mitebe2$onFinishUsingItem(
		ItemStack stack,
		Level level,
		LivingEntity livingEntity,
		CallbackInfoReturnable<ItemStack> cir
	) {
		// Only the server counts nutrition, and only for players.
		if (level.isClientSide() || !(livingEntity instanceof ServerPlayer player)) {
			return;
		}
		// Used items without a food component are skipped.
		if (!stack.has(DataComponents.FOOD)) {
			return;
		}
		NutritionSystem.onEat(player, stack.getItem());
	}
}
