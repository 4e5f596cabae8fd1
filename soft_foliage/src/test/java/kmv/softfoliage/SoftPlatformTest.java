/*
 * Stands the player on one-block bamboo and leaves platforms over a stone floor three blocks down
 * and checks when they give way. Under the defaults a platform holds 70 ticks, then lets the
 * player fall to y 61 and recovers after 40 ticks. Crouching holds it without limit, and
 * CROUCH_ONLY holds it only while crouching. A held platform also cushions falls unless cushioning
 * is off or leaves are solid.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SoftPlatformTest {
    // A one-block platform at y 63 over a stone floor at y 60, the player standing on it.
    private static void standOn(int x, Block block) {
        Game.set(x, 63, 0, block);
        Game.set(x, 60, 0, Blocks.STONE);
        Game.place(x + 0.5, 64.0, 0.5);
    }

    @Test
    void bambooTopHoldsSeventyTicksThenGivesWayAndRecoversAfterForty() {
        Game.start();
        Game.apply();
        standOn(10, Blocks.BAMBOO);
        Boot.tick(65);
        // Still held at 65 ticks; by 90 ticks the player has fallen onto the stone.
        assertEquals(64.0, Game.y());
        Boot.tick(25);
        assertEquals(61.0, Game.y());

        Game.place(10.5, 64.0, 0.5);
        // Standing again right after giving way still falls, because the 40-tick recovery has not
        // passed.
        Boot.tick(3);
        assertTrue(Game.y() < 64.0);
        Boot.tick(40);
        Game.place(10.5, 64.0, 0.5);
        Boot.tick(60);
        // After 40 ticks of recovery the platform holds again, for at least 60 ticks.
        assertEquals(64.0, Game.y());
    }

    // A stalk whose column is offset toward +x holds a player touching only its moved footprint, not one touching only where it would stand unmoved.
    @Test
    void bambooTopHoldsWhereItsOffsetStalkStands() {
        Game.start();
        Game.apply();
        int x = 50;
        while (x < 80 && Blocks.BAMBOO.defaultBlockState().getOffset(new BlockPos(x, 63, 0)).x < 0.06) x++;
        double offset = Blocks.BAMBOO.defaultBlockState().getOffset(new BlockPos(x, 63, 0)).x;
        assertTrue(offset >= 0.06 && offset <= 0.125, "offset " + offset);
        standOn(x, Blocks.BAMBOO);
        // With a half-width of 0.3, the player's left edge sits 0.01 inside the offset footprint's
        // far side. The player therefore touches only the moved stalk.
        Game.place(x + BambooSupportFootprint.MAX + offset - 0.01 + 0.3, 64.0, 0.5);
        Boot.tick(10);
        assertEquals(64.0, Game.y());
        // Here the player's right edge sits 0.01 inside the unmoved footprint's near side. This
        // spot is held only if the offset is ignored, so the player must fall.
        Game.place(x + BambooSupportFootprint.MIN + 0.01 - 0.3, 64.0, 0.5);
        Boot.tick(20);
        assertEquals(61.0, Game.y());
    }

    @Test
    void crouchingHoldsWithoutLimitAndReleaseRestartsTheTimer() {
        Game.start();
        Game.apply();
        standOn(20, Blocks.BAMBOO);
        Game.crouch(true);
        Boot.tick(200);
        assertEquals(64.0, Game.y());
        Game.crouch(false);
        // Releasing crouch restarts the full 70-tick timer, not a timer counting from where it
        // left off.
        Boot.tick(65);
        assertEquals(64.0, Game.y());
        Boot.tick(25);
        assertEquals(61.0, Game.y());
    }

    @Test
    void crouchOnlyHoldsJustWhileCrouching() {
        Game.start();
        Game.apply(new SoftFoliagePolicy.SoftPlatforms(SoftFoliagePolicy.SoftPlatformBehavior.CROUCH_ONLY, 70, 40, true));
        standOn(30, Blocks.OAK_LEAVES);
        // Under CROUCH_ONLY a standing player falls within 20 ticks.
        Boot.tick(20);
        assertEquals(61.0, Game.y());

        Game.place(30.5, 64.0, 0.5);
        Game.crouch(true);
        Boot.tick(100);
        assertEquals(64.0, Game.y());
        Game.crouch(false);
        Boot.tick(20);
        assertEquals(61.0, Game.y());
    }

    @Test
    void heldPlatformsCushionFallsButNotWhenTurnedOffOrOnSolidLeaves() {
        Game.start();
        // The three runs use the defaults, platforms with cushioning off, and leaves made solid by
        // the first Foliage flag.
        Object[][] policies = {
                {},
                {new SoftFoliagePolicy.SoftPlatforms(SoftFoliagePolicy.SoftPlatformBehavior.ALWAYS, 70, 40, false)},
                {new SoftFoliagePolicy.Foliage(false, true, true, true, true, true)}};
        for (int i = 0; i < policies.length; i++) {
            Game.apply(policies[i]);
            standOn(40 + i, Blocks.OAK_LEAVES);
            // Each run drops the player ten blocks onto the platform.
            Game.place(40.5 + i, 74.0, 0.5);
            Boot.tick(40);
            assertEquals(64.0, Game.y());
            // Only the default policy keeps the player at full health after the fall.
            assertEquals(i == 0, Boot.player().getHealth() == 20.0F);
        }
    }
}
