/*
 * Redirects two calls inside the berry bush's entityInside, so the policy can turn off the
 * slowdown and the contact damage for players only. Entities that are not players always get the
 * vanilla calls.
 */
package kmv.softfoliage.mixin;

import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SweetBerryBushBlock.class)
public class SweetBerryBushBlockMixin {

    @Redirect(method = "entityInside", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;makeStuckInBlock(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/phys/Vec3;)V"))
    private void softFoliage$slowdown(Entity entity, BlockState state, Vec3 multiplier) {
        // Skipping makeStuckInBlock leaves a player's movement through the bush unslowed.
        if (!(entity instanceof Player) || SoftFoliagePolicyManager.current().berryBushes().slowdown()) {
            entity.makeStuckInBlock(state, multiplier);
        }
    }

    @Redirect(method = "entityInside", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean softFoliage$contactDamage(Entity entity, ServerLevel level, DamageSource source, float amount) {
        if (entity instanceof Player && !SoftFoliagePolicyManager.current().berryBushes().contactDamage()) {
            // The damage call is skipped, and false is returned in place of hurtServer's result,
            // meaning no damage was applied.
            return false;
        }
        return entity.hurtServer(level, source, amount);
    }
}
