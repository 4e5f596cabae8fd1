/*
 * Checks the dead sun, which runs for 8 000 ticks from hour 2 000 of day 23 and next falls on day
 * 53. It clears rain, grants advancements, burns players and monsters left in the open, and, like
 * poison rain, blights exposed ripe crops. survivor resets the clock and then sets up a survival
 * player in clear weather, with or without a stone block at y 80 over them. The other tests build
 * on that setup.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.stream.LongStream;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class DeadSunTest {
    /**
     * Day 23 at hour 2 000.
     */
    private static final long DEAD_SUN = 23 * 24_000 + 2_000;

    private static ServerPlayer survivor(long time, boolean covered) {
        // Running one tick at time 0 first means each survivor starts from a fresh clock before
        // jumping to the time asked for.
        clock(0);
        Boot.tick(1);
        ServerPlayer player = standAt(clock(time).overworld(), 64);
        player.setGameMode(GameType.SURVIVAL);
        // The block at (0, 80, 0) is the only cover above the player. Air leaves them in the open.
        put(player.level(), 0, 80, 0, covered ? Blocks.STONE : Blocks.AIR);
        // Clear weather for 200 000 ticks, so rain plays no part.
        Boot.server().setWeatherParameters(200_000, 0, false, false);
        player.setHealth(player.getMaxHealth());
        Boot.tick(1);
        Boot.output();
        return player;
    }

    @Test
    void deadSunComesOnItsDayClearsTheSkyAndAwardsItsMilestones() {
        // The window runs from DEAD_SUN to DEAD_SUN + 7 999. The same hour a day later is not a
        // dead sun.
        assertEquals(List.of(false, true, true, false, false), LongStream.of(DEAD_SUN - 1, DEAD_SUN, DEAD_SUN + 7_999, DEAD_SUN + 8_000, DEAD_SUN + 24_000)
                .mapToObj(DeadSunSchedule::isDeadSun).toList());
        survivor(DEAD_SUN - 2, true);
        Boot.tick(1);
        // The cover advancement is granted by the time the clock reaches the dead sun's first
        // tick.
        assertTrue(done("main/seek_cover"));
        devMode(true);
        assertEquals(List.of("Dead sun now: yes", "Today (day 23) scheduled: yes", "Next dead sun day: 23"), TestBoot.run("/deadsun"));
        Boot.server().setWeatherParameters(0, 5_000, true, false);
        Boot.tick(1);
        assertFalse(Boot.server().getWeatherData().isRaining());
        clock(DEAD_SUN + 7_999);
        Boot.tick(1);
        assertTrue(done("main/dead_sun_witnessed"));
        clock(DEAD_SUN + 23_000);
        // On day 24 nothing is scheduled and the next dead sun is day 53, 30 days after day 23.
        assertEquals(List.of("Dead sun now: no", "Today (day 24) scheduled: no", "Next dead sun day: 53"), TestBoot.run("/deadsun"));
        devMode(false);
        assertEquals(REFUSED, TestBoot.run("/deadsun"));
    }

    @Test
    void exposedSurvivorsBurnAfterALimitAndCoverSparesThem() {
        ServerPlayer player = survivor(DEAD_SUN, false);
        // With the survivor's own tick, 199 exposed ticks do no harm. Within 20 more ticks,
        // exactly 1 health is lost and the warning is shown.
        Boot.tick(198);
        assertEquals(player.getMaxHealth(), player.getHealth());
        Boot.tick(20);
        assertEquals(1.0f, player.getMaxHealth() - player.getHealth(), 1e-6);
        assertTrue(Boot.output().contains("The dead sun burns you - seek cover"));
        // A covered player goes 400 ticks without damage.
        survivor(DEAD_SUN, true);
        Boot.tick(400);
        assertEquals(player.getMaxHealth(), player.getHealth());
    }

    @Test
    void exposedMonstersCatchFire() {
        survivor(DEAD_SUN, false);
        ServerLevel level = Boot.server().overworld();
        // The stone strip from x 10 to 25 at y 90 roofs the skeleton at 20.5. The one at -19.5
        // stays in the open.
        for (int x = 10; x < 26; x++) put(level, x, 90, 0, Blocks.STONE);
        List<Mob> skeletons = List.of(spawn(EntityTypes.SKELETON, level, -19.5, 64, 0.5), spawn(EntityTypes.SKELETON, level, 20.5, 64, 0.5));
        Boot.tick(20);
        assertEquals(List.of(true, false), skeletons.stream().map(Mob::isOnFire).toList());
    }

    // Ripe wheat on farmland in a row east of the player; one stalk under a roof.
    private static String blight(boolean deadSun) {
        // The poison rain case runs on day 19, so only poison rain can cause the blight there.
        ServerPlayer player = survivor(deadSun ? DEAD_SUN : 19 * 24_000, false);
        ServerLevel level = player.level();
        BlockState ripe = Blocks.WHEAT.defaultBlockState().setValue(CropBlock.AGE, 7);
        for (int x = 2; x < 42; x++) {
            put(level, x, 63, 5, Blocks.FARMLAND);
            level.setBlockAndUpdate(new BlockPos(x, 64, 5), ripe);
        }
        // The stone at (2, 66, 5) roofs the first stalk, which must still be ripe after 60 ticks.
        put(level, 2, 66, 5, Blocks.STONE);
        if (!deadSun) TestBoot.run("/weatherevents poisonrain");
        Boot.tick(60);
        assertEquals(ripe, level.getBlockState(new BlockPos(2, 64, 5)));
        StringBuilder fates = new StringBuilder();
        for (int x = 3; x < 42; x++) {
            BlockState crop = level.getBlockState(new BlockPos(x, 64, 5));
            Block soil = level.getBlockState(new BlockPos(x, 63, 5)).getBlock();
            // Wheat left standing must be back to age 0 on farmland, giving w0true. An air or dead
            // bush fate needs the soil to have turned to dirt or coarse dirt. Anything else fails
            // the check below.
            String fate = crop.is(Blocks.WHEAT) ? "w" + crop.getValue(CropBlock.AGE) + (soil == Blocks.FARMLAND) : (crop.isAir() ? "a" : crop.is(Blocks.DEAD_BUSH) ? "d" : "?")
                    + (soil == Blocks.DIRT || soil == Blocks.COARSE_DIRT);
            assertTrue(Set.of("w0true", "atrue", "dtrue").contains(fate), fate);
            fates.append(fate.charAt(0));
        }
        // Removes the roof so the next blight run starts from an open row again.
        put(level, 2, 66, 5, Blocks.AIR);
        return fates.toString();
    }

    @Test
    void deadSunAndPoisonRainBlightExposedCrops() {
        devMode(true);
        for (boolean deadSun : new boolean[] {true, false}) {
            String fates = blight(deadSun);
            // In both runs each of the three fates, regrown wheat, air and dead bush, must appear
            // at least once along the row.
            for (char fate : "wad".toCharArray()) assertTrue(fates.indexOf(fate) >= 0, fates);
        }
        // Ends the poison rain started in the second run.
        TestBoot.run("/weatherevents stop");
    }
}
