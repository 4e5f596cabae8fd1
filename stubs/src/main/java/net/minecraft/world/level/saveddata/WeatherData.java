// Stand-in for Minecraft 26.1 net.minecraft.world.level.saveddata.WeatherData: the server's rain cycle (clear spell, rain spell, raining, thundering).
package net.minecraft.world.level.saveddata;

import net.minecraft.util.RandomSource;

public class WeatherData {
    private int clearTime;
    private int rainTime;
    private boolean raining;
    private boolean thundering;

    public boolean isRaining() {
        return raining;
    }

    public void set(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    // A clear spell keeps it dry; otherwise rain toggles whenever its spell runs out.
    public void tick(RandomSource random) {
        if (clearTime > 0) {
            clearTime--;
            raining = false;
            thundering = false;
            return;
        }
        if (rainTime <= 0) {
            rainTime = raining ? 12000 + random.nextInt(12000) : 12000 + random.nextInt(168000);
        } else if (--rainTime == 0) {
            raining = !raining;
            if (!raining) thundering = false;
        }
    }
}
