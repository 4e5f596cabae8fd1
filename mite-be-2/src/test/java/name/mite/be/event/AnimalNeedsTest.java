/*
 * Checks animal upkeep rules by placing mobs on one chosen block at z = 200 in the overworld and
 * ticking. The tests cover grazers starving on ground other than grass, slow healing with heart
 * particles near a player, and damage from crowding when three animals share one block, which
 * monsters do not take.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AnimalNeedsTest {
    /**
     * Sets one block at y = 63 and spawns the mob centred on top of it at y = 64, so the mob
     * stands on the chosen ground.
     */
    private static <T extends Mob> T standing(EntityType<T> type, int x, Block ground) {
        ServerLevel level = Boot.server().overworld();
        level.setBlock(new BlockPos(x, 63, 200), ground.defaultBlockState(), 3);
        return TestBoot.spawn(type, level, x + 0.5, 64, 200.5);
    }

    @Test
    void grazersOffGrassStarveAfterAMinute() {
        Mob onStone = standing(EntityTypes.COW, 0, Blocks.STONE);
        Mob onGrass = standing(EntityTypes.COW, 4, Blocks.GRASS_BLOCK);
        Mob rabbit = standing(EntityTypes.RABBIT, 8, Blocks.STONE);
        // The cow on stone lives through 1000 ticks but is dead by tick 1300. The cow on grass and
        // the rabbit on stone are still alive, so only the grazer on the wrong ground starves.
        Boot.tick(1000);
        assertTrue(onStone.isAlive());
        Boot.tick(300);
        assertEquals(List.of(false, true, true), List.of(onStone.isAlive(), onGrass.isAlive(), rabbit.isAlive()));
        List.of(onGrass, rabbit).forEach(Mob::discard);
    }

    @Test
    void hurtAnimalsSlowlyHealAndShowAHeartNearAPlayer() {
        Mob cow = standing(EntityTypes.COW, 20, Blocks.GRASS_BLOCK);
        cow.setHealth(4.0F);
        TestBoot.standAt(Boot.server().overworld(), 22.5, 64, 200.5);
        // Particles are cleared first, so only hearts made during the next 820 ticks count.
        cow.level().particles.clear();
        // From 4 health, 820 ticks must bring the cow to between 5 and 8. The player stands 2
        // blocks away at x = 22.5.
        Boot.tick(820);
        assertTrue(cow.getHealth() >= 5.0F && cow.getHealth() <= 8.0F, "health " + cow.getHealth());
        assertTrue(cow.level().particles.contains(ParticleTypes.HEART));
        cow.discard();
    }

    @Test
    void threeAnimalsInOneBlockAreCrammedWhereMonstersAreNot() {
        // After one tick, three cows in one block are all hurt, while two cows or three zombies in
        // one block are not. So crowding needs three animals, and monsters do not count.
        List<Mob> cows = List.of(standing(EntityTypes.COW, 40, Blocks.GRASS_BLOCK), standing(EntityTypes.COW, 40, Blocks.GRASS_BLOCK), standing(EntityTypes.COW, 40, Blocks.GRASS_BLOCK));
        List<Mob> pair = List.of(standing(EntityTypes.COW, 44, Blocks.GRASS_BLOCK), standing(EntityTypes.COW, 44, Blocks.GRASS_BLOCK));
        List<Mob> zombies = List.of(standing(EntityTypes.ZOMBIE, 48, Blocks.GRASS_BLOCK), standing(EntityTypes.ZOMBIE, 48, Blocks.GRASS_BLOCK), standing(EntityTypes.ZOMBIE, 48, Blocks.GRASS_BLOCK));
        Boot.tick(1);
        assertTrue(cows.stream().allMatch(c -> c.getHealth() < c.getMaxHealth()));
        assertFalse(pair.stream().anyMatch(c -> c.getHealth() < c.getMaxHealth()) || zombies.stream().anyMatch(z -> z.getHealth() < z.getMaxHealth()));
        List.of(cows, pair, zombies).forEach(l -> l.forEach(Mob::discard));
    }
}
