// Stand-in for Minecraft 26.1 net.minecraft.world.effect.MobEffectInstance: an effect with its remaining ticks (-1 = infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;

    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration) {
        this(effect, duration, 0);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        // Stored as given here; Minecraft clamps the amplifier to 0–255.
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isAmbient() {
        return ambient;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean showIcon() {
        return showIcon;
    }

    public boolean isInfiniteDuration() {
        return duration == INFINITE_DURATION;
    }

    // A stronger effect replaces a weaker one; of equal strength the longer one stays.
    public boolean isBetterThan(MobEffectInstance other) {
        if (amplifier != other.amplifier) return amplifier > other.amplifier;
        if (other.isInfiniteDuration()) return false;
        return isInfiniteDuration() || duration > other.duration;
    }

    // One tick passes; false once the effect has run out.
    public boolean tickDown() {
        if (isInfiniteDuration()) return true;
        return --duration > 0;
    }
}
