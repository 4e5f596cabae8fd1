// Stand-in for Minecraft 26.1 net.minecraft.world.flag.FeatureFlags: the vanilla flag set.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet VANILLA_SET = new FeatureFlagSet();

    private FeatureFlags() {
    }
}
