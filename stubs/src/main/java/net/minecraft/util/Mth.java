// Stand-in for Minecraft 26.1 net.minecraft.util.Mth: only the members this project calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
