// Stand-in for Minecraft 26.1 net.minecraft.util.Mth: only the members this project calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double atan2(double y, double x) {
        // Exact Math.atan2 here, where Minecraft's Mth.atan2 uses a table-based approximation, so
        // angles can differ slightly.
        return Math.atan2(y, x);
    }

    // The angle in degrees, brought into [-180, 180).
    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    public static float randomBetween(RandomSource random, float min, float max) {
        return random.nextFloat() * (max - min) + min;
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
