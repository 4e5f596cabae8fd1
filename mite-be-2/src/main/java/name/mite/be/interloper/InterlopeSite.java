package name.mite.be.interloper;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SplittableRandom;

import name.mite.be.MiteBe2;
import name.mite.be.event.BloodMoonAggro;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * The interlope site in the Overworld: a fixed position derived from the world
 * seed, and the zone around it in which night-time redaction holds.
 *
 * The zone is a noise-modulated field (two wobbling harmonics of the angle),
 * not a circle. The same field drives the corruption itself, so the gate and
 * the wasteland share one edge.
 *
 * The wasteland is laid down lazily as chunks load, never force-generated,
 * thinning into speckle at the edge.
 *
 * An invulnerable item frame marks the exact center.
 */
public final class InterlopeSite {
    /** Tags the site's item frame so the guard can find exactly it. */
    public static final String FRAME_TAG = "mitebe2_interlope_frame";

    private static final long SALT = 0x5f0e1a2b3c4d5e6fL;

    // The center lies 10,500-14,000 blocks from the origin.
    private static final double MIN_DISTANCE = 10_500;
    private static final double DISTANCE_RANGE = 3_500;

    /**
     * Base zone radius; radiusAt varies it by EDGE_NOISE either way, giving 98 to 126 blocks.
     */
    private static final int RADIUS = 112;
    /** Border amplitude in blocks: bumps out into the wild, bites edges out. */
    private static final int EDGE_NOISE = 14;
    /** Band just inside the zone's edge where the corruption thins into speckle. */
    private static final int EDGE_SPECKLE = 5;
    /**
     * Columns are scanned at most this far below their surface.
     */
    private static final int MAX_DEPTH = 48;
    /** Solid ground is corrupted this many blocks deep. */
    private static final int GROUND_LAYERS = 3;

    private static final int FRAME_CHECK_INTERVAL = 40;
    private static final double FRAME_SEARCH = 4.0;
    /**
     * At most two chunks are corrupted per server tick, spreading the block writes over time.
     */
    private static final int CHUNKS_PER_TICK = 2;
    private static final int SET_FLAGS = 18;

    private InterlopeSite() {}

    /**
     * Insertion-ordered and duplicate-free; held in memory only, so chunks queued at shutdown wait
     * for their next load.
     */
    private static final Set<Long> PENDING = new LinkedHashSet<>();

    /** Packed chunk positions already redacted; persistent, so every chunk is touched once per world. */
    public static final AttachmentType<List<Long>> CORRUPTED_CHUNKS = AttachmentRegistry.create(
            MiteBe2.id("interlope_corrupted_chunks"), b -> b.persistent(Codec.LONG.listOf()));

    private static final BlockState CORRUPTION = Blocks.CONCRETE.black().defaultBlockState();

