/*
 * Makes leaves, lily pads and azalea passable for players, and leaves passable for player-steered
 * entities, as the current policy allows. It does this by replacing the collision shape the block
 * has already computed. Contexts without an entity keep the normal shape. A player's shape stays
 * solid while the block acts as a soft platform: SoftPlatformCollisionPolicy decides this from
 * whether the player is above the shape, whether SoftPlatformManager marks the block as supporting
 * them, and their vertical speed.
 */
package kmv.softfoliage.mixin;

import kmv.softfoliage.SoftPlatformCollisionPolicy;
import kmv.softfoliage.SoftPlatformManager;
import kmv.softfoliage.SoftPlatformSupportType;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LilyPadBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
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

@Mixin(BlockBehaviour.class)
public abstract class BlockBehaviourMixin {

    /**
     * The hook runs at RETURN so the vanilla shape is available through cir.getReturnValue() for
     * the check on whether the player is above it.
     */
    @Inject(method = "getCollisionShape", at = @At("RETURN"), cancellable = true)
    private void softFoliage$getCollisionShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context,
            CallbackInfoReturnable<VoxelShape> cir
    ) {
        // Here this is the block instance itself; blocks other than the three handled kinds get
        // null and keep their shape.
        SoftPlatformSupportType type = softFoliage$supportType(this);
        if (type == null || !(context instanceof EntityCollisionContext entityContext)) {
            return;
        }

        Entity entity = entityContext.getEntity();
        if (entity == null) {
            return;
        }

        SoftFoliagePolicy policy = SoftFoliagePolicyManager.current();

        if (entity instanceof Player player && !player.isSpectator()) {
            if (!softFoliage$passesThrough(type, policy)) {
                return;
            }
            // With azaleaSoftPlatforms off, azalea never holds a player up, so players fall
            // through it. Leaves and lily pads may always act as platforms.
            boolean platform = type != SoftPlatformSupportType.AZALEA || policy.foliage().azaleaSoftPlatforms();
            if (platform && SoftPlatformCollisionPolicy.providesSupport(
                    context.isAbove(cir.getReturnValue(), pos, true),
                    SoftPlatformManager.isSupporting(player, pos, type),
                    player.getDeltaMovement().y
            )) {
                return;
            }
            // The block gives no support here, so the player moves through it.
            cir.setReturnValue(Shapes.empty());
            return;
        }

        // Any entity steered by a non-spectator player, such as a mount or a boat, passes through
        // leaves when the transportation policy allows it.
        if (type == SoftPlatformSupportType.LEAVES
                && entity.getControllingPassenger() instanceof Player player
                && !player.isSpectator()
                && policy.transportation().passThroughLeaves()) {
            cir.setReturnValue(Shapes.empty());
        }
    }

    @Unique
    private static SoftPlatformSupportType softFoliage$supportType(Object block) {
        if (block instanceof LeavesBlock) return SoftPlatformSupportType.LEAVES;
        if (block instanceof LilyPadBlock) return SoftPlatformSupportType.LILY_PAD;
        if (block instanceof AzaleaBlock) return SoftPlatformSupportType.AZALEA;
        return null;
    }

    @Unique
    private static boolean softFoliage$passesThrough(SoftPlatformSupportType type, SoftFoliagePolicy policy) {
        return switch (type) {
            case LEAVES -> policy.foliage().playersPassThroughLeaves();
            case LILY_PAD -> policy.foliage().lilyPadsAreSoft();
            case AZALEA -> policy.foliage().playersPassThroughAzalea();
            // BAMBOO never reaches this switch from this class, because supportType returns no
            // BAMBOO; the case is there so the switch expression covers every value of the enum.
            case BAMBOO -> false;
        };
    }
}
