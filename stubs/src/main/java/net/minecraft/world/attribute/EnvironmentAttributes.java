// Stand-in for Minecraft 26.1 net.minecraft.world.attribute.EnvironmentAttributes: the attributes this project layers.
package net.minecraft.world.attribute;

import net.minecraft.util.ARGB;
import net.minecraft.world.level.MoonPhase;

public final class EnvironmentAttributes {
    public static final EnvironmentAttribute<MoonPhase> MOON_PHASE = new EnvironmentAttribute<>("moon_phase", MoonPhase.FULL_MOON);
    public static final EnvironmentAttribute<Float> SKY_LIGHT_LEVEL = new EnvironmentAttribute<>("sky_light_level", 15.0F);
    public static final EnvironmentAttribute<Float> SKY_LIGHT_FACTOR = new EnvironmentAttribute<>("sky_light_factor", 1.0F);
    public static final EnvironmentAttribute<Integer> SKY_COLOR = new EnvironmentAttribute<>("sky_color", ARGB.color(120, 167, 255));
    public static final EnvironmentAttribute<Integer> FOG_COLOR = new EnvironmentAttribute<>("fog_color", ARGB.color(192, 216, 255));
    public static final EnvironmentAttribute<Integer> SUNRISE_SUNSET_COLOR = new EnvironmentAttribute<>("sunrise_sunset_color", ARGB.color(255, 178, 51));
    public static final EnvironmentAttribute<Float> FOG_START_DISTANCE = new EnvironmentAttribute<>("fog_start_distance", 192.0F);
    public static final EnvironmentAttribute<Float> FOG_END_DISTANCE = new EnvironmentAttribute<>("fog_end_distance", 256.0F);
    public static final EnvironmentAttribute<Float> SKY_FOG_END_DISTANCE = new EnvironmentAttribute<>("sky_fog_end_distance", 512.0F);
    public static final EnvironmentAttribute<Float> CLOUD_FOG_END_DISTANCE = new EnvironmentAttribute<>("cloud_fog_end_distance", 2048.0F);

    private EnvironmentAttributes() {
    }
}
