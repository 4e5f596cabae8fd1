/*
 * Checks the Hell fortress: where its centre is pinned on first arrival, and when it is built and
 * that it is built only once. It also checks the anomaly at its entrance that spawns redacted
 * entities, and the view that lifts the player above the fortress. The centre, the built flag and
 * the anomaly position are attachments on the overworld, so tests read and clear them there.
 * redacted counts redacted entities within 9 blocks of the anomaly block.
 */
package name.mite.be.dimension;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.entity.ModEntities;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class HellFortressTest {
    /**
     * Resolved once, when the class loads, from the shared player's server.
     */
    static final ServerLevel HELL = TestBoot.player().level().getServer().getLevel(HellDimension.LEVEL);

    // From the overworld into Hell at x, then near the planned centre until the build check has run; returns the anchor.
    static BlockPos fortress(int x) {
        TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        TestBoot.standAt(HELL, x + 0.5, 64, 0.5);
        BlockPos planned = HellFortress.center(Boot.server());
        // Standing 300 blocks east of the centre at y 80 lets the build check run, which 500
        // blocks away does not.
        TestBoot.standAt(HELL, planned.getX() + 300, 80, planned.getZ());
        Boot.tick(20);
        return HellFortress.center(Boot.server());
    }

    int redacted(BlockPos anomaly) {
        return HELL.getEntities(ModEntities.REDACTED, new AABB(anomaly).inflate(9), e -> true).size();
    }

    @Test
    void firstArrivalPinsAFortressFarAwayThatIsBuiltOnceBuriedWithLootChests() {
        ServerLevel overworld = Boot.server().overworld();
        // Removing both attachments makes the next arrival in Hell pin a new centre.
        overworld.removeAttached(HellFortress.CENTER);
        overworld.removeAttached(HellFortress.BUILT);
        TestBoot.standAt(overworld, 0.5, 64, 0.5);
        TestBoot.standAt(HELL, 5000.5, 64, 0.5);
        BlockPos planned = HellFortress.center(Boot.server());
        double distance = Math.hypot(planned.getX() - 5000, planned.getZ());
        // The centre is pinned between 250000 and 1000000 blocks from the arrival point at 5000,
        // 0.
        assertTrue(distance >= 250_000 && distance <= 1_000_000, "" + distance);
        TestBoot.standAt(HELL, planned.getX() + 500, 80, planned.getZ());
        Boot.tick(40);
        // At 500 blocks from the centre, 40 ticks leave the fortress unbuilt.
        assertFalse(overworld.getAttachedOrElse(HellFortress.BUILT, false));
        // fortress stands 300 blocks off, so the build runs and sets the flag.
        BlockPos anchor = fortress(5000);
        assertTrue(overworld.getAttachedOrElse(HellFortress.BUILT, false));
        // Nether bricks stand at y 60, six blocks north of the anchor.
        assertTrue(HELL.getBlockState(new BlockPos(anchor.getX(), 60, anchor.getZ() - 6)).is(Blocks.NETHER_BRICKS));
        assertTrue(BlockPos.betweenClosedStream(new AABB(anchor).inflate(16, 10, 16)).map(HELL::getBlockEntity)
                .anyMatch(e -> e instanceof ChestBlockEntity c && c.getLootTable() == HellFortress.LOOT));
        // After the anchor block is cleared and 40 more ticks run, the centre is unchanged and the
        // block stays empty, so the fortress is not rebuilt.
        HELL.setBlock(anchor, Blocks.AIR.defaultBlockState(), 3);
        Boot.tick(40);
        assertEquals(anchor, HellFortress.center(Boot.server()));
        assertTrue(HELL.getBlockState(anchor).isAir());
    }

    @Test
    void theAnomalyInTheEntranceSpawnsRedactedInSmallGroupsWhileItStands() {
        fortress(0);
        BlockPos anomaly = Boot.server().overworld().getAttached(HellFortress.ANOMALY);
        assertTrue(HELL.getBlockState(anomaly).is(EntryPointBlocks.ANOMALY) && HELL.getBlockState(anomaly.above()).isAir());
        TestBoot.standAt(HELL, anomaly.getX() + 2.5, anomaly.getY() + 1, anomaly.getZ() + 0.5);
        // Waits up to 4000 ticks for the first group to appear.
        for (int t = 0; t < 4000 && redacted(anomaly) == 0; t++) Boot.tick(1);
        int first = redacted(anomaly);
        // The first group holds 1 to 4 entities.
        assertTrue(first >= 1 && first <= 4, "" + first);
        // The last level event recorded in Hell after the group appears has type 2004.
        assertEquals(2004, HELL.levelEvents.get(HELL.levelEvents.size() - 1).type());
        // Spawns extra redacted entities to bring the count near the anomaly to 6.
        for (int i = first; i < 6; i++) TestBoot.spawn(ModEntities.REDACTED, HELL, anomaly.getX() + 0.5, anomaly.getY() + 1, anomaly.getZ() + 3.5);
        Boot.tick(800);
        // With 6 near the anomaly, 800 more ticks leave the count at 6.
        assertEquals(6, redacted(anomaly));
        HELL.getEntities(ModEntities.REDACTED, new AABB(anomaly).inflate(9), e -> true).forEach(e -> e.discard());
        // Once the anomaly is replaced with nether bricks, 800 ticks bring no redacted back.
        HELL.setBlock(anomaly, Blocks.NETHER_BRICKS.defaultBlockState(), 3);
        Boot.tick(800);
        assertEquals(0, redacted(anomaly));
    }

    @Test
    void theViewHoldsThePlayerAboveTheFortressUnharmedThenReturnsThem() {
        BlockPos anchor = fortress(0);
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        // Outside Hell the view does not start.
        assertFalse(HellFortress.view(player));
        player = TestBoot.standAt(HELL, anchor.getX() + 100.5, 80, anchor.getZ() + 0.5);
        Boot.client().player.setXRot(0);
        // The first call starts the view, and a second call made at once returns false.
        assertTrue(HellFortress.view(player) && !HellFortress.view(player));
        Boot.tick(20);
        // After 20 ticks the player is held 48 blocks west of and 28 blocks above the anchor
        // block's centre, with the client pitch turned away from 0.
        assertEquals(anchor.getX() + 0.5 - 48, player.getX(), 1e-6);
        assertEquals(anchor.getY() + 0.5 + 28, player.getY(), 1e-6);
        assertNotEquals(0, Boot.client().player.getXRot());
        float health = player.getHealth();
        // Damage during the view leaves health unchanged.
        player.hurtServer(HELL, HELL.damageSources().magic(), 2);
        assertEquals(health, player.getHealth());
        Boot.tick(21);
        // 21 ticks later the player is back where the view started, and damage counts again.
        assertEquals(anchor.getX() + 100.5, player.getX(), 1e-6);
        player.hurtServer(HELL, HELL.damageSources().magic(), 2);
        assertEquals(health - 2, player.getHealth());
    }
}
