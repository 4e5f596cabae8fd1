package name.mite.be.event;

import java.util.Set;

import name.mite.be.MiteBe2;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;

/**
 * Crop growth in this pack is a flat 5% random-tick chance; rich soil grows 30%.
 * Rich soil is the {@code mite-be-2:rich_soil} block tag. A planted cocoa is always rich soil.
 */
public final class CropGrowth {

    /** Blocks that boost crop growth to 30% — the mite-be-2:rich_soil block tag. */
    public static final TagKey<Block> RICH_SOIL = TagKey.create(Registries.BLOCK, MiteBe2.id("rich_soil"));

    private static final float NORMAL_GROWTH_CHANCE = 0.05f;
    private static final float RICH_SOIL_GROWTH_CHANCE = 0.30f;

    /** Maximum number of crop blocks walked down a column to find the soil. */
    private static final int MAX_CROP_HEIGHT = 4;

    /**
     * Modded farming blocks, stored by class name so no compile-time reference to the mod is
     * needed; {@link #isCrop} walks the block's class chain and matches any name in this set.
     */
    private static final Set<String> MODDED_CROPS = Set.of(
            "vectorwing.farmersdelight.common.block.TomatoBlock",
            "vectorwing.farmersdelight.common.block.BuddingTomatoBlock",
            "vectorwing.farmersdelight.common.block.BuddingBushBlock",
            "vectorwing.farmersdelight.common.block.RiceBlock",
            "vectorwing.farmersdelight.common.block.RicePaniclesBlock",
            "vectorwing.farmersdelight.common.block.MushroomColonyBlock"
    );

    private CropGrowth() {}

    /** True when this random-tick should roll a crop-growth attempt ({@link #NORMAL_GROWTH_CHANCE} or {@link #RICH_SOIL_GROWTH_CHANCE}). */
    public static boolean allowGrowthTick(BlockGetter level, BlockPos pos, RandomSource random) {
        // nextFloat is in [0, 1), so each random tick grows with a chance of exactly 0.05 or 0.30.
        float chance = isOnRichSoil(level, pos) ? RICH_SOIL_GROWTH_CHANCE : NORMAL_GROWTH_CHANCE;
        return random.nextFloat() < chance;
    }

    /** A crop sits on rich soil if the block under its column is in {@link #RICH_SOIL} (or it's a planted cocoa). */
    public static boolean isOnRichSoil(BlockGetter level, BlockPos pos) {
        // A planted cocoa always counts as being on rich soil.
        if (level.getBlockState(pos).getBlock() instanceof CocoaBlock) return true;

        // Walk down the crop column to find the block actually below the planted crop.
        BlockPos soil = pos.below();
        // Skips at most four crop blocks below pos. On a taller stack the check lands on a crop
        // block rather than the soil. For example, the upper half of a two-tall crop at y=65 skips
        // y=64 and tests y=63.
        for (int i = 0; i < MAX_CROP_HEIGHT && isCrop(level.getBlockState(soil).getBlock()); i++) {
            soil = soil.below();
        }
        return level.getBlockState(soil).is(RICH_SOIL);
    }

    /**
     * True if the block is a crop this module boosts — vanilla farming structures (all subclasses
     * via {@code instanceof}) plus the listed modded farming blocks.
     */
    public static boolean isCrop(Object block) {
        // The instanceof checks also cover every subclass of these vanilla blocks.
        if (block instanceof CropBlock
                || block instanceof StemBlock
                || block instanceof SweetBerryBushBlock
                || block instanceof CocoaBlock
                || block instanceof PitcherCropBlock) return true;
        // Walks the superclasses too, so subclasses of the listed modded blocks also count. When
        // that mod is absent, no class name matches.
        for (Class<?> c = block.getClass(); c != null; c = c.getSuperclass()) {
            if (MODDED_CROPS.contains(c.getName())) return true;
        }
        return false;
    }
}
