// Stand-in for Minecraft 26.1 net.minecraft.world.entity.monster.Monster: a hostile mob and its spawn rule.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createMonsterAttributes() {
        return Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE);
    }

    // No light engine here: it is dark enough unless it is day and the sky is in view.
    public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        ServerLevel serverLevel = level.getLevel();
        // The random argument is ignored; vanilla rolls it against the light level.
        return !(serverLevel.isBrightOutside() && serverLevel.canSeeSky(pos));
    }

    // Not on Peaceful, and (from a spawner, or) dark enough.
    public static boolean checkMonsterSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        // Skips vanilla's mob check that the block below allows spawning.
        return level.getLevel().getServer().getDifficulty() != Difficulty.PEACEFUL
            && (reason == EntitySpawnReason.SPAWNER || isDarkEnoughToSpawn(level, pos, random));
    }
}
