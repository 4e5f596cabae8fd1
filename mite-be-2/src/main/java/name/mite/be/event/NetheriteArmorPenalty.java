/*
 * Lowers a player's armor by 1 for each netherite chestplate or netherite leggings they wear.
 * Every server tick, each online player's chest and leg slots are counted and turned into one
 * additive armor modifier under a single id. The modifier is replaced only when its amount
 * changes, and it is removed entirely when no penalized piece is worn.
 */
package name.mite.be.event;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;

/**
 * Netherite leggings reduce Armor by 1.
 * Netherite chestplate reduces Armor by 1.
 */
public final class NetheriteArmorPenalty {
    private static final Identifier ARMOR_MODIFIER_ID = MiteBe2.id("netherite_armor_penalty");
    /**
     * Applied once per matching piece, so the total penalty ranges from 0 to -2.
     */
    private static final double ARMOR_PENALTY_PER_PIECE = -1.0D;

    private NetheriteArmorPenalty() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (var player : server.getPlayerList().getPlayers()) {
                apply(player);
            }
        });
    }

    private static void apply(net.minecraft.server.level.ServerPlayer player) {
        int armorPenalizedPieces = 0;

        armorPenalizedPieces += player.getItemBySlot(EquipmentSlot.CHEST).is(Items.NETHERITE_CHESTPLATE) ? 1 : 0;
        armorPenalizedPieces += player.getItemBySlot(EquipmentSlot.LEGS).is(Items.NETHERITE_LEGGINGS) ? 1 : 0;

        // With both pieces worn, 2 * -1.0 = -2.0. With only the leggings it is -1.0, and with
        // neither it is 0.0, which removes the modifier.
        applyModifier(player, Attributes.ARMOR, ARMOR_MODIFIER_ID, armorPenalizedPieces * ARMOR_PENALTY_PER_PIECE);
    }

    private static void applyModifier(net.minecraft.server.level.ServerPlayer player,
                                      net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> attribute,
                                      Identifier modifierId,
                                      double bonus) {
        var instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        var existing = instance.getModifier(modifierId);

        // A zero penalty leaves no modifier behind rather than keeping one with a zero amount.
        if (bonus == 0.0D) {
            if (existing != null) {
                instance.removeModifier(modifierId);
            }
            return;
        }

        // The old modifier is removed first so the id is free for the new amount. Since the
        // modifier is transient, it is not saved with the player and is rebuilt by this tick
        // handler.
        if (existing == null || existing.amount() != bonus) {
            instance.removeModifier(modifierId);
            instance.addTransientModifier(new AttributeModifier(modifierId, bonus, AttributeModifier.Operation.ADD_VALUE));
        }
    }
}
