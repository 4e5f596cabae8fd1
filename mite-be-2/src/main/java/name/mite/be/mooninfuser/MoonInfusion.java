package name.mite.be.mooninfuser;

import java.util.Set;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModDataComponents;
import name.mite.be.quality.QualityCategory;
import name.mite.be.quality.QualityItems;
import name.mite.be.quality.QualityTier;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/**
 * Rules for moon-infused gear. Each application adds one boost, capped at {@link #MAX_BOOST}.
 * The boost is stored in {@link ModDataComponents#MOON_BOOST} and re-folded into the item's own
 * attribute modifiers each time it is applied (our own modifiers are stripped then re-added, never
 * stacking duplicates).
 *
 * <ul>
 *   <li>swords — +1% Attack Damage per infusion (attack modifier)</li>
 *   <li>heavy weapons — +3% Durability per infusion (max-damage component)</li>
 *   <li>mining tools — +0.5 Mining Efficiency per infusion (mining-efficiency modifier)</li>
 *   <li>armor — the infusions are only counted</li>
 * </ul>
 */
public final class MoonInfusion {
	public static final int MAX_BOOST = 20;

	private static final double SWORD_ATTACK_DAMAGE_PER_BOOST = 0.01;
	public static final double HEAVY_WEAPON_DURABILITY_PER_BOOST = 0.03;
	private static final double TOOL_MINING_EFFICIENCY_PER_BOOST = 0.5;
	public static final double ARMOR_DAMAGE_REDUCTION_PER_BOOST = 0.0025;

	private static final Identifier ATTACK_MODIFIER_ID = MiteBe2.id("moon_attack_damage");
	private static final Identifier MINING_MODIFIER_ID = MiteBe2.id("moon_mining_efficiency");
	private static final Set<Identifier> OUR_MODIFIER_IDS = Set.of(ATTACK_MODIFIER_ID, MINING_MODIFIER_ID);

	private MoonInfusion() {
	}

	/** Diamond-tier-and-up sword/heavy weapon/pickaxe/axe/shovel/armor (elytra ineligible). */
	public static boolean isEligible(ItemStack stack) {
		QualityItems.Entry gear = QualityItems.gearEntry(stack.getItem());
		return gear != null
			&& gear.category() != QualityCategory.ELYTRA
			&& gear.materialRank() >= QualityTier.DIAMOND.ordinal();
	}

	public static int boostCount(ItemStack stack) {
		return stack.getOrDefault(ModDataComponents.MOON_BOOST, 0);
	}

	public static boolean canApply(ItemStack stack) {
		return isEligible(stack) && boostCount(stack) < MAX_BOOST;
	}

	/**
	 * Human-readable description of the current boost's effect for a tooltip, e.g.
	 * {@code "+20% Attack Damage"}, or {@code null} if the stack isn't quality gear or its
	 * category has no moon bonus. The value reflects the current boost count.
	 */
	public static String describeBonus(ItemStack stack) {
		QualityItems.Entry gear = QualityItems.gearEntry(stack.getItem());
		if (gear == null) {
			return null;
		}
		int boost = boostCount(stack);
		return switch (gear.category()) {
			case SWORD -> "+" + format(boost * SWORD_ATTACK_DAMAGE_PER_BOOST * 100.0) + "% Attack Damage";
			case HEAVY_WEAPON -> "+" + format(boost * HEAVY_WEAPON_DURABILITY_PER_BOOST * 100.0) + "% Durability";
			case TOOL -> "+" + format(boost * TOOL_MINING_EFFICIENCY_PER_BOOST) + " Mining Efficiency";
			default -> null;
		};
	}

	/** Drops the trailing ".00" for whole numbers ({@code 20}, not {@code 20.00}) and keeps decimals otherwise. */
	private static String format(double value) {
		return Math.abs(value - Math.rint(value)) < 1e-9 ? Long.toString((long) Math.rint(value)) : String.format("%.2f", value);
	}

	/**
	 * Applies one boost to {@code stack} in place and returns it. Does nothing if the stack isn't
	 * quality gear; at the cap the boost count stays at {@link #MAX_BOOST}.
	 * Outputs are scaled from the boost count (see {@link #applyDurability} and
	 * {@link #applyAttribute}), not stacked on the item's current values.
	 */
	public static ItemStack applyBoost(ItemStack stack) {
		QualityItems.Entry gear = QualityItems.gearEntry(stack.getItem());
		if (gear == null) {
			return stack;
		}
		int oldBoost = boostCount(stack);
		int newBoost = Math.min(oldBoost + 1, MAX_BOOST);
		stack.set(ModDataComponents.MOON_BOOST, newBoost);

		switch (gear.category()) {
			case SWORD -> applyAttribute(
				stack,
				Attributes.ATTACK_DAMAGE,
				ATTACK_MODIFIER_ID,
				newBoost * SWORD_ATTACK_DAMAGE_PER_BOOST,
				AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
			);
			case HEAVY_WEAPON -> applyDurability(stack, oldBoost, newBoost);
			case TOOL -> applyAttribute(
				stack,
				Attributes.MINING_EFFICIENCY,
				MINING_MODIFIER_ID,
				newBoost * TOOL_MINING_EFFICIENCY_PER_BOOST,
				AttributeModifier.Operation.ADD_VALUE
			);
			// Armor gets no attribute modifier on the stack; only the boost count is stored.
			default -> {
			}
		}
		return stack;
	}

	/**
	 * Scales durability from the boost count on every apply, reconstructing the pre-moon base max
	 * damage from the current value when the item was already boosted, or from the item's default
	 * max damage when the stack has no max-damage component.
	 */
	private static void applyDurability(ItemStack stack, int oldBoost, int newBoost) {
		double oldBonus = oldBoost * HEAVY_WEAPON_DURABILITY_PER_BOOST;
		double newBonus = newBoost * HEAVY_WEAPON_DURABILITY_PER_BOOST;
		Integer currentMax = stack.get(DataComponents.MAX_DAMAGE);
		int preMoonMax = currentMax != null
			? (int) Math.round(currentMax / (1.0 + oldBonus))
			: new ItemStack(stack.getItem(), 1).getMaxDamage();
		int boostedMax = (int) Math.round(preMoonMax * (1.0 + newBonus));
		stack.set(DataComponents.MAX_DAMAGE, boostedMax);
	}

	/** Replaces any previous moon-infusion modifier with a fresh one of {@code amount}. */
	private static void applyAttribute(
		ItemStack stack,
		Holder<Attribute> attribute,
		Identifier modifierId,
		double amount,
		AttributeModifier.Operation operation
	) {
		ItemAttributeModifiers current = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
		ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
		for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
			if (!OUR_MODIFIER_IDS.contains(entry.modifier().id())) {
				builder.add(entry.attribute(), entry.modifier(), entry.slot());
			}
		}
		builder.add(
			attribute,
			new AttributeModifier(modifierId, amount, operation),
			EquipmentSlotGroup.MAINHAND
		);
		stack.set(DataComponents.ATTRIBUTE_MODIFIERS, builder.build());
	}
}
