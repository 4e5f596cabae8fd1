package name.mite.be;

import java.util.List;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

/** Starts the modpack once per test JVM; commands go in as the local player's chat and what the game sends back comes out. */
public final class TestBoot {
    private TestBoot() {
    }

    public static ServerPlayer player() {
        Boot.start();
        return Boot.player();
    }

    public static List<String> run(String command) {
        player();
        Boot.output();
        Boot.input(command);
        Boot.tick(1);
        return Boot.output();
    }

    // As /summon does: made, set up as if spawned there, and added to the level.
    public static <T extends Mob> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T mob = type.create(level, EntitySpawnReason.COMMAND);
        mob.snapTo(x, y, z, 0.0F, 0.0F);
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.COMMAND, null);
        level.addFreshEntity(mob);
        return mob;
    }
}
