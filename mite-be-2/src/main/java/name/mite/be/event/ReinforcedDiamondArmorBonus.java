/*
 * Each server tick, counts the Reinforced Diamond armor pieces every online player wears and turns
 * that count into one movement-speed modifier under a fixed identifier. apply computes the bonus,
 * and applyModifier brings the attribute in line with it: it removes the modifier when the bonus
 * is zero, leaves it alone when the amount is unchanged, and replaces it otherwise. Taking a piece
 * off therefore lowers or drops the bonus on the next tick.
 */
package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Grants a movement speed bonus for each Reinforced Diamond armor piece worn, applied as a
 * transient ADD_MULTIPLIED_TOTAL modifier that is refreshed every tick.
 *
 *   - +10% movement speed per Reinforced Diamond piece worn
 */
public final class ReinforcedDiamondArmorBonus {
    private static final Identifier SPEED_MODIFIER_ID = MiteBe2.id("reinforced_diamond_speed_bonus");
    private static final double SPEED_PER_PIECE = 0.1;

    private ReinforcedDiamondArmorBonus() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                apply(player);
            }
        });
    }

    private static void apply(ServerPlayer player) {
        // Each slot counts only its matching piece, so pieces ranges from 0 to 4. For example, a
        // helmet and boots give 2, a bonus of 0.2, which ADD_MULTIPLIED_TOTAL applies as ×1.2 of
        // the total speed.
        int pieces = 0;
        pieces += player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.REINFORCED_DIAMOND_HELMET) ? 1 : 0;
        pieces += player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.REINFORCED_DIAMOND_CHESTPLATE) ? 1 : 0;
        pieces += player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.REINFORCED_DIAMOND_LEGGINGS) ? 1 : 0;
        pieces += player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.REINFORCED_DIAMOND_BOOTS) ? 1 : 0;

        applyModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MODIFIER_ID,
                pieces * SPEED_PER_PIECE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }

    private static void applyModifier(ServerPlayer player, Holder<Attribute> attribute, Identifier modifierId,
                                      double bonus, AttributeModifier.Operation operation) {
        AttributeInstance instance = player.getAttribute(attribute);
        // A player without the attribute is skipped and gets no modifier.
        if (instance == null) return;
        AttributeModifier existing = instance.getModifier(modifierId);
        // A zero bonus means no modifier at all, rather than a modifier of amount 0.
        if (bonus == 0.0) {
            if (existing != null) instance.removeModifier(modifierId);
            return;
        }
        // An exact comparison is enough here because the amount is always a whole count times the
        // same constant, so an unchanged armor set skips the remove and re-add.
        if (existing != null && existing.amount() == bonus) return;
        // An instance holds one modifier per id, so the old amount is removed before the new one
        // is added.
        instance.removeModifier(modifierId);
        instance.addTransientModifier(new AttributeModifier(modifierId, bonus, operation));
    }
}
