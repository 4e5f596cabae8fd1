/*
 * Adds overworld-only time-based layers to the environment attribute builder, so that scheduled
 * moon and sun events and the current weather event change the moon phase, sky light, sky and fog
 * colors and fog distances. Each layer is a lambda that, when evaluated, reads the overworld clock
 * or WeatherEvents.activeSky() and returns its base value unchanged while its event is inactive.
 * Sky light factor, sky color and fog color each get several layers, and the weather-event layers
 * are added after the moon and sun ones. The three private helpers turn the active weather sky
 * into a colored-fog check, a fog distance and an override color.
 */
package name.mite.be.mixin;

import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.BlueMoonSchedule;
import name.mite.be.event.DeadSunSchedule;
import name.mite.be.event.WeatherEvents;

import net.minecraft.util.ARGB;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.MoonPhase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnvironmentAttributeSystem.Builder.class)
public abstract class EnvironmentAttributeDefaultLayersMixin {
    private static final int BLUE_MOON_SKY_COLOR = ARGB.color(35, 60, 190);
    private static final float BLUE_MOON_SKY_LIGHT_FACTOR = 0.35f;
    private static final float DEAD_SUN_SKY_LIGHT_FACTOR = 0.35f;
    private static final int DEAD_SUN_FOG_TINT_COLOR = ARGB.color(255, 232, 196, 96);
    private static final float DEAD_SUN_FOG_TINT_AMOUNT = 0.12f;
    private static final float FULL_FOG_DISTANCE = 96.0f;
    private static final float COLORED_FOG_DISTANCE = 64.0f;
    private static final int WEATHER_EVENT_BLACK = ARGB.color(0, 0, 0);
    private static final int WEATHER_EVENT_RED = ARGB.color(138, 3, 3);
    private static final float COLORED_FOG_SKY_LIGHT_FACTOR = 0.24f;

