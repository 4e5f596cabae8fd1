package name.mite.be.anvil;

import name.mite.be.quality.QualityItems;
import name.mite.be.quality.QualityTier;

import net.minecraft.world.item.ItemStack;

/**
 * How far up the gear ranks (copper 0, iron 1, hardstone 1.5, gold 2, diamond 3, mithril 4,
 * netherite 5) each anvil repairs: an anvil repairs gear of its own material's rank and below.
 */
public final class AnvilRepairTiers {
    public static final double COPPER_ANVIL_MAX_RANK = QualityTier.COPPER.ordinal();
    public static final double IRON_ANVIL_MAX_RANK = QualityTier.IRON.ordinal();
    public static final double MITHRIL_ANVIL_MAX_RANK = QualityTier.MITHRIL.ordinal();

    private AnvilRepairTiers() {
    }

    /** Empty stacks and items without a gear rank are always repairable. */
    public static boolean isRepairable(ItemStack stack, double maxRank) {
        QualityItems.Entry gear = stack.isEmpty() ? null : QualityItems.gearEntry(stack.getItem());
        return gear == null || gear.materialRank() <= maxRank;
    }
}
