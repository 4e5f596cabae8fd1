package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Skeletons, strays and wither skeletons get double their {@code FOLLOW_RANGE} attribute so they
 * spot targets from further out.
 *
 * Applied as a transient {@code ADD_MULTIPLIED_TOTAL} modifier at 1.0 (= ×2 the follow range)
 * when the entity loads, instead of mutating the base attribute; it is only added if not
 * already present.
 */
public final class SkeletonDetectionRange {
    /**
     * A fixed id lets the presence check below find this modifier again, so loading the same
     * entity more than once never stacks a second copy.
     */
    private static final Identifier MODIFIER_ID = MiteBe2.id("skeleton_detection_range");
    private static final double MULTIPLIER = 1.0;

    private SkeletonDetectionRange() {}

    public static void initialize() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> onLoad(entity));
    }

    private static void onLoad(Entity entity) {
        if (!(entity instanceof Mob mob)) {
            return;
        }
        if (!isSkeletonVariant(mob)) {
            return;
        }
        AttributeInstance followRange = mob.getAttribute(Attributes.FOLLOW_RANGE);
        // A mob without this attribute yields null and is skipped; an existing modifier means this
        // entity was already handled.
        if (followRange == null || followRange.getModifier(MODIFIER_ID) != null) {
            return;
        }
        // A transient modifier is not saved with the entity, which is why it is re-added on every
        // load. ADD_MULTIPLIED_TOTAL at 1.0 scales the final value by 2, e.g. a follow range of 16
        // becomes 32.
        followRange.addTransientModifier(new AttributeModifier(
                MODIFIER_ID,
                MULTIPLIER,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        ));
    }

    private static boolean isSkeletonVariant(Mob mob) {
        return mob.getType() == EntityTypes.SKELETON
                || mob.getType() == EntityTypes.STRAY
                || mob.getType() == EntityTypes.WITHER_SKELETON;
    }
}
