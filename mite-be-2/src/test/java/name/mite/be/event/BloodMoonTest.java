/*
 * Checks when blood moons fall, how /moonphase reports and summons them, the rain they bring, and
 * the underground pressure damage they cause. The cycle is 576 000 ticks, or 24 days of 24 000,
 * and the natural blood moon runs from tick 396 500 to 407 999 on day 16. A summoned blood moon
 * follows the same hours on the chosen day and is stored both in BloodMoonMobs and in an overworld
 * attachment.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;
import java.util.stream.LongStream;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BloodMoonTest {
    @Test
    void bloodMoonFallsOnDaySixteenOfEachCycleAndMoonphaseTellsIt() {
        clock(396_499);
        assertEquals(List.of("Blood moon: not active", "Next blood moon: day 16 (in 1 ticks)", "Summoned blood moon: none",
                "Blue moon: not active", "Dead sun: not active"), TestBoot.run("/moonphase"));
        // 396 500 is day 16 at 12 500, and 408 000 is the next day's first tick. 976 000 is 400
        // 000 plus one cycle, so it is a blood moon again.
        assertEquals(List.of(false, true, true, false, true), LongStream.of(396_499, 396_500, 407_999, 408_000, 576_000 + 400_000)
                .mapToObj(BloodMoonMobs::isBloodMoon).toList());
        // Once the current blood moon has started, nextStartTick skips to the next cycle: 396 500
        // plus 576 000 gives 972 500.
        assertEquals(List.of(396_500L, 972_500L), List.of(BloodMoonMobs.nextStartTick(0), BloodMoonMobs.nextStartTick(396_501)));
    }

    @Test
    void summonedBloodMoonRisesTonightIsSavedAndReachesTheClient() {
        // 73 000 is day 3 at hour 1 000, early enough for a summon to apply to that night.
        MinecraftServer server = clock(73_000);
        devMode(false);
        assertEquals(REFUSED, TestBoot.run("/moonphase bloodmoon"));
        devMode(true);
        Boot.input("/moonphase bloodmoon");
        server.tickServer();
        // The day is reset to -1 before the client ticks, and the assertion below expects it back
        // at 3 alongside the overworld attachment that saves it.
        BloodMoonMobs.setForcedBloodMoonDay(-1);
        Boot.client().tick();
        assertEquals(List.of("A blood moon will rise tonight."), Boot.output());
        assertEquals(List.of(3L, 3L), List.of(BloodMoonMobs.forcedBloodMoonDay(), server.overworld().getAttached(ModAttachments.FORCED_BLOOD_MOON_DAY)));
        // The summoned night uses the same hours as the natural one: 3 × 24 000 + 12 500 = 84 500
        // up to the day's end at 95 999.
        assertEquals(List.of(false, true, true), LongStream.of(84_499, 84_500, 95_999).mapToObj(BloodMoonMobs::isBloodMoon).toList());

        // At 85 000 the blood moon is already under way, and day 23 at hour 1 000 is refused as
        // well, with no blood moon that night.
        server.setOverworldClockTime(85_000);
        assertEquals(List.of("A blood moon can't be summoned tonight."), TestBoot.run("/moonphase bloodmoon"));
        server.setOverworldClockTime(23 * 24_000 + 1_000);
        assertEquals(List.of("A blood moon can't be summoned tonight."), TestBoot.run("/moonphase bloodmoon"));
        assertFalse(BloodMoonMobs.isBloodMoon(23 * 24_000 + 13_000));
    }

    @Test
    void bloodMoonBringsRainUntilItsDayEnds() {
        MinecraftServer server = clock(390_000);
        // Clear weather is fixed for 50 000 ticks, so any rain that appears comes from the blood
        // moon.
        server.setWeatherParameters(50_000, 0, false, false);
        Boot.tick(2);
        assertFalse(server.getWeatherData().isRaining());
        clock(396_499);
        // 396 499 plus 11 500 ticks is 407 999, the last blood-moon tick, when it is raining. One
        // more tick reaches 408 000 and the rain stops.
        Boot.tick(11_500);
        assertTrue(server.getWeatherData().isRaining());
        Boot.tick(1);
        assertFalse(server.getWeatherData().isRaining());
    }

    // Pressure warnings and damage taken over 100 ticks at that place and clock time, with a roof overhead.
    private static String pressure(ResourceKey<Level> dimension, int y, long time, String warning) {
        ServerLevel level = clock(time).getLevel(dimension);
        put(level, 0, y + 3, 0, Blocks.STONE);
        standAt(level, y);
        Boot.tick(5);
        ServerPlayer player = TestBoot.player();
        player.setHealth(player.getMaxHealth());
        Boot.output();
        Boot.tick(100);
        return Collections.frequency(Boot.output(), "Underground pressure too high, return to " + warning) + " " + (player.getMaxHealth() - player.getHealth());
    }

    @Test
    void bloodMoonPressesOnPlayersBelowTheSurfaceInTheNetherAndInTheDeepUnderworld() {
        // In the overworld, y 55 and below takes 2 damage with 5 warnings per 100 ticks, y 56
        // takes none, and nothing happens outside a blood moon.
        assertEquals(List.of("5 2.0", "5 2.0", "0 0.0", "0 0.0"), List.of(pressure(Level.OVERWORLD, 40, 400_000, "surface"),
                pressure(Level.OVERWORLD, 55, 400_000, "surface"), pressure(Level.OVERWORLD, 56, 400_000, "surface"), pressure(Level.OVERWORLD, 40, 380_000, "surface")));
        ResourceKey<Level> deep = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld"));
        // The Nether at y 120 and the deep underworld at y 10 are pressured too, and their warning
        // sends the player back to the overworld.
        assertEquals(List.of("5 2.0", "5 2.0", "0 0.0"), List.of(pressure(Level.NETHER, 120, 400_000, "overworld"),
                pressure(deep, 10, 400_000, "overworld"), pressure(Level.NETHER, 120, 380_000, "overworld")));
    }
}
