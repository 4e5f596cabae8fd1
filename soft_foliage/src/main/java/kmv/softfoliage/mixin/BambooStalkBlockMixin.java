/*
 * Injects at the head of the bamboo stalk's collision-shape lookup and, depending on the current
 * policy, replaces the shape with an empty one so entities pass through the stalk. Contexts
 * without an entity keep the normal shape. Non-spectator players are judged by
 * handlePlayerCollision, which can keep the shape as a soft platform when the support checks
 * agree. Any other entity loses the shape only when a non-spectator player controls it and the
 * transportation policy allows it. The policy is read once per call and passed down to both
 * helpers.
 */
package kmv.softfoliage.mixin;

import kmv.softfoliage.BambooSupportFootprint;
import kmv.softfoliage.SoftPlatformCollisionPolicy;
import kmv.softfoliage.SoftPlatformManager;
import kmv.softfoliage.SoftPlatformSupportType;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BambooStalkBlock.class)
public class BambooStalkBlockMixin {

    /**
     * Cancellable so that setReturnValue skips the block's own shape logic; returning without
     * setting a value leaves the normal shape in place.
     */
    @Inject(method = "getCollisionShape", at = @At("HEAD"), cancellable = true)
    private void softFoliage$getCollisionShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir
    ) {
        // Only entity contexts carry an entity, so other collision queries fall through to the
        // normal bamboo shape.
        if (!(context instanceof EntityCollisionContext entityContext)) {
            return;
        }

        Entity entity = entityContext.getEntity();
        if (entity == null) {
            return;
        }

        SoftFoliagePolicy policy = SoftFoliagePolicyManager.current();

        // Spectator players skip this branch and go through the vehicle check like any other
        // entity.
        if (entity instanceof Player player && !player.isSpectator()) {
            handlePlayerCollision(player, state, pos, context, policy, cir);
            // Returning here keeps a player from also being judged by the vehicle rule.
            return;
        }

        if (shouldIgnoreVehicleCollision(entity, policy)) {
            cir.setReturnValue(Shapes.empty());
        }
    }

    @Unique
    private static void handlePlayerCollision(
            Player player,
            BlockState state,
            BlockPos pos,
            CollisionContext context,
            SoftFoliagePolicy policy,
            CallbackInfoReturnable<VoxelShape> cir
    ) {
        // With pass-through off, players keep colliding with the full stalk shape.
        if (!policy.foliage().playersPassThroughBamboo()) {
            return;
        }

        // With soft platforms on, the shape survives only when providesSupport accepts the three
        // inputs gathered below; otherwise control falls through to the empty shape.
        if (policy.foliage().bambooSoftPlatforms()) {
            // Tests the player's position against the stalk's support footprint rather than its
            // full collision shape.
            boolean abovePlatform = context.isAbove(
                    BambooSupportFootprint.shape(state, pos),
                    pos,
                    true
            );
            boolean actuallySupporting = SoftPlatformManager.isSupporting(
                    player,
                    pos,
                    SoftPlatformSupportType.BAMBOO
            );
            double verticalVelocity = player.getDeltaMovement().y;

            if (SoftPlatformCollisionPolicy.providesSupport(
                    abovePlatform,
                    actuallySupporting,
                    verticalVelocity
            )) {
                return;
            }
        }

        // Reached when pass-through is on and either soft platforms are off or support was
        // refused.
        cir.setReturnValue(Shapes.empty());
    }

    @Unique
    private static boolean shouldIgnoreVehicleCollision(Entity entity, SoftFoliagePolicy policy) {
        // The pattern match also rejects a null passenger, so vehicles with no rider keep
        // colliding.
        if (!(entity.getControllingPassenger() instanceof Player player)) {
            return false;
        }

        // Both a non-spectator rider and the transportation setting are required.
        return !player.isSpectator()
                && policy.transportation().passThroughBamboo();
    }
}
