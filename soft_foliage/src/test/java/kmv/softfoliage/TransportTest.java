/*
 * Checks the policy's Transportation flags by steering a ridden boat at one block and looking at
 * where the boat stops or what is left of the block. The helper places the block and the player,
 * starts a boat at z -1.5 with 0.3 forward speed, mounts it, runs 15 ticks, then dismounts and
 * discards the boat before reading its z. Each call uses its own x column, so blocks and boats
 * from earlier calls sit away from the path.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.AbstractBoat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TransportTest {
    // The player steers a boat along z from -1.5 over a block at z 2; returns where the boat ends.
    private static double steer(int x, double y, Block block) {
        // The block fills z 2 to 3, so a final z above 2.5 means the boat went at least halfway
        // across it, and below 2.0 means it was stopped before reaching it.
        Game.set(x, 64, 2, block);
        Game.place(x + 0.5, y, -1.5);
        AbstractBoat boat = new AbstractBoat(EntityType.OAK_BOAT, Boot.server().overworld());
        boat.setPos(x + 0.5, y, -1.5);
        boat.setDeltaMovement(0.0, 0.0, 0.3);
        Boot.server().overworld().addFreshEntity(boat);
        Boot.player().startRiding(boat);
        Boot.tick(15);
        Boot.player().stopRiding();
        // Discarding the boat before reading its z leaves the next call's column clear.
        boat.discard();
        return boat.getZ();
    }

    @Test
    void playerBoatsPassLeavesAndBambooUnlessTheirFlagIsOff() {
        Game.start();
        Game.apply();
        // With the policy applied without arguments, leaves and bamboo both let the boat through.
        assertTrue(steer(10, 64.0, Blocks.OAK_LEAVES) > 2.5);
        assertTrue(steer(13, 64.0, Blocks.BAMBOO) > 2.5);
        // With the first two flags false and the third true, the same blocks must now stop the
        // boat short of z 2.
        Game.apply(new SoftFoliagePolicy.Transportation(false, false, true));
        assertTrue(steer(16, 64.0, Blocks.OAK_LEAVES) < 2.0);
        assertTrue(steer(19, 64.0, Blocks.BAMBOO) < 2.0);
    }

    @Test
    void playerBoatsKeepLilyPadsOnlyWhenTheFlagIsOn() {
        Game.start();
        Game.apply();
        // At y 64.1 the boat rides just above the pad's block at y 64.
        steer(30, 64.1, Blocks.LILY_PAD);
        assertEquals(Blocks.LILY_PAD, Boot.server().overworld().getBlockState(new BlockPos(30, 64, 2)).getBlock());
        // Only the third flag is false here, and the pad at x 33 must end up as air.
        Game.apply(new SoftFoliagePolicy.Transportation(true, true, false));
        steer(33, 64.1, Blocks.LILY_PAD);
        assertTrue(Boot.server().overworld().getBlockState(new BlockPos(33, 64, 2)).isAir());
    }
}