    public static void initialize() {
        ServerChunkEvents.CHUNK_LOAD.register((level, chunk, generated) -> {
            // Overworld only; chunks near the zone are queued on load, not corrupted inline.
            if (level.dimension() == Level.OVERWORLD && touchesSite(level.getSeed(), chunk.getPos())) {
                PENDING.add(chunk.getPos().pack());
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            processPending(server.overworld());
            if (server.getTickCount() % FRAME_CHECK_INTERVAL == 0) {
                ensureFrame(server.overworld());
            }
        });
        // Static, so it is cleared to keep positions from leaking into the next server started in
        // the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PENDING.clear());
    }

    /** The site's center, derived from the world seed. */
    public static BlockPos center(long worldSeed) {
        // The same seed always gives the same center; y is 0 and only x and z matter.
        SplittableRandom r = new SplittableRandom(worldSeed ^ SALT);
        double angle = r.nextDouble() * Math.PI * 2;
        double distance = MIN_DISTANCE + r.nextDouble() * DISTANCE_RANGE;
        return new BlockPos(
                (int) Math.round(Math.cos(angle) * distance),
                0,
                (int) Math.round(Math.sin(angle) * distance));
    }

    /**
     * Whether a point is inside the redaction zone, bounded by the
     * noise-modulated radius.
     */
    public static boolean inZone(long worldSeed, double x, double z) {
        BlockPos center = center(worldSeed);
        double dx = x - center.getX();
        double dz = z - center.getZ();
        double maxRadius = RADIUS + EDGE_NOISE;
        // A square pre-check with the widest radius, 126, skips the square root and angle for far
        // points.
        if (Math.abs(dx) > maxRadius || Math.abs(dz) > maxRadius) {
            return false;
        }
        return Math.sqrt(dx * dx + dz * dz) <= radiusAt(worldSeed, Math.atan2(dz, dx));
    }

    /**
     * True only in the Overworld, at night, inside the redaction zone.
     */
    public static boolean redactedOnly(ServerLevel level, BlockPos pos) {
        return level.dimension() == Level.OVERWORLD
                && BloodMoonAggro.isNight(level.getOverworldClockTime())
                && inZone(level.getSeed(), pos.getX() + 0.5, pos.getZ() + 0.5);
    }

    public static boolean isGuardedFrame(Entity entity) {
        return entity instanceof ItemFrame && entity.entityTags().contains(FRAME_TAG);
    }

    /** The live site frame, if its chunk and entities are loaded. */
    public static ItemFrame findFrame(ServerLevel level) {
        BlockPos center = center(level.getSeed());
        // A null return also means the chunk or its entities aren't loaded, not only that the
        // frame is gone.
        if (!level.isLoaded(center) || !level.areEntitiesLoaded(ChunkPos.pack(center))) {
            return null;
        }
        // 4 blocks around the center horizontally and the full world height vertically; the first
        // tagged frame found is returned.
        AABB box = new AABB(center).inflate(FRAME_SEARCH, level.getHeight(), FRAME_SEARCH);
        List<ItemFrame> frames = level.getEntitiesOfClass(ItemFrame.class, box, InterlopeSite::isGuardedFrame);
        return frames.isEmpty() ? null : frames.get(0);
    }

    /**
     * Places the guarded item frame on a corruption block at the center when
     * it is missing.
     */
    private static void ensureFrame(ServerLevel level) {
        BlockPos center = center(level.getSeed());
        if (!level.isLoaded(center) || !level.areEntitiesLoaded(ChunkPos.pack(center))) {
            return;
        }
        if (findFrame(level) != null) {
            return;
        }
        // The top motion-blocking block at the center becomes corruption, and the frame sits on it
        // facing up.
        int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING, center.getX(), center.getZ());
        BlockPos floor = new BlockPos(center.getX(), groundY - 1, center.getZ());
        level.setBlock(floor, CORRUPTION, Block.UPDATE_ALL);
        ItemFrame frame = new ItemFrame(level, floor.above(), Direction.UP);
        frame.addTag(FRAME_TAG);
        frame.setInvulnerable(true);
        level.addFreshEntity(frame);
    }

    /**
     * Radius of the zone at an angle: two wobbling harmonics so the border
     * bumps out into the wild and bites bays in.
     */
    private static double radiusAt(long worldSeed, double angle) {
        // A different seed stream from center(), fixed per world, so every call sees the same
        // border.
        SplittableRandom random = new SplittableRandom(worldSeed ^ SALT ^ 0x2545f4914f6cdd1dL);
        double phase3 = random.nextDouble() * Math.PI * 2;
        double phase7 = random.nextDouble() * Math.PI * 2;
        // Harmonic weights 0.6 and 0.4 sum to 1, so the radius stays within RADIUS plus or minus
        // EDGE_NOISE.
        return RADIUS + EDGE_NOISE * (0.6 * Math.sin(angle * 3 + phase3) + 0.4 * Math.sin(angle * 7 + phase7));
    }

    private static double hash(long worldSeed, int x, int z) {
        long h = worldSeed ^ x * 0x9E3779B97F4A7C15L ^ z * 0xC2B2AE3D27D4EB4FL;
        h = (h ^ (h >>> 31)) * 0xBF58476D1CE4E5B9L;
        h ^= h >>> 29;
        // The top 53 bits scaled by 2^-53 give a value in [0, 1).
        return (h >>> 11) * 0x1.0p-53;
    }

