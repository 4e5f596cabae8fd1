/*
 * Walks the player through a sweet berry bush on a fresh column each time. It checks that slowing
 * and pricking each follow their own BerryBushes flag, by comparing end position and health with a
 * run under the defaults.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class BerryBushTest {
    // Walks through a sweet berry bush at z 1; returns where the player ends.
    private static double walkThroughBush(int x) {
        Game.floor(x);
        Game.set(x, 64, 1, Blocks.SWEET_BERRY_BUSH);
        Game.place(x + 0.5, 64.0, -1.5);
        Game.walk(0.2, 20);
        return Game.z();
    }

    @Test
    void bushesSlowAndPrickPlayersOnlyWhenTurnedOn() {
        Game.start();
        Game.apply();
        double free = walkThroughBush(10);
        // Under the defaults, the baseline walk costs no health.
        assertEquals(20.0F, Boot.player().getHealth());

        Game.apply(new SoftFoliagePolicy.BerryBushes(true, false));
        assertTrue(walkThroughBush(11) < free - 0.1);
        assertEquals(20.0F, Boot.player().getHealth());

        Game.apply(new SoftFoliagePolicy.BerryBushes(false, true));
        // With only the second flag on, the walk ends where the baseline did (within 1e-9), yet
        // health drops.
        assertEquals(free, walkThroughBush(12), 1.0E-9);
        assertTrue(Boot.player().getHealth() < 20.0F);
    }
}
