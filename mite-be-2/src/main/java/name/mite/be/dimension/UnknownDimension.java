package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The {@code unknown} dimension: its level key and the sequence that runs inside it. */
public final class UnknownDimension {
    public static final ResourceKey<Level> LEVEL = ResourceKey.create(Registries.DIMENSION, MiteBe2.id("unknown"));

    private UnknownDimension() {}

    public static void initialize() {
        UnknownSequence.initialize();
    }
}
