/*
 * A world-generation feature that ignores its empty configuration and hands the level, random
 * source and origin to UraniumCrystals.place with a fixed integer mode, returning that call's
 * result.
 */
package name.mite.be.dimension;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

/**
 * Places uranium crystals through UraniumCrystals, using this feature's mode.
 */
public class UraniumCrystalFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Set once at construction and passed unchanged on every placement; its meaning is decided by
	 * UraniumCrystals.
	 */
	private final int mode;

	/**
	 * The codec-only constructor uses mode 0.
	 */
	public UraniumCrystalFeature(Codec<NoneFeatureConfiguration> codec) { this(codec, 0); }
	public UraniumCrystalFeature(Codec<NoneFeatureConfiguration> codec, int mode) { super(codec); this.mode = mode; }

	@Override
	public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		return UraniumCrystals.place(context.level(), context.random(), context.origin(), mode);
	}
}