    @Inject(method = "addDefaultLayers", at = @At("RETURN"))
    private void mitebe2$addBlueMoonSkyLayers(Level level, CallbackInfoReturnable<EnvironmentAttributeSystem.Builder> cir) {
        // Other dimensions keep only the default layers.
        if (level.dimension() != Level.OVERWORLD) {
            return;
        }

        // The cast through Object lets the mixin class, which is not a builder at compile time,
        // call the builder's methods on itself.
        EnvironmentAttributeSystem.Builder self = (EnvironmentAttributeSystem.Builder) (Object) this;
        // During a forced blood moon the reported phase is always waning crescent, whatever the
        // real phase is.
        self.addTimeBasedLayer(
                EnvironmentAttributes.MOON_PHASE,
                (base, cacheTickId) -> BloodMoonMobs.isForcedBloodMoonActive(level.getOverworldClockTime())
                        ? MoonPhase.WANING_CRESCENT
                        : base);
        // Blue moon is checked first, so when both schedules match, the sky light level is 8
        // rather than 13.
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_LIGHT_LEVEL,
                (base, cacheTickId) -> {
                    long time = level.getOverworldClockTime();
                    if (BlueMoonSchedule.isBlueMoon(time)) {
                        return 8.0f;
                    }
                    if (DeadSunSchedule.isDeadSun(time)) {
                        return 13.0f;
                    }
                    return base;
                });
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_COLOR,
                (base, cacheTickId) -> {
                    long time = level.getOverworldClockTime();
                    if (BlueMoonSchedule.isBlueMoonVisual(time)) {
                        return BLUE_MOON_SKY_COLOR;
                    }
                    return base;
                });
        // Dead sun is checked before the blue-moon visual. Both return 0.35, so the order only
        // matters if the two constants are changed to differ.
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (base, cacheTickId) -> {
                    long time = level.getOverworldClockTime();
                    if (DeadSunSchedule.isDeadSun(time)) {
                        return DEAD_SUN_SKY_LIGHT_FACTOR;
                    }
                    if (BlueMoonSchedule.isBlueMoonVisual(time)) {
                        return BLUE_MOON_SKY_LIGHT_FACTOR;
                    }
                    return base;
                });
        self.addTimeBasedLayer(
                EnvironmentAttributes.FOG_COLOR,
                (base, cacheTickId) -> BlueMoonSchedule.isBlueMoonVisual(level.getOverworldClockTime())
                        ? BLUE_MOON_SKY_COLOR
                        : base);
        // Moves the incoming fog color 12 percent of the way toward the amber tint instead of
        // replacing it.
        self.addTimeBasedLayer(
                EnvironmentAttributes.FOG_COLOR,
                (base, cacheTickId) -> DeadSunSchedule.isDeadSun(level.getOverworldClockTime())
                        ? ARGB.srgbLerp(DEAD_SUN_FOG_TINT_AMOUNT, base, DEAD_SUN_FOG_TINT_COLOR)
                        : base);

        // A sky value of 0 means no weather event is active.
        self.addTimeBasedLayer(
                EnvironmentAttributes.FOG_START_DISTANCE,
                (base, cacheTickId) -> WeatherEvents.activeSky() != WeatherEvents.NONE ? 0.0f : base);
        // Math.min means an event can only pull fog closer. A base of 192 under red fog becomes
        // 64, but a base of 40 stays 40. The same rule applies to sky and cloud fog below.
        self.addTimeBasedLayer(
                EnvironmentAttributes.FOG_END_DISTANCE,
                (base, cacheTickId) -> WeatherEvents.activeSky() != WeatherEvents.NONE
                        ? Math.min(base, weatherEventFogDistance())
                        : base);
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_FOG_END_DISTANCE,
                (base, cacheTickId) -> WeatherEvents.activeSky() != WeatherEvents.NONE
                        ? Math.min(base, weatherEventFogDistance())
                        : base);
        self.addTimeBasedLayer(
                EnvironmentAttributes.CLOUD_FOG_END_DISTANCE,
                (base, cacheTickId) -> WeatherEvents.activeSky() != WeatherEvents.NONE
                        ? Math.min(base, weatherEventFogDistance())
                        : base);
        // Only black and red fog dim the sky, capping the factor at 0.24; full fog leaves it
        // unchanged.
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_LIGHT_FACTOR,
                (base, cacheTickId) -> isColoredFog()
                        ? Math.min(base, COLORED_FOG_SKY_LIGHT_FACTOR)
                        : base);
        // Colored fog zeroes the sunrise and sunset color; the zero is boxed to match the Integer
        // attribute type.
        self.addTimeBasedLayer(
                EnvironmentAttributes.SUNRISE_SUNSET_COLOR,
                (base, cacheTickId) -> isColoredFog()
                        ? Integer.valueOf(0)
                        : base);
        // Black and red fog replace the sky color and the fog color outright; any other sky passes
        // the base through.
        self.addTimeBasedLayer(
                EnvironmentAttributes.SKY_COLOR,
                (base, cacheTickId) -> weatherEventColor(base));
        self.addTimeBasedLayer(
                EnvironmentAttributes.FOG_COLOR,
                (base, cacheTickId) -> weatherEventColor(base));
    }

    private static boolean isColoredFog() {
        int sky = WeatherEvents.activeSky();
        return sky == WeatherEvents.BLACK_FOG || sky == WeatherEvents.RED_FOG;
    }

    /**
     * Full fog gives 96 and every other sky, including black and red fog, gives 64. The callers
     * use it only while some event is active.
     */
    private static float weatherEventFogDistance() {
        return WeatherEvents.activeSky() == WeatherEvents.FULL_FOG ? FULL_FOG_DISTANCE : COLORED_FOG_DISTANCE;
    }

    /**
     * Returns a boxed Integer so the default branch can hand back the base value unchanged.
     */
    private static Integer weatherEventColor(Integer base) {
        return switch (WeatherEvents.activeSky()) {
            case WeatherEvents.BLACK_FOG -> WEATHER_EVENT_BLACK;
            case WeatherEvents.RED_FOG -> WEATHER_EVENT_RED;
            default -> base;
        };
    }
}
