/*
 * Tests the interlope site, whose centre is derived from the world seed. Around the centre,
 * ground, fluid and plants are blackened once per chunk, an invulnerable item frame marks the
 * centre, and an interloper entity appears at night while a player is near. All tests share one
 * level and its centre. site() lays ground at the centre and places the player nearby so the frame
 * check can run.
 */
package name.mite.be.interloper;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class InterlopeSiteTest {
    static final ServerLevel LEVEL = TestBoot.player().level();
    /**
     * The centre depends only on the seed. The first test asserts that its horizontal distance
     * from the origin lies between 10,500 and 14,000.
     */
    static final BlockPos CENTER = InterlopeSite.center(LEVEL.getSeed());

    static void column(BlockPos at, int from, int to, Block block) {
        for (int y = from; y <= to; y++) LEVEL.setBlock(at.offset(0, y, 0), block.defaultBlockState(), 3);
    }

    static Block at(BlockPos pos, int y) {
        return LEVEL.getBlockState(pos.offset(0, y, 0)).getBlock();
    }

    static List<InterloperEntity> bodies() {
        // Finds interlopers in a box that reaches 400 blocks sideways and 300 vertically from the
        // centre.
        return LEVEL.getEntitiesOfClass(InterloperEntity.class, new AABB(CENTER).inflate(400, 300, 400), e -> true);
    }

    // Ground at the centre; the player arrives dx east of it and the frame check runs.
    static ItemFrame site(int dx) {
        // Lays stone only when the top block is air, so repeated calls keep any ground an earlier
        // test already blackened.
        if (at(CENTER, 62) == Blocks.AIR) column(CENTER, 60, 62, Blocks.STONE);
        TestBoot.standAt(LEVEL, CENTER.getX() + dx + 0.5, 64, CENTER.getZ() + 0.5);
        Boot.tick(41);
        return InterlopeSite.findFrame(LEVEL);
    }

    @Test
    void theSiteTurnsFluidPlantsTreesAndThreeLayersOfGroundBlackOncePerWorld() {
        double distance = Math.hypot(CENTER.getX(), CENTER.getZ());
        assertTrue(distance >= 10_500 && distance <= 14_000, "" + distance);
        // Three columns sit 40 to 42 blocks east of the centre, inside the corrupted area. The
        // wild column sits 300 blocks east and is expected to stay stone.
        BlockPos ground = CENTER.offset(40, 0, 0), water = CENTER.offset(41, 0, 0), tree = CENTER.offset(42, 0, 0), wild = CENTER.offset(300, 0, 0);
        column(ground, 55, 62, Blocks.STONE);
        column(water, 58, 58, Blocks.STONE);
        column(water, 59, 62, Blocks.WATER);
        column(tree, 55, 60, Blocks.STONE);
        column(tree, 61, 63, Blocks.OAK_LOG);
        column(tree, 64, 64, Blocks.OAK_LEAVES);
        column(wild, 60, 62, Blocks.STONE);
        TestBoot.standAt(LEVEL, ground.getX() + 0.5, 70, ground.getZ() + 5.5);
        Boot.tick(60);
        Block black = Blocks.CONCRETE.black();
        // Ground loses its top three layers to black (62 to 60, with 59 still stone). Only the
        // water's surface block at 62 turns black, while 61 stays water. The wild column stays
        // untouched.
        assertEquals(List.of(black, black, black, Blocks.STONE, black, Blocks.WATER, Blocks.STONE, Blocks.STONE),
                List.of(at(ground, 62), at(ground, 61), at(ground, 60), at(ground, 59), at(water, 62), at(water, 61), at(tree, 57), at(wild, 62)));
        // Every block of the tree column from 58 to 64 turns black: the top ground layers, the
        // logs and the leaves. Stone at 57 lies below that band.
        for (int y = 58; y <= 64; y++) assertEquals(black, at(tree, y), "" + y);
        ChunkPos chunk = new ChunkPos(ground.getX() >> 4, ground.getZ() >> 4);
        // The chunk is stored in the level's corrupted set in packed form, which marks it as
        // already processed.
        assertTrue(LEVEL.getAttached(InterlopeSite.CORRUPTED_CHUNKS).contains(chunk.pack()));
        column(ground, 62, 62, Blocks.STONE);
        // Restores stone and fires a chunk load again. Because the chunk is already recorded, the
        // block must stay stone.
        ServerChunkEvents.CHUNK_LOAD.invoker().onChunkLoad(LEVEL, LEVEL.getChunk(chunk.x, chunk.z), false);
        Boot.tick(5);
        assertEquals(Blocks.STONE, at(ground, 62));
    }

    @Test
    void anInvulnerableFrameMarksTheCentreAndComesBackWhenRemoved() {
        ItemFrame frame = site(3);
        // The frame sits at y 63, directly on the blackened block at 62, facing up.
        assertEquals(CENTER.offset(0, 63, 0), frame.blockPosition());
        assertTrue(frame.getDirection() == Direction.UP && frame.isInvulnerable() && InterlopeSite.isGuardedFrame(frame));
        assertEquals(Blocks.CONCRETE.black(), at(CENTER, 62));
        frame.discard();
        // Forty ticks after the frame is discarded, the site check has placed a new one.
        Boot.tick(40);
        assertNotNull(InterlopeSite.findFrame(LEVEL));
    }

    @Test
    void atNightTheInterloperStandsOnTheFrameWhileAPlayerIsInTheZone() {
        ItemFrame frame = site(10);
        // Clock time 18,000 is midnight in the vanilla day cycle, which is when the interloper
        // should be present.
        Boot.server().setOverworldClockTime(18_000);
        Boot.tick(1);
        InterloperEntity body = bodies().get(0);
        assertEquals(1, bodies().size());
        // A squared distance of zero means the body stands exactly at the frame's position.
        assertEquals(0, frame.position().distanceToSqr(body.position()));
        assertTrue(body.isInvulnerable() && body.isNoGravity() && body.isSilent() && !body.isPickable() && !body.isPushable() && !body.shouldBeSaved());
        // A second interloper added by hand is removed within two ticks while the original
        // survives, so only one body exists at a time.
        InterloperEntity stray = Interloper.ENTITY_TYPE.create(LEVEL, EntitySpawnReason.EVENT);
        stray.snapTo(CENTER.getX(), 70, CENTER.getZ(), 0, 0);
        LEVEL.addFreshEntity(stray);
        Boot.tick(2);
        assertTrue(stray.isRemoved() && !body.isRemoved());
        // At time 6,000, which is daytime, the body is removed.
        Boot.server().setOverworldClockTime(6_000);
        Boot.tick(1);
        assertTrue(body.isRemoved());
        Boot.server().setOverworldClockTime(18_000);
        // At night again but 150 blocks from the centre, no body appears, which places the player
        // outside the zone.
        TestBoot.standAt(LEVEL, CENTER.getX() + 150.5, 64, CENTER.getZ() + 0.5);
        Boot.tick(1);
        assertTrue(bodies().isEmpty());
    }
}
