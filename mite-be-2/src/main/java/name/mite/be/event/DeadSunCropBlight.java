/*
 * Kills off exposed crops near overworld players while a dead sun or a poison rain is active. Each
 * server tick refreshes the two event flags, then hands each player whose staggered slot comes up
 * to scanAround, which walks the top blocks of every loaded column around them and passes each
 * block to evaluate. A crop must be found exposed on three scans in a row, counted in the shared
 * map, before rollFate deletes it, resets its growth or turns it into a dead bush.
 */
package name.mite.be.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;

public final class DeadSunCropBlight {
    /**
     * Scan period per player; adding the player's id to the tick count spreads different players
     * over different ticks.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * The scanned area is 129 by 129 columns centred on the player, limited to 32 blocks above and
     * below the player's y.
     */
    private static final int SCAN_RADIUS_XZ = 64;
    private static final int SCAN_RADIUS_Y = 32;
    /**
     * Only the highest block of a column and up to 8 below it are checked, so crops under deeper
     * cover are never looked at.
     */
    private static final int SURFACE_DEPTH = 8;
    private static final int CONFIRM_SCANS = 3;
    /**
     * One roll decides: below 0.5 deletes, 0.5 up to 0.75 resets growth, and the remaining 0.25
     * leaves a dead bush.
     */
    private static final float DELETE_CHANCE = 0.5f;
    private static final float RESET_GROWTH_CHANCE = 0.25f;
    /**
     * Block ids counted as crops in addition to the crop, nether wart and stem classes tested in
     * isCrop.
     */
    private static final Set<Identifier> MODDED_CROP_IDS = Set.of(
        Identifier.fromNamespaceAndPath("farmersdelight", "rice")
    );

    /**
     * Consecutive exposed sightings per crop position; an entry goes when the crop is seen
     * unexposed or its fate is rolled, and the whole map is cleared once neither event is active.
     */
    private static final Map<CropKey, Integer> CONFIRMED_SCANS = new HashMap<>();
    /**
     * Recomputed at the start of every tick and read by evaluate, so every scan uses the current
     * tick's event state.
     */
    private static boolean deadSunActive;
    private static boolean poisonRainActive;

    private DeadSunCropBlight() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(DeadSunCropBlight::tick);
    }

    private static void tick(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        deadSunActive = DeadSunSchedule.isDeadSun(overworld.getOverworldClockTime());
        poisonRainActive = overworld.getWeatherData().isRaining() && WeatherEvents.isPoisonRain(server);
        // With neither event running nothing is scanned, and clearing the counts makes a later
        // event start every crop from zero.
        if (!deadSunActive && !poisonRainActive) {
            if (!CONFIRMED_SCANS.isEmpty()) {
                CONFIRMED_SCANS.clear();
            }
            return;
        }

        long tickCount = server.getTickCount();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level().dimension() != Level.OVERWORLD || player.isSpectator()) {
                continue;
            }
            // Example: at tick 40, players with ids 0 and 20 scan, while the player with id 7
            // scans at ticks 33, 53 and 73.
            if ((tickCount + player.getId()) % SCAN_INTERVAL_TICKS != 0) {
                continue;
            }
            scanAround(player.level(), player.blockPosition());
        }
    }

    private static void scanAround(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int minY = center.getY() - SCAN_RADIUS_Y;
        int maxY = center.getY() + SCAN_RADIUS_Y;
        for (int dx = -SCAN_RADIUS_XZ; dx <= SCAN_RADIUS_XZ; dx++) {
            int x = center.getX() + dx;
            for (int dz = -SCAN_RADIUS_XZ; dz <= SCAN_RADIUS_XZ; dz++) {
                int z = center.getZ() + dz;
                // x >> 4 turns a block coordinate into its chunk coordinate; columns in chunks
                // that aren't loaded are skipped.
                if (!level.hasChunk(x >> 4, z >> 4)) {
                    continue;
                }
                // WORLD_SURFACE gives the y just above the highest non-air block, so minus one is
                // that block. Example: a player at y 70 over top 64 scans 64 down to 56; with top
                // 120, from is 102 and to is 112, so the loop doesn't run.
                int top = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                int from = Math.min(top, maxY);
                int to = Math.max(top - SURFACE_DEPTH, minY);
                for (int y = from; y >= to; y--) {
                    cursor.set(x, y, z);
                    evaluate(level, cursor);
                }
            }
        }
    }

    private static void evaluate(ServerLevel level, BlockPos.MutableBlockPos cursor) {
        BlockState state = level.getBlockState(cursor);
        Block block = state.getBlock();
        if (!isCrop(block)) {
            return;
        }

        // The cursor keeps moving during the scan, so the map key needs its own immutable copy.
        BlockPos pos = cursor.immutable();
        CropKey key = new CropKey(level.dimension().identifier(), pos);
        // Either event is enough; dead sun exposure is decided by DeadSunExposure, while poison
        // rain needs rain falling at this exact position.
        boolean exposed = (deadSunActive && DeadSunExposure.isExposed(level, pos))
            || (poisonRainActive && level.isRainingAt(pos));
        if (!exposed) {
            CONFIRMED_SCANS.remove(key);
            return;
        }

        // Every scan that reaches the crop counts, so a crop in range of two players can reach
        // three within a single scan period.
        int scans = CONFIRMED_SCANS.merge(key, 1, Integer::sum);
        if (scans < CONFIRM_SCANS) {
            return;
        }

        // Removing the entry first makes any crop later planted at this spot start counting from
        // zero.
        CONFIRMED_SCANS.remove(key);
        rollFate(level, pos, state);
    }

    private static void rollFate(ServerLevel level, BlockPos pos, BlockState state) {
        RandomSource random = level.getRandom();
        float roll = random.nextFloat();
        if (roll < DELETE_CHANCE) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            // Farmland under a deleted or withered crop loses its tilling.
            blightFarmlandBelow(level, pos.below());
        } else if (roll < DELETE_CHANCE + RESET_GROWTH_CHANCE) {
            level.setBlockAndUpdate(pos, resetGrowthState(state));
        } else {
            level.setBlockAndUpdate(pos, Blocks.DEAD_BUSH.defaultBlockState());
            blightFarmlandBelow(level, pos.below());
        }
    }

    private static void blightFarmlandBelow(ServerLevel level, BlockPos belowPos) {
        if (level.getBlockState(belowPos).getBlock() != Blocks.FARMLAND) {
            return;
        }
        // Even chance of coarse or plain dirt.
        Block replacement = level.getRandom().nextBoolean() ? Blocks.COARSE_DIRT : Blocks.DIRT;
        level.setBlockAndUpdate(belowPos, replacement.defaultBlockState());
    }

    private static BlockState resetGrowthState(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            // Takes the first integer property named age, where vanilla crop, nether wart and stem
            // blocks keep their growth stage; with no such property the state comes back
            // unchanged.
            if (property instanceof IntegerProperty && property.getName().equals("age")) {
                return state.setValue((Property<Integer>) property, 0);
            }
        }
        return state;
    }

    private static boolean isCrop(Block block) {
        if (block instanceof CropBlock || block instanceof NetherWartBlock || block instanceof StemBlock) {
            return true;
        }
        // Registry lookup only for blocks outside the three crop classes.
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return MODDED_CROP_IDS.contains(id);
    }

    /**
     * Record equality on dimension and position lets it act as the map key.
     */
    private record CropKey(Identifier dimension, BlockPos pos) {}
}
