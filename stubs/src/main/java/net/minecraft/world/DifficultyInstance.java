// Stand-in for Minecraft 26.1 net.minecraft.world.DifficultyInstance: the local difficulty, grown with the level's age.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    // Peaceful is 0; otherwise the base level plus up to 1 more as the level ages over 63 days.
    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F
            : base.ordinal() + Math.min(1.0F, Math.max(0.0F, (levelTime - 72000L) / 1440000.0F));
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }

    // 0 below 2.0, 1 above 4.0, linear between.
    public float getSpecialMultiplier() {
        return effectiveDifficulty < 2.0F ? 0.0F : effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }
}
