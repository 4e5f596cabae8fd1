// Stand-in for Homeostatic homeostatic.common.water.WaterInfo: the water values sent to a player.
package homeostatic.common.water;

public record WaterInfo(int waterLevel, float waterSaturationLevel, float waterExhaustionLevel) {
}
