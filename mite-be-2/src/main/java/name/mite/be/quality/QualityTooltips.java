package name.mite.be.quality;

import java.util.function.Consumer;

import name.mite.be.item.ModDataComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip contributions for the quality system: quality templates (both inert and activated)
 * and gear that already carries a quality.
 */
public final class QualityTooltips {
	private QualityTooltips() {
	}

	public static void append(ItemStack stack, Consumer<Component> lines) {
		Item item = stack.getItem();

		// Templates are checked first, so an activated template shows its full breakdown rather
		// than just the tier line that gear gets.
		QualityTier templateTier = QualityItems.tierOfTemplate(item);
		if (templateTier != null) {
			appendTemplate(stack, templateTier, lines);
			return;
		}

		// Qualitied gear: show its quality tier line.
		Integer stored = stack.get(ModDataComponents.QUALITY);
		if (stored == null) {
			return;
		}
		QualityTier tier = QualityTier.byIndex(stored);
		// An index with no matching tier adds no line.
		if (tier == null) {
			return;
		}
		lines.accept(tier.qualityLine());
	}

	/**
	 * Tooltip for a quality template, in two stages:
	 * <ul>
	 *   <li><b>Inert</b> (not yet activated): action + XP cost only.</li>
	 *   <li><b>Activated</b> (carries the quality component): the tier line, then one line
	 *       per category with its bonuses. Mithril armour adds armor toughness, netherite armour
	 *       adds movement speed, and elytra adds armor where it has any.</li>
	 * </ul>
	 */
	private static void appendTemplate(ItemStack stack, QualityTier tier, Consumer<Component> lines) {
		if (!stack.has(ModDataComponents.QUALITY)) {
			// Fresh / inert: the template hasn't been activated yet.
			lines.accept(gray("Right-click to activate"));
			lines.accept(gray("Cost: " + tier.xpCost() + " XP points"));
			return;
		}

		// Activated: header, then a gray "<Category>: <bonuses>" line per category.
		lines.accept(tier.qualityLine());
		for (QualityCategory category : QualityCategory.values()) {
			// Elytra bonuses are listed only for mithril tier and above.
			if (category == QualityCategory.ELYTRA && tier.ordinal() < QualityTier.MITHRIL.ordinal()) {
				continue;
			}
			MutableComponent line = gray(category.label() + ": " + QualityBonuses.describe(tier, category));
			if (tier == QualityTier.MITHRIL && category == QualityCategory.ARMOR) {
				// The "+1" is fixed text. It does not read mithrilArmorToughnessBonus().
				line = line.append(gray(", ")).append(
					Component.literal("+1 Armor Toughness (mithril armor only)")
						.withStyle(ChatFormatting.BLUE)
				);
			}
			if (tier == QualityTier.NETHERITE && category == QualityCategory.ARMOR) {
				// The cast truncates: 0.10 * 100.0 shows as 10.
				line = line.append(gray(", ")).append(
					Component.literal(
						"+" + (int) (QualityBonuses.netheriteArmorMovementSpeedBonus() * 100.0)
							+ "% Movement Speed per piece (netherite armor only)"
					).withStyle(ChatFormatting.BLUE)
				);
			}
			// Elytra armor rating is shown only when non-zero.
			if (category == QualityCategory.ELYTRA && QualityBonuses.elytraArmorBonus(tier) > 0) {
				// The cast drops any fraction: 2.0 shows as "+2 Armor".
				line = line.append(gray(", ")).append(
					Component.literal("+" + (int) QualityBonuses.elytraArmorBonus(tier) + " Armor")
						.withStyle(ChatFormatting.BLUE)
				);
			}
			lines.accept(line);
		}
	}

	private static MutableComponent gray(String text) {
		return Component.literal(text).withStyle(ChatFormatting.GRAY);
	}
}
