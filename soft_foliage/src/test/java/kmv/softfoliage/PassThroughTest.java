/*
 * Walks the player into leaves, azalea and bamboo to check that each lets the player through under
 * the defaults and blocks them once its own Foliage flag is off. It also stands the player on a
 * lily pad and on azalea to check that they hold as timed platforms only while their flags are on.
 * Each run uses a fresh x column.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PassThroughTest {
    /**
     * The top of a lily pad: 63 + 1.5 / 16 = 63.09375.
     */
    private static final double PAD_TOP = 63.0 + 1.5 / 16.0;

    // Walks from z -1.5 toward a block at z 1 and returns where the player ends.
    private static double walkInto(int x, Block block) {
        Game.floor(x);
        Game.set(x, 64, 1, block);
        Game.place(x + 0.5, 64.0, -1.5);
        Game.walk(0.3, 15);
        return Game.z();
    }

    @Test
    void playersWalkThroughLeavesAzaleaAndBambooUnlessTheirFlagIsOff() {
        Game.start();
        // Each block is paired with a Foliage record that has just one of its flags off: the first
        // for leaves, the fifth for azalea, the second for bamboo.
        Map<Block, SoftFoliagePolicy.Foliage> solid = Map.of(
                Blocks.OAK_LEAVES, new SoftFoliagePolicy.Foliage(false, true, true, true, true, true),
                Blocks.AZALEA, new SoftFoliagePolicy.Foliage(true, true, true, true, false, true),
                Blocks.BAMBOO, new SoftFoliagePolicy.Foliage(true, false, true, true, true, true));
        int x = 10;
        for (Map.Entry<Block, SoftFoliagePolicy.Foliage> entry : solid.entrySet()) {
            Game.apply();
            // The block spans z 1 to 2, so ending past 2.0 means the player crossed it, and ending
            // under 1.5 means the player was stopped.
            assertTrue(walkInto(x++, entry.getKey()) > 2.0, entry.getKey() + " should let the player through");
            Game.apply(entry.getValue());
            assertTrue(walkInto(x++, entry.getKey()) < 1.5, entry.getKey() + " should block the player");
        }
    }

    @Test
    void lilyPadsAndAzaleaArePlatformsOnlyWithTheirFlags() {
        Game.start();
        Game.apply();
        Game.set(30, 63, 0, Blocks.LILY_PAD);
        Game.set(30, 60, 0, Blocks.STONE);
        Game.place(30.5, PAD_TOP, 0.5);
        Boot.tick(65);
        assertEquals(PAD_TOP, Game.y());
        Boot.tick(25);
        // The pad still holds at 65 ticks but has given way by 90. The player then lands on the
        // stone at y 61.
        assertEquals(61.0, Game.y());

        // With the fourth and sixth flags off, a lily pad stays put for all 100 ticks, while
        // azalea drops the player within 20 ticks.
        Game.apply(new SoftFoliagePolicy.Foliage(true, true, true, false, true, false));
        Game.set(31, 63, 0, Blocks.LILY_PAD);
        Game.place(31.5, PAD_TOP, 0.5);
        Boot.tick(100);
        assertEquals(PAD_TOP, Game.y());

        Game.set(32, 63, 0, Blocks.AZALEA);
        Game.set(32, 60, 0, Blocks.STONE);
        Game.place(32.5, 64.0, 0.5);
        Boot.tick(20);
        assertEquals(61.0, Game.y());
    }
}
