/*
 * Each server tick, reads every online player's MINING_SPEED and ATTACK_DAMAGE stat bonuses and
 * mirrors them onto the block-break-speed and attack-damage attributes as transient modifiers,
 * each under its own fixed id. refresh replaces a modifier only when its amount changes, so a stat
 * change takes effect on the next tick.
 */
package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.stats.StatType;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Applies the MINING_SPEED and ATTACK_DAMAGE skill stats to the player each tick as
 * refreshed transient attribute modifiers.
 *
 *   - MINING_SPEED: a percent bonus on the {@code BLOCK_BREAK_SPEED} attribute via
 *     ADD_MULTIPLIED_TOTAL.
 *   - ATTACK_DAMAGE: a flat bonus on the {@code ATTACK_DAMAGE} attribute via ADD_VALUE.
 */
public final class SkillStatsApplication {
    private static final Identifier MINING_SPEED_MODIFIER_ID = MiteBe2.id("skill_mining_speed_bonus");
    private static final Identifier ATTACK_DAMAGE_MODIFIER_ID = MiteBe2.id("skill_attack_damage_bonus");

    private SkillStatsApplication() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                applyMiningSpeed(player);
                applyAttackDamage(player);
            }
        });
    }

    private static void applyMiningSpeed(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (instance == null) return;
        // The stat bonus is a percent. For example, a bonus of 25 becomes 0.25, which
        // ADD_MULTIPLIED_TOTAL applies as ×1.25 break speed.
        double amount = StatType.MINING_SPEED.getBonus(player) / 100.0;
        refresh(instance, MINING_SPEED_MODIFIER_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    private static void applyAttackDamage(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (instance == null) return;
        // Used as is, this bonus is added flat onto the attack damage value.
        double amount = StatType.ATTACK_DAMAGE.getBonus(player);
        refresh(instance, ATTACK_DAMAGE_MODIFIER_ID, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * A zero amount is kept as a modifier of amount 0 rather than removed, and that leaves the
     * attribute value unchanged under either operation.
     */
    private static void refresh(AttributeInstance instance, Identifier id, double amount, AttributeModifier.Operation operation) {
        AttributeModifier existing = instance.getModifier(id);
        // Amounts are recomputed the same way each tick, so unchanged stats compare equal here and
        // the modifier is not re-added.
        if (existing != null && existing.amount() == amount) return;
        // Removal comes first because only one modifier per id may sit on the instance.
        instance.removeModifier(id);
        instance.addTransientModifier(new AttributeModifier(id, amount, operation));
    }
}
