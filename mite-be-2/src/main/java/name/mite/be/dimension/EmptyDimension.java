package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The {@code empty} dimension: nothing but a floor of {@link EntryPointBlocks#EMPTY_FLOOR} (its data file lays it). */
public final class EmptyDimension {
	public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, MiteBe2.id("empty"));

	private EmptyDimension() {}

	public static void initialize() {
	}
}
