/*
 * Static helpers shared by the sky and world-rule tests. They set the overworld clock, toggle the
 * mitebe2.devMode property, place blocks, stand the player on stone, spawn entities and read a mod
 * advancement's progress.
 */
package name.mite.be.event;

import java.util.List;
import java.util.Set;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;

final class SkyEventsTesting {
    /**
     * This is the reply given when a command is rejected, whether the player may not run it or it
     * does not parse.
     */
    static final List<String> REFUSED = List.of("Unknown or incomplete command");

    private SkyEventsTesting() {
    }

    // The overworld clock at that time, with no summoned blood moon.
    static MinecraftServer clock(long time) {
        // Called only for its side effect; the returned player is discarded.
        TestBoot.player();
        BloodMoonMobs.setForcedBloodMoonDay(-1);
        Boot.server().setOverworldClockTime(time);
        return Boot.server();
    }

    static void devMode(boolean on) {
        if (on) System.setProperty("mitebe2.devMode", "true");
        else System.clearProperty("mitebe2.devMode");
    }

    static void put(Level level, int x, int y, int z, Block block) {
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    // The player moved onto a stone block at (0.5, y, 0.5) of that level.
    static ServerPlayer standAt(ServerLevel level, int y) {
        // Places stone under the target spot so the player has something to stand on at height y.
        put(level, 0, y - 1, 0, Blocks.STONE);
        TestBoot.player().teleportTo(level, 0.5, y, 0.5, Set.of(), 0, 0, false);
        return TestBoot.player();
    }

    static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        // snapTo positions the entity before addFreshEntity adds it to the level, so it enters the
        // level at (x, y, z).
        T entity = type.create(level, EntitySpawnReason.EVENT);
        entity.snapTo(x, y, z, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    static boolean done(String advancement) {
        // Looks up the advancement under the mod's namespace via MiteBe2.id and reports whether
        // the test player has completed it.
        return TestBoot.player().getAdvancements().getOrStartProgress(Boot.server().getAdvancements().get(MiteBe2.id(advancement))).isDone();
    }
}
