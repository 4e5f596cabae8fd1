package name.mite.be.mixin;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Delays suffocation in leaves: when isInWall reports true but no solid, non-leaf
 * suffocating block overlaps the eye, the result stays false until the entity has been
 * in that state for LEAF_BREACH_TICKS consecutive checks. Solid blocks count immediately.
 */
@Mixin(Entity.class)
public abstract class LeafSuffocationDelayMixin {

    /** Consecutive checks the eye must spend in leaves before they count as a wall. */
    private static final int LEAF_BREACH_TICKS = 20;
    /** Per-entity count of consecutive checks the eye has spent in leaves with no solid block. */
    private static final Map<Entity, Integer> MITEBE2_LEAF_TICKS = new WeakHashMap<>();

    /**
     * Runs at RETURN and can only turn vanilla's true into false; it never creates a wall.
     */
    @Inject(method = "isInWall", at = @At("RETURN"), cancellable = true)
    private void mitebe2$delayLeafSuffocation(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        if (!cir.getReturnValue()) {
            // Whenever vanilla reports no wall, the count is dropped, so it only counts unbroken
            // runs.
            MITEBE2_LEAF_TICKS.remove(self); // clean exit: the next graze starts the count fresh
            return;
        }

        // Thin box at eye height, 80% of the entity's width; does a solid, non-leaf suffocating
        // block's collision shape overlap it?
        float checkWidth = self.getBbWidth() * 0.8F;
        // The box is centred on the eye, 1e-6 tall, and 80% of the entity's width. For example, a
        // width of 0.6 gives a 0.48 by 0.48 slab.
        AABB eyeBb = AABB.ofSize(self.getEyePosition(), checkWidth, 1e-06, checkWidth);
        // Visits every block position the slab touches.
        boolean solidWall = BlockPos.betweenClosedStream(eyeBb).anyMatch(pos -> {
            BlockState state = self.level().getBlockState(pos);
            // Air and leaves are rejected first. The collision shape is block-local, so it is
            // moved to world coordinates before the overlap test.
            return !state.isAir() && !state.is(BlockTags.LEAVES)
                && state.isSuffocating(self.level(), pos)
                && Shapes.joinIsNotEmpty(
                    state.getCollisionShape(self.level(), pos).move(pos), Shapes.create(eyeBb), BooleanOp.AND);
        });
        // Solid blocks are never delayed, and reset the leaf count.
        if (solidWall) {
            MITEBE2_LEAF_TICKS.remove(self);
            return;
        }

        // Only leaves at the eye: not a wall until the count reaches LEAF_BREACH_TICKS.
        int ticks = MITEBE2_LEAF_TICKS.merge(self, 1, Integer::sum);
        // Checks 1 to 19 in leaves report false. From the 20th on, vanilla's true is kept while
        // the count keeps rising.
        if (ticks < LEAF_BREACH_TICKS) {
            cir.setReturnValue(false);
        }
    }
}
