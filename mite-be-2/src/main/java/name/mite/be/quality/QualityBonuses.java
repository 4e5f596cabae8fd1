package name.mite.be.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-tier quality bonuses by gear category. {@link #describe} formats them for a tooltip.
 */
public final class QualityBonuses {
	/**
	 * Each table holds one value per tier, read by tier.ordinal(); a tier past the sixth entry
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static final double[] DURABILITY = {0.20, 0.40, 0.60, 0.40, 0.50, 0.60};
	private static final double[] HEAVY_ATTACK = {0.50, 0.50, 1.00, 1.50, 1.50, 2.00};
	/**
	 * Heavy weapons read this table in place of DURABILITY. describe() picks it for them.
	 */
	private static final double[] HEAVY_WEAPON_DURABILITY = {0.10, 0.20, 0.30, 0.20, 0.25, 0.30};

	private static final double[] SWORD_ATTACK = {0.5, 1.0, 1.5, 2.0, 2.5, 3.0};

	private static final double[] TOOL_MINING = {1.0, 1.5, 3.0, 4.5, 6.0, 7.5};

	// Battleaxe/warhammer get 75 % of tool mining efficiency.
	private static final double HEAVY_WEAPON_TOOL_MINING_FRACTION = 0.75;

	private static final double MITHRIL_ARMOR_TOUGHNESS_BONUS = 1.0;
	private static final double NETHERITE_ARMOR_MOVEMENT_SPEED_PER_PIECE = 0.10;

	// Elytra bonuses only start at the mithril tier.
	private static final double[] ELYTRA_ARMOR = {0, 0, 0, 0, 1.0, 2.0};
	/**
	 * A fraction like DURABILITY: 0.25 shows as +25%.
	 */
	private static final double[] ELYTRA_DURABILITY = {0, 0, 0, 0, 0.25, 0.50};

	private QualityBonuses() {
	}

	/** Flat armor-toughness bonus for a piece of mithril armor. */
	public static double mithrilArmorToughnessBonus() {
		return MITHRIL_ARMOR_TOUGHNESS_BONUS;
	}

	/** Bonus movement speed per piece of upgraded netherite armor. */
	public static double netheriteArmorMovementSpeedBonus() {
		return NETHERITE_ARMOR_MOVEMENT_SPEED_PER_PIECE;
	}

	/** Flat armor-rating bonus for a piece of converted elytra armor by its material tier. */
	public static double elytraArmorBonus(QualityTier tier) {
		return ELYTRA_ARMOR[tier.ordinal()];
	}

	/** Bonus-durability fraction for converted elytra by its material tier. */
	public static double elytraDurability(QualityTier tier) {
		return ELYTRA_DURABILITY[tier.ordinal()];
	}

	/** Heavy-weapon-only extra durability fraction for a tier. */
	public static double heavyWeaponDurability(QualityTier tier) {
		return HEAVY_WEAPON_DURABILITY[tier.ordinal()];
	}

	/** Durability bonus as a fraction (0.40 → +40%) for a tier. */
	public static double durability(QualityTier tier) {
		return DURABILITY[tier.ordinal()];
	}

	/** Flat added attack damage for the heavy-weapon/sword categories, else 0. */
	public static double attackDamage(QualityTier tier, QualityCategory category) {
		// Categories other than HEAVY_WEAPON and SWORD fall through to 0, so describe() leaves out
		// the attack part for them.
		return switch (category) {
			case HEAVY_WEAPON -> HEAVY_ATTACK[tier.ordinal()];
			case SWORD -> SWORD_ATTACK[tier.ordinal()];
			default -> 0.0;
		};
	}

	/**
	 * Mining-efficiency bonus for a quality tier: the full value for tools, a fraction of it
	 * for heavy weapons.
	 *
	 * <p>Returns {@code 0} for categories without mining bonuses.</p>
	 */
	public static double miningEfficiency(QualityTier tier, QualityCategory category) {
		return switch (category) {
			// The result is often fractional: 1.5 * 0.75 = 1.125 prints as "+1.125 Mining
			// Efficiency".
			case HEAVY_WEAPON -> TOOL_MINING[tier.ordinal()] * HEAVY_WEAPON_TOOL_MINING_FRACTION;
			case TOOL -> TOOL_MINING[tier.ordinal()];
			default -> 0.0;
		};
	}

	/**
	 * Human-readable bonus description for tooltips: attack damage and mining efficiency
	 * when non-zero, then the durability bonus.
	 */
	public static String describe(QualityTier tier, QualityCategory category) {
		List<String> parts = new ArrayList<>();
		double atk = attackDamage(tier, category);
		if (atk > 0) {
			parts.add("+" + format(atk) + " Attack Damage");
		}
		double mining = miningEfficiency(tier, category);
		if (mining > 0) {
			parts.add("+" + format(mining) + " Mining Efficiency");
		}
		// Durability is always added, so the result is never empty. Low-tier elytra gives "+0%
		// Durability".
		double durabilityBonus = switch (category) {
			case HEAVY_WEAPON -> heavyWeaponDurability(tier);
			case ELYTRA -> elytraDurability(tier);
			default -> durability(tier);
		};
		// The percentage is rounded so that a product like 0.25 * 100 prints as "25".
		parts.add("+" + Math.round(durabilityBonus * 100) + "% Durability");
		return String.join(", ", parts);
	}

	private static String format(double value) {
		// Whole values drop the ".0" (1.0 -> "1"); other values print in full (0.75 -> "0.75").
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
