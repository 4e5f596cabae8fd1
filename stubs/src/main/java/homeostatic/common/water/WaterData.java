// Stand-in for Homeostatic's per-player water data: level (20 full), saturation and exhaustion.
package homeostatic.common.water;

public class WaterData {
    private int waterLevel = 20;
    private float waterSaturationLevel = 5.0F;
    private float waterExhaustionLevel;

    public int getWaterLevel() {
        return waterLevel;
    }

    public void setWaterLevel(int waterLevel) {
        this.waterLevel = waterLevel;
    }

    public float getWaterSaturationLevel() {
        return waterSaturationLevel;
    }

    public float getWaterExhaustionLevel() {
        return waterExhaustionLevel;
    }
}
