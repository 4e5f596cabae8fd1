package name.mite.be.quality;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** The quality tiers in bonus-table order; a template's tier is stored on gear as its ordinal. */
public enum QualityTier {
	COPPER("Copper", ChatFormatting.GOLD, 55),
	IRON("Iron", ChatFormatting.WHITE, 160),
	GOLD("Gold", ChatFormatting.YELLOW, 315),
	DIAMOND("Diamond", ChatFormatting.AQUA, 550),
	MITHRIL("Mithril", ChatFormatting.DARK_AQUA, 910),
	NETHERITE("Netherite", ChatFormatting.DARK_PURPLE, 1395);

	private final String name;
	private final ChatFormatting color;
	private final int xpCost;

	QualityTier(String name, ChatFormatting color, int xpCost) {
		this.name = name;
		this.color = color;
		this.xpCost = xpCost;
	}

	public static QualityTier byIndex(int index) {
		QualityTier[] tiers = values();
		return index >= 0 && index < tiers.length ? tiers[index] : null;
	}

	public Component qualityLine() {
		return Component.literal(name + " Quality").withStyle(color);
	}

	/** XP points it costs to activate a template of this tier (the points of levels 5, 10, ... 30). */
	public int xpCost() {
		return xpCost;
	}
}
