/*
 * Every server tick, recomputes each online player's target max health from their experience
 * level. It applies the result as one transient additive modifier on the max health attribute,
 * then clamps current health to the new maximum.
 */
package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Max health grows with experience level: 3 hearts at level 0, one more every 10 levels, 10 hearts from level 70. */
public final class PlayerStatsScaling {
    private static final Identifier MODIFIER_ID = MiteBe2.id("level_health_scaling");
    private static final int BASE_HEALTH = 6;
    private static final int HEALTH_PER_STEP = 2;
    private static final int LEVELS_PER_STEP = 10;
    private static final int MAX_HEALTH = 20;

    private PlayerStatsScaling() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                apply(player);
            }
        });
    }

    private static void apply(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.MAX_HEALTH);
        if (instance == null) return;
        // Integer division makes the value step: level 25 gives 6 + 2 * 2 = 10 health, and level
        // 70 or above reaches the cap of 20.
        int health = Math.min(MAX_HEALTH, BASE_HEALTH + HEALTH_PER_STEP * (player.experienceLevel / LEVELS_PER_STEP));
        // The modifier is the gap from the base value, so the total equals the target when no
        // other modifiers apply.
        double amount = health - instance.getBaseValue();
        AttributeModifier existing = instance.getModifier(MODIFIER_ID);
        // The modifier is replaced only when its amount differs, so a steady level does not re-add
        // it every tick.
        if (existing == null || existing.amount() != amount) {
            instance.removeModifier(MODIFIER_ID);
            instance.addTransientModifier(new AttributeModifier(MODIFIER_ID, amount, AttributeModifier.Operation.ADD_VALUE));
        }
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }
}
