// Stand-in for Minecraft 26.1 net.minecraft.world.effect.MobEffectCategory: only the members this project calls.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
