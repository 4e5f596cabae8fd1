/*
 * Tests the weather events: fog skies picked from a day schedule, skies forced by command, poison
 * rain and midnight dialogue. at() puts the server into a known state (dev mode on, events
 * stopped, no forced sky, clear weather, clock at 0) and then ticks once to the wanted time. skyAt
 * sets the clock one tick early, ticks once and returns the active sky, so every reading follows a
 * real tick. firstDay scans days 1 to 99_999 for the first day that matches a schedule predicate.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.LongPredicate;
import java.util.stream.LongStream;

import name.mite.be.TestBoot;
import name.mite.be.item.ModDataComponents;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class WeatherEventsTest {
    // Weather events stopped and released, dry weather, then one tick that ends at that time.
    private static MinecraftServer at(long time) {
        devMode(true);
        MinecraftServer server = clock(0);
        // Stopping the events and forcing NONE clears any sky that an earlier test left active.
        TestBoot.run("/weatherevents stop");
        WeatherEvents.forceSky(server, WeatherEvents.NONE);
        // These are vanilla weather parameters: 200_000 clear ticks with no rain or thunder.
        server.setWeatherParameters(200_000, 0, false, false);
        skyAt(time);
        // Drains the messages produced while reaching the wanted time.
        Boot.output();
        return server;
    }

    private static int skyAt(long time) {
        clock(time - 1);
        Boot.tick(1);
        return WeatherEvents.activeSky();
    }

    private static long firstDay(LongPredicate wanted) {
        return LongStream.range(1, 100_000).filter(wanted).findFirst().orElseThrow();
    }

    private static long plainDay() {
        // A plain day has no scheduled sky on itself or on the day before, checked with 0 as the
        // schedule's first argument. The result is in ticks.
        return firstDay(d -> WeatherEvents.scheduledSky(0, d) == 0 && WeatherEvents.scheduledSky(0, d - 1) == 0) * 24_000;
    }

    @Test
    void fogSkiesFollowTheSeededScheduleAwayFromSpecialDays() {
        // black is in ticks, while full stays a day number because the schedule output prints it
        // as Day N.
        long black = firstDay(d -> WeatherEvents.scheduledSky(0, d) == WeatherEvents.BLACK_FOG) * 24_000;
        long full = firstDay(d -> WeatherEvents.scheduledSky(0, d) == WeatherEvents.FULL_FOG);
        at(black + 5_999);
        // On the black-fog day the sky is 0 at 5_999, 2 from 6_000 and back to 0 by 18_000. The
        // full-fog day reads 1 from its first tick.
        assertEquals(List.of(0, 2, 0, 1), List.of(WeatherEvents.activeSky(), skyAt(black + 6_000), skyAt(black + 18_000), skyAt(full * 24_000)));
        // Days 0, 14, 18, 21, 25 and 40 never get a fog. isFreeDay is false for 18 and true for
        // 19.
        for (long day : new long[] {0, 14, 18, 21, 25, 40}) assertEquals(0, WeatherEvents.scheduledSky(0, day));
        assertEquals(List.of(false, true), List.of(WeatherEvents.isFreeDay(18), WeatherEvents.isFreeDay(19)));

        List<String> schedule = TestBoot.run("/weatherevents schedule");
        // The schedule lists the current sky and poison rain first, then ten more lines, the first
        // of which is the full-fog day the clock now stands on. A dialogue mark may follow that
        // day's sky, so it is stripped before comparing.
        assertEquals(11, schedule.size());
        assertEquals("Sky now: Full fog, poison rain: no", schedule.get(0));
        assertEquals("Day " + full + ": Full fog", schedule.get(1).replace(", dialogue", ""));
        assertEquals(List.of("Weather events stopped"), TestBoot.run("/weatherevents stop"));
        Boot.tick(1);
        // After stop and one tick, no sky is active.
        assertEquals(0, WeatherEvents.activeSky());
    }

    @Test
    void forcedSkyReachesTheClientAndLastsItsLength() {
        MinecraftServer server = at(plainDay());
        Boot.input("/weatherevents sky red");
        // The client's command is run by a server tick, and its feedback is read after a client
        // tick.
        server.tickServer();
        WeatherEvents.setClientState(0, false);
        Boot.client().tick();
        assertEquals(List.of("Sky set to Blood-red fog"), Boot.output());
        // The forced sky began one tick before the current clock and lasts 12_000 ticks: it is
        // still 3 at start + 11_999 and gone at start + 12_000.
        long start = server.overworldClockTime() - 1;
        assertEquals(List.of(3, 3, 0), List.of(WeatherEvents.activeSky(), skyAt(start + 11_999), skyAt(start + 12_000)));

        // An unknown sky name is refused, and with dev mode off a valid name is refused too.
        assertEquals(REFUSED, TestBoot.run("/weatherevents sky purple"));
        devMode(false);
        assertEquals(REFUSED, TestBoot.run("/weatherevents sky full"));
        assertEquals(0, WeatherEvents.activeSky());
    }

    @Test
    void poisonRainPoisonsWhatStandsInItLessOftenThroughProtectionThenClears() {
        MinecraftServer server = at(plainDay());
        // The player stands in the open at y 64 with a cow ten blocks along x, wearing an iron
        // helmet marked with radiation protection.
        ServerPlayer player = standAt(server.overworld(), 64);
        Cow cow = spawn(EntityTypes.COW, server.overworld(), 10.5, 64, 0.5);
        ItemStack helmet = new ItemStack(Items.IRON_HELMET);
        helmet.set(ModDataComponents.RADIATION_PROTECTION, true);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);

        assertEquals(List.of("Poison rain started"), TestBoot.run("/weatherevents poisonrain"));
        assertTrue(WeatherEvents.isPoisonRain(server) && server.getWeatherData().isRaining());
        // Starting poison rain poisons the player at once, at amplifier 0. After that effect is
        // removed, the protected player is poisoned again only at 200 ticks, not at 198.
        assertEquals(0, player.getEffect(MobEffects.POISON).getAmplifier());
        player.removeEffect(MobEffects.POISON);
        Boot.tick(198);
        assertFalse(player.hasEffect(MobEffects.POISON));
        Boot.tick(2);
        assertTrue(player.hasEffect(MobEffects.POISON) && cow.hasEffect(MobEffects.POISON) && WeatherEvents.activePoisonRain());
        // Without the helmet but under stone at y 70, the player stays unpoisoned for 300 ticks.
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        put(server.overworld(), 0, 70, 0, Blocks.STONE);
        player.removeEffect(MobEffects.POISON);
        Boot.tick(300);
        assertFalse(player.hasEffect(MobEffects.POISON));
        put(server.overworld(), 0, 70, 0, Blocks.AIR);

        // About 12_000 ticks after it began, both the rain and the poison rain have ended, and no
        // rain returns over the next 11_000 ticks.
        Boot.tick(11_500);
        assertFalse(server.getWeatherData().isRaining() || WeatherEvents.isPoisonRain(server));
        Boot.tick(11_000);
        assertFalse(server.getWeatherData().isRaining());
    }

    @Test
    void dialogueComesAtMidnightOnItsDaysEvenAcrossASleepAndLineByLine() {
        // The clock jumps from 17_000 to 100 ticks into the next day, past midnight at 18_000, as
        // a sleep would. Even so, six dialogue lines arrive within 300 ticks.
        long day = firstDay(d -> WeatherEvents.scheduledDialogue(0, d)) * 24_000;
        at(day + 17_000);
        skyAt(day + 24_100);
        Boot.tick(300);
        List<String> lines = Boot.output();
        assertEquals(List.of(6, ">Not yet. What is it?"), List.of(lines.size(), lines.get(1)));
        // 41_900 is time of day 17_900 on the following day, and crossing that midnight prints
        // nothing.
        at(day + 41_900);
        Boot.tick(200);
        assertEquals(List.of(), Boot.output());

        // Queuing by command prints the first line at once and four more within 240 ticks. After
        // stop, nothing further is printed.
        assertEquals(List.of("Dialogue queued", ">#####vvvvvvvvvvvvvve you seen it?"), TestBoot.run("/weatherevents dialogue"));
        Boot.tick(240);
        assertEquals(4, Boot.output().size());
        TestBoot.run("/weatherevents stop");
        Boot.tick(200);
        assertEquals(List.of(), Boot.output());
    }
}
