// Stand-in for Minecraft 26.1 net.minecraft.util.ARGB: packed 0xAARRGGBB colours.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {
    }

    public static int color(int alpha, int red, int green, int blue) {
        return (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
    }

    public static int color(int red, int green, int blue) {
        return color(255, red, green, blue);
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return color >> 16 & 255;
    }

    public static int green(int color) {
        return color >> 8 & 255;
    }

    public static int blue(int color) {
        return color & 255;
    }

    // Each channel moved the given share of the way from one colour to the other.
    public static int srgbLerp(float alpha, int from, int to) {
        return color(lerp(alpha, alpha(from), alpha(to)), lerp(alpha, red(from), red(to)), lerp(alpha, green(from), green(to)), lerp(alpha, blue(from), blue(to)));
    }

    private static int lerp(float alpha, int from, int to) {
        return Math.round(from + alpha * (to - from));
    }
}
