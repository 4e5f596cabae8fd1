/*
 * Reads the client overworld's dimension environment attributes to check how the sky is layered.
 * The checks cover fog distances, light factor and colours for each weather sky state, the blue
 * tint at a given night, the fog tint after the dragon dies, and the moon phase on a forced
 * blood-moon day. WeatherEvents.setClientState sets the weather sky before each read, and the
 * server clock sets the time.
 */
package name.mite.be.mixin;

import static net.minecraft.world.attribute.EnvironmentAttributes.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.WeatherEvents;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ARGB;
import net.minecraft.world.attribute.EnvironmentAttribute;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.*;

import org.junit.jupiter.api.Test;

class SkyLayersTest {
    private static <T> T sky(EnvironmentAttribute<T> attribute) {
        // Reads the dimension-level value of an attribute from the client's level, not the
        // server's.
        return Boot.client().level.environmentAttributes().getDimensionValue(attribute);
    }

    /**
     * Sets the weather sky (with the second flag false), then returns eight attributes in a fixed
     * order: fog start, fog end, sky fog end, cloud fog end, light factor, sunrise colour, sky
     * colour and fog colour.
     */
    private static List<Object> fog(int weatherSky) {
        WeatherEvents.setClientState(weatherSky, false);
        return List.of(sky(FOG_START_DISTANCE), sky(FOG_END_DISTANCE), sky(SKY_FOG_END_DISTANCE), sky(CLOUD_FOG_END_DISTANCE),
                sky(SKY_LIGHT_FACTOR), sky(SUNRISE_SUNSET_COLOR), sky(SKY_COLOR), sky(FOG_COLOR));
    }

    @Test
    void weatherSkiesFogTheClientsOverworldOnly() {
        TestBoot.player();
        // Fixes the clock at day 19, time 1,000, so every weather state below is read at the same
        // moment.
        Boot.server().setOverworldClockTime(19 * 24_000 + 1_000);
        int sun = ARGB.color(255, 178, 51);
        int skyBlue = ARGB.color(120, 167, 255);
        int fogBlue = ARGB.color(192, 216, 255);
        int red = ARGB.color(138, 3, 3);
        // Sky states 2 and 3 both cut fog to 64 and the light factor to 0.24. They differ only in
        // black versus red sky and fog.
        assertEquals(List.of(0f, 64f, 64f, 64f, 0.24f, 0, ARGB.color(0, 0, 0), ARGB.color(0, 0, 0)), fog(2));
        assertEquals(List.of(0f, 64f, 64f, 64f, 0.24f, 0, red, red), fog(3));
        assertEquals(List.of(0f, 96f, 96f, 96f, 1f, sun, skyBlue, fogBlue), fog(1));
        // State 0 gives the normal distances (fog from 192 to 256) with normal colours.
        assertEquals(List.of(192f, 256f, 512f, 2048f, 1f, sun, skyBlue, fogBlue), fog(0));
        fog(2);
        // The Nether keeps a fog end of 256 while state 2 is active, so only the overworld is
        // affected.
        assertEquals(256f, Boot.server().getLevel(Level.NETHER).environmentAttributes().getDimensionValue(FOG_END_DISTANCE));
        // Resets the sky to state 0 for the tests that follow.
        fog(0);
    }

    @Test
    void moonsAndTheDeadSunTintTheOverworldSky() {
        ServerLevel end = Boot.server().getLevel(Level.END);
        EnderDragon dragon = EntityTypes.ENDER_DRAGON.create(end, EntitySpawnReason.EVENT);
        end.addFreshEntity(dragon);
        // Magic damage of 1e6 kills the dragon before any sky value is read.
        dragon.hurtServer(end, end.damageSources().magic(), 1e6f);
        WeatherEvents.setClientState(0, false);
        int blue = ARGB.color(35, 60, 190);
        Boot.server().setOverworldClockTime(10 * 24_000 + 18_000);
        // At day 10, time 18,000, the sky and fog take the same blue, with light level 8 and light
        // factor 0.35.
        assertEquals(List.of(8f, blue, blue, 0.35f), List.of(sky(SKY_LIGHT_LEVEL), sky(SKY_COLOR), sky(FOG_COLOR), sky(SKY_LIGHT_FACTOR)));
        Boot.server().setOverworldClockTime(23 * 24_000 + 5_000);
        // The expected fog is the normal fog blue blended 12% toward a warm colour, computed with
        // the same sRGB interpolation.
        int fog = ARGB.srgbLerp(0.12f, ARGB.color(192, 216, 255), ARGB.color(255, 232, 196, 96));
        assertEquals(List.of(13f, fog, 0.35f), List.of(sky(SKY_LIGHT_LEVEL), sky(FOG_COLOR), sky(SKY_LIGHT_FACTOR)));

        // Forces a blood moon on day 3. Time 13,000 is expected to show WANING_CRESCENT, while
        // time 12,000 is expected to show the phase at index 3.
        BloodMoonMobs.setForcedBloodMoonDay(3);
        Boot.server().setOverworldClockTime(3 * 24_000 + 13_000);
        assertEquals(MoonPhase.WANING_CRESCENT, sky(MOON_PHASE));
        Boot.server().setOverworldClockTime(3 * 24_000 + 12_000);
        assertEquals(MoonPhase.values()[3], sky(MOON_PHASE));
    }
}
