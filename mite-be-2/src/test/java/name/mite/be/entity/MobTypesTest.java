/*
 * Checks the mod's mob types by spawning them and reading back their stats and behaviour. describe
 * turns each type into one line of registry path, health, attack, scale and flags, and the joined
 * lines for every type are compared with a single expected string. Other tests cover the big bone
 * lord summoned by command, removal on peaceful difficulty and the zombie caller's timed summons.
 */
package name.mite.be.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MobTypesTest {
    /**
     * Spawns a type at (0, 64, 600) and formats "path maxHealth attack scale", adding " fire" for
     * fire-immune types and " passive" for mobs that are not Enemy, for example
     * "wither_skeleton_king 100.0 2.0 1.25 fire".
     */
    private static String describe(EntityType<?> type) {
        Mob mob = TestBoot.spawn((EntityType<? extends Mob>) type, TestBoot.player().level(), 0, 64, 600);
        return BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + " " + mob.getMaxHealth() + " " + mob.getAttributeValue(Attributes.ATTACK_DAMAGE)
            + " " + mob.getAttributeValue(Attributes.SCALE) + (type.fireImmune() ? " fire" : "") + (mob instanceof Enemy ? "" : " passive");
    }

    @Test
    void summonedBigBoneLordIsAThreefoldSkeletonWith500Health() {
        // System properties are global to the JVM, so dev mode stays on for every test that runs
        // later in the same process.
        System.setProperty("mitebe2.devMode", "true");
        ServerLevel level = TestBoot.player().level();
        assertEquals(List.of("Summoned new mite-be-2:big_bone_lord"), TestBoot.run("/summon mite-be-2:big_bone_lord"));
        List<BigBoneLordEntity> lords = level.getEntities(ModEntities.BIG_BONE_LORD, new AABB(-5, 60, -5, 5, 70, 5), e -> true);
        assertEquals(1, lords.size());
        assertTrue(lords.get(0) instanceof AbstractSkeleton);
        // The list mixes float health with double scale, so the literals must be 500.0F and 3.0
        // for List.equals to match.
        assertEquals(List.of(500.0F, 500.0F, 3.0), List.of(lords.get(0).getMaxHealth(), lords.get(0).getHealth(), lords.get(0).getAttributeValue(Attributes.SCALE)));
    }

    @Test
    void eachModMobTypeHasItsBodyAndAttributes() {
        // The order of this string must follow the order of the Stream.of arguments below, entry
        // by entry.
        String expected = "redacted 20.0 9.0 1.0, ghoul 20.0 9.0 1.0, revenant 100.0 3.0 1.0, stone_elemental 40.0 3.0 1.0, netherrack_elemental 60.0 3.0 1.0 fire, "
            + "obsidian_elemental 60.0 3.0 1.0, zombie_caller 100.0 3.0 2.0, shadow 20.0 3.0 1.0, plains_zombie 20.0 3.0 1.0, longdead 20.0 5.0 1.0, "
            + "bone_lord 200.0 2.0 1.0, phase_spider 12.0 2.0 1.0, demon_spider 32.0 4.0 1.0, wood_spider 16.0 2.0 1.0, obsidian_golem 100.0 15.0 1.0 fire, "
            + "infernal_creeper 20.0 2.0 1.0, hellhound 20.0 4.0 1.0 fire, ooze 20.0 2.0 1.0, blob 20.0 2.0 1.0, wither_skeleton_king 100.0 2.0 1.25 fire, mega_brute 150.0 7.0 1.5";
        assertEquals(expected, Stream.of(ModEntities.REDACTED, ModEntities.GHOUL, ModEntities.REVENANT, ModEntities.STONE_ELEMENTAL, ModEntities.NETHERRACK_ELEMENTAL,
            ModEntities.OBSIDIAN_ELEMENTAL, ModEntities.ZOMBIE_CALLER, ModEntities.SHADOW, ModEntities.PLAINS_ZOMBIE, ModEntities.LONGDEAD, ModEntities.BONE_LORD,
            ModEntities.PHASE_SPIDER, ModEntities.DEMON_SPIDER, ModEntities.WOOD_SPIDER, ModEntities.OBSIDIAN_GOLEM, ModEntities.INFERNAL_CREEPER, ModEntities.HELLHOUND,
            ModEntities.OOZE, ModEntities.BLOB, ModEntities.WITHER_SKELETON_KING, ModEntities.MEGA_BRUTE).map(MobTypesTest::describe).collect(Collectors.joining(", ")));
        assertEquals(48.0, TestBoot.spawn(ModEntities.PHASE_SPIDER, TestBoot.player().level(), 0, 64, 600).getAttributeValue(Attributes.FOLLOW_RANGE));
        // 100 snow zombies are spawned, and a single baby among them fails the test.
        assertTrue(IntStream.range(0, 100).noneMatch(i -> TestBoot.spawn(ModEntities.SNOW_ZOMBIE, TestBoot.player().level(), 0, 64, 600).isBaby()));
    }

    @Test
    void onPeacefulEveryModMobButTheRedactedLeaves() {
        ServerLevel level = TestBoot.player().level();
        Mob ghoul = TestBoot.spawn(ModEntities.GHOUL, level, 0, 64, 700);
        Mob redacted = TestBoot.spawn(ModEntities.REDACTED, level, 0, 64, 700);
        // The one tick runs under peaceful. Switching back to normal before the asserts keeps
        // later tests on normal difficulty.
        Boot.server().setDifficulty(Difficulty.PEACEFUL, true);
        Boot.tick(1);
        Boot.server().setDifficulty(Difficulty.NORMAL, true);
        assertTrue(ghoul.isRemoved());
        assertFalse(redacted.isRemoved());
    }

    @Test
    void zombieCallersCallAZombieEveryTenSecondsUpToSix() {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        // The caller stands ten blocks below the player, inside a box (y 40 to 60) that leaves out
        // the player's own level.
        TestBoot.spawn(ModEntities.ZOMBIE_CALLER, player.level(), 0.5, 54, 0.5);
        AABB around = new AABB(-20, 40, -20, 20, 60, 20);
        // At 20 ticks per second, ten seconds is 200 ticks: none have come by tick 195, and one
        // has come by tick 205, already aimed at the player.
        Boot.tick(195);
        assertEquals(0, player.level().getEntities(EntityTypes.ZOMBIE, around, e -> true).size());
        Boot.tick(10);
        assertSame(player, player.level().getEntities(EntityTypes.ZOMBIE, around, e -> true).get(0).getTarget());
        // At 1805 ticks in total, enough for more than six 200-tick calls, exactly six zombies are
        // present, so the calls stop at six.
        Boot.tick(1600);
        assertEquals(6, player.level().getEntities(EntityTypes.ZOMBIE, around, e -> true).size());
    }
}
