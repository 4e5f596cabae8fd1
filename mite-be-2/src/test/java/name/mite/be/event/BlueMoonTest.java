/*
 * Checks that the blue moon stays locked until the ender dragon is killed. The kill sets an
 * overworld attachment and turns on dev mode, and a later visit to the End brings the dragon back.
 * The blue moon raises the random tick speed from 1 to 4, clears rain, and grants an advancement
 * after its midpoint. Order(1) makes the locked-state test run first, before the other test kills
 * the dragon.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.StreamSupport;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BlueMoonTest {
    /**
     * Day 10 at hour 13 000, the blue moon's first tick.
     */
    private static final long BLUE_MOON = 10 * 24_000 + 13_000;

    private static void killDragon() {
        ServerLevel end = Boot.server().getLevel(Level.END);
        // A dragon spawned at (0, 80, 0) in the End and killed by magic damage of 1e6 counts as a
        // kill for unlocking.
        spawn(EntityTypes.ENDER_DRAGON, end, 0, 80, 0).hurtServer(end, end.damageSources().magic(), 1e6f);
    }

    // Living dragons in the End once the player has gone there (and back).
    private static long dragonsOnEntering() {
        ServerLevel end = Boot.server().getLevel(Level.END);
        // Standing in the End and then back in the overworld is the visit that may revive the
        // dragon. The count is taken afterwards.
        standAt(end, 64);
        standAt(Boot.server().overworld(), 64);
        return StreamSupport.stream(end.getAllEntities().spliterator(), false).filter(e -> e instanceof EnderDragon && e.isAlive()).count();
    }

    @Test
    @Order(1)
    void killingTheDragonUnlocksDevModeAndRevivesItOnReentry() {
        devMode(false);
        assertEquals(0, dragonsOnEntering());
        assertEquals(REFUSED, TestBoot.run("/time set 1000"));
        // Before any dragon kill, /time is refused and the blue moon's tick does not count as one.
        assertFalse(BlueMoonSchedule.isBlueMoon(BLUE_MOON));

        killDragon();
        assertTrue(Boot.server().overworld().getAttached(ModAttachments.DRAGON_KILLED) && CommandsDisabled.isDevMode());
        assertEquals(List.of("Set the time to 1000"), TestBoot.run("/time set 1000"));
        // Two visits each leave exactly one dragon, so a dragon is only revived when none is
        // alive.
        assertEquals(List.of(1L, 1L), List.of(dragonsOnEntering(), dragonsOnEntering()));
        ServerLevel end = Boot.server().getLevel(Level.END);
        // All dragons are removed so that a third visit finds none.
        StreamSupport.stream(end.getAllEntities().spliterator(), false).filter(e -> e instanceof EnderDragon).toList().forEach(end::removeEntity);
        assertEquals(0, dragonsOnEntering());
    }

    private static int tickSpeed() {
        return Boot.server().getGameRules().get(GameRules.RANDOM_TICK_SPEED);
    }

    @Test
    void blueMoonQuickensRandomTicksClearsTheSkyAndIsWitnessedPastItsMidpoint() {
        killDragon();
        MinecraftServer server = Boot.server();
        // Starting two ticks early shows the tick speed still at 1 one tick before the blue moon
        // and at 4 on its first tick.
        clock(BLUE_MOON - 2);
        Boot.tick(1);
        assertEquals(1, tickSpeed());
        Boot.tick(1);
        assertEquals(4, tickSpeed());
        assertTrue(TestBoot.run("/moonphase").contains("Blue moon: active"));
        server.setWeatherParameters(0, 5_000, true, false);
        Boot.tick(1);
        assertFalse(server.getWeatherData().isRaining());

        // The advancement is not granted one tick before BLUE_MOON + 5 000 and is granted on that
        // tick.
        clock(BLUE_MOON + 4_998);
        Boot.tick(1);
        assertFalse(done("main/blue_moon_witnessed"));
        Boot.tick(1);
        assertTrue(done("main/blue_moon_witnessed"));
        // Another blue moon 20 days later still runs at 9 999 ticks in and has ended at 10 000,
        // when the tick speed returns to 1.
        clock(BLUE_MOON + 20 * 24_000 + 9_998);
        Boot.tick(1);
        assertEquals(4, tickSpeed());
        Boot.tick(1);
        assertEquals(1, tickSpeed());
    }
}
