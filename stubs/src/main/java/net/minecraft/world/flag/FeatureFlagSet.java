// Stand-in for Minecraft 26.1 net.minecraft.world.flag.FeatureFlagSet: a set of feature flags (none are told apart here).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
