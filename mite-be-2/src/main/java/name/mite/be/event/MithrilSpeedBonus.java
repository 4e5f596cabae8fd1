package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Grants a movement-speed bonus for each worn piece of mithril armour.
 *
 * <p>Each server tick the bonus is recomputed from the player's equipment: every mithril or
 * reinforced mithril piece adds {@value #BASE_BONUS_PER_PIECE} and every reinforced mithril II piece
 * adds {@value #II_BONUS_PER_PIECE}. The sum is applied as a single transient
 * {@code ADD_MULTIPLIED_TOTAL} modifier, which is removed when no such piece is worn.
 */
public final class MithrilSpeedBonus {
	private static final Identifier MODIFIER_ID = MiteBe2.id("mithril_speed_bonus");
	private static final double BASE_BONUS_PER_PIECE = 0.1D;
	private static final double II_BONUS_PER_PIECE = 0.2D;

	private MithrilSpeedBonus() {
	}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			for (ServerPlayer player : server.getPlayerList().getPlayers()) {
				apply(player);
			}
		});
	}

	private static void apply(ServerPlayer player) {
		AttributeInstance speedAttribute = player.getAttribute(Attributes.MOVEMENT_SPEED);
		// Null when the entity has no movement-speed attribute.
		if (speedAttribute == null) {
			return;
		}

		double bonus = 0.0D;
		bonus += bonusForPiece(player.getItemBySlot(EquipmentSlot.HEAD), ModItems.MITHRIL_HELMET, ModItems.REINFORCED_MITHRIL_HELMET, ModItems.REINFORCED_MITHRIL_II_HELMET);
		bonus += bonusForPiece(player.getItemBySlot(EquipmentSlot.CHEST), ModItems.MITHRIL_CHESTPLATE, ModItems.REINFORCED_MITHRIL_CHESTPLATE, ModItems.REINFORCED_MITHRIL_II_CHESTPLATE);
		bonus += bonusForPiece(player.getItemBySlot(EquipmentSlot.LEGS), ModItems.MITHRIL_LEGGINGS, ModItems.REINFORCED_MITHRIL_LEGGINGS, ModItems.REINFORCED_MITHRIL_II_LEGGINGS);
		bonus += bonusForPiece(player.getItemBySlot(EquipmentSlot.FEET), ModItems.MITHRIL_BOOTS, ModItems.REINFORCED_MITHRIL_BOOTS, ModItems.REINFORCED_MITHRIL_II_BOOTS);

		AttributeModifier existing = speedAttribute.getModifier(MODIFIER_ID);

		if (bonus == 0.0D) {
			if (existing != null) {
				speedAttribute.removeModifier(MODIFIER_ID);
			}

			return;
		}

		// Sums are built the same way from 0.1 and 0.2 each tick, so unchanged gear gives an
		// identical amount and the modifier is not rebuilt every tick.
		if (existing == null || existing.amount() != bonus) {
			// A modifier with the same id must be gone before adding, since vanilla rejects a
			// duplicate id.
			speedAttribute.removeModifier(MODIFIER_ID);
			// Multiplies the final speed by 1 + bonus. Four mithril pieces give 0.4, about ×1.4,
			// and four reinforced II pieces give 0.8, about ×1.8.
			speedAttribute.addTransientModifier(new AttributeModifier(MODIFIER_ID, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
		}
	}

	private static double bonusForPiece(ItemStack stack, Item base, Item reinforced, Item reinforcedII) {
		// Checked first, so a reinforced II piece never falls through to the base bonus.
		if (stack.is(reinforcedII)) {
			return II_BONUS_PER_PIECE;
		}

		if (stack.is(base) || stack.is(reinforced)) {
			return BASE_BONUS_PER_PIECE;
		}

		return 0.0D;
	}
}