    private static boolean touchesSite(long worldSeed, ChunkPos pos) {
        BlockPos center = center(worldSeed);
        double cdx = pos.getMinBlockX() + 8 - center.getX();
        // Measured from the chunk's center block; reach comes to 142 blocks.
        double cdz = pos.getMinBlockZ() + 8 - center.getZ();
        // Widest zone radius plus a margin covering the chunk's extent around its center.
        double reach = RADIUS + EDGE_NOISE + 16;
        return cdx * cdx + cdz * cdz <= reach * reach;
    }

    private static void processPending(ServerLevel level) {
        if (PENDING.isEmpty()) {
            return;
        }
        List<Long> done = new ArrayList<>(level.getAttachedOrElse(CORRUPTED_CHUNKS, List.of()));
        boolean changed = false;
        int budget = CHUNKS_PER_TICK;
        Iterator<Long> iterator = PENDING.iterator();
        while (iterator.hasNext() && budget > 0) {
            long packed = iterator.next();
            // Removed even when skipped; a chunk is offered again only on a later load.
            iterator.remove();
            // Chunks already in the persistent list are never redacted twice.
            if (done.contains(packed)) {
                continue;
            }
            ChunkPos pos = ChunkPos.unpack(packed);
            LevelChunk chunk = level.getChunkSource().getChunkNow(pos.x(), pos.z());
            if (chunk == null) {
                continue; // Unloaded again before its turn; a future load re-offers it.
            }
            corrupt(level, chunk);
            done.add(packed);
            changed = true;
            budget--;
        }
        if (changed) {
            // Written back only when something changed, as a new list.
            level.setAttached(CORRUPTED_CHUNKS, done);
        }
    }

    private static void corrupt(ServerLevel level, LevelChunk chunk) {
        long worldSeed = level.getSeed();
        BlockPos center = center(worldSeed);
        ChunkPos pos = chunk.getPos();
        int minX = pos.getMinBlockX();
        int minZ = pos.getMinBlockZ();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = minX + dx;
                int z = minZ + dz;
                double ox = x + 0.5 - center.getX();
                double oz = z + 0.5 - center.getZ();
                double distance = Math.sqrt(ox * ox + oz * oz);
                double edge = radiusAt(worldSeed, Math.atan2(oz, ox));
                if (distance > edge) {
                    continue; // Out in the wild, unmarked.
                }
                // In the last 5 blocks a column is skipped with rising odds: 1 block inside the
                // edge, 80%.
                if (distance > edge - EDGE_SPECKLE
                        && hash(worldSeed, x, z) < (distance - (edge - EDGE_SPECKLE)) / EDGE_SPECKLE) {
                    continue; // Border speckle: thins out toward the edge.
                }
                corruptColumn(level, chunk, cursor, x, z);
            }
        }
    }

    private static void corruptColumn(ServerLevel level, LevelChunk chunk, BlockPos.MutableBlockPos cursor, int x, int z) {
        int top = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);
        // Clamped so the scan never goes below the world's minimum Y.
        int bottom = Math.max(level.getMinY(), top - MAX_DEPTH);
        for (int y = top; y >= bottom; y--) {
            cursor.set(x, y, z);
            BlockState state = chunk.getBlockState(cursor);
            if (state.isAir()) {
                continue;
            }
            // Fluid ends the column: only its top gets corruption, nothing below.
            if (!state.getFluidState().isEmpty()) {
                level.setBlock(cursor, CORRUPTION, SET_FLAGS);
                return; // The place dies at the surface of its water.
            }
            // Logs, leaves, replaceable and non-full blocks are covered rather than treated as
            // ground, and the scan continues below them.
            boolean ground = !state.is(BlockTags.LOGS)
                    && !state.is(BlockTags.LEAVES)
                    && !state.canBeReplaced()
                    && state.isCollisionShapeFullBlock(chunk, cursor);
            if (ground) {
                // Up to three blocks from the ground top downward, staying within the scan floor.
                for (int layer = 0; layer < GROUND_LAYERS && y - layer >= bottom; layer++) {
                    cursor.set(x, y - layer, z);
                    if (chunk.getBlockState(cursor).isAir()) {
                        break; // A dip in the relief ends the layers.
                    }
                    level.setBlock(cursor, CORRUPTION, SET_FLAGS);
                }
                return;
            }
            // Anything else on the skyline is part of the redaction.
            level.setBlock(cursor, CORRUPTION, SET_FLAGS);
        }
    }
}
