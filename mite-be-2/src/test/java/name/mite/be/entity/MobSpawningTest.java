/*
 * Checks where, when and how often monsters spawn, through three probes. w reads a kind's monster
 * weight from a biome's spawn settings, ok runs a kind's placement rule at a given level, clock
 * time and height, and spawned makes many real natural-spawn attempts on a stone floor and
 * collects the kinds that appear. The tests combine these to cover biome variants, depth and day
 * limits, blood moons, the Nether and the deep underworld, follow ranges, swamp witches, animal
 * probabilities and the zone where monsters turn into the Redacted.
 */
package name.mite.be.entity;

import static name.mite.be.entity.ModEntities.*;
import static net.minecraft.world.entity.EntityTypes.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.interloper.InterlopeSite;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MobSpawningTest {
    /**
     * DAY3_NIGHT = 3 * 24000 + 14000 = 86000 and DAY16_NIGHT = 16 * 24000 + 14000 = 398000.
     * BLOOD_MOON is the clock value these tests use for blood-moon cases.
     */
    private static final long DAY3_NIGHT = 3 * 24000 + 14000, DAY16_NIGHT = 16 * 24000 + 14000, BLOOD_MOON = 400000;
    private static final String UNDERWORLD = "deepunderworld:deep_underworld";

    /**
     * The result of TestBoot.player() is unused; the call only makes sure a server is running
     * before the registry lookup.
     */
    private static Biome biome(String id) {
        TestBoot.player();
        // A bare id such as "plains" parses into the minecraft namespace, while UNDERWORLD carries
        // its own namespace.
        return Boot.server().registryAccess().lookupOrThrow(Registries.BIOME).getValue(Identifier.parse(id));
    }

    // The kind's monster weight in the biome (0 if absent); a kind listed twice fails.
    private static int w(String id, EntityType<?> type) {
        // Matches entries by type identity, so a variant type never counts toward the vanilla kind
        // it resembles.
        List<Integer> weights = biome(id).getMobSettings().getMobs(MobCategory.MONSTER).stream().filter(s -> s.value().type() == type).map(Weighted::weight).toList();
        assertTrue(weights.size() <= 1, id + " lists twice " + type);
        // For example, w("plains", ZOMBIE) returns 0 because plains lists no vanilla zombie.
        return weights.isEmpty() ? 0 : weights.get(0);
    }

    private static ServerLevel level(ResourceKey<Level> key) {
        TestBoot.player();
        return Boot.server().getLevel(key);
    }

    /**
     * Sets the server's overworld clock before checking, even when level is the Nether or the
     * underworld. The position is fixed at x = 0, z = 0, so only the level, the clock and y change
     * between checks.
     */
    private static boolean ok(EntityType<?> type, ServerLevel level, long clock, int y) {
        level.getServer().setOverworldClockTime(clock);
        return SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, new BlockPos(0, y, 0), level.getRandom());
    }

    // Many natural spawn tries on a stone floor; the kinds that came.
    private static Set<EntityType<?>> spawned(ServerLevel level, int x, long clock) {
        level.getServer().setOverworldClockTime(clock);
        // dx and dz each run from -8 to 8, which makes a 17 × 17 stone floor at y = 63 centred on
        // (x, 0).
        for (int dx = -8; dx <= 8; dx++) for (int dz = -8; dz <= 8; dz++) level.setBlock(new BlockPos(x + dx, 63, dz), Blocks.STONE.defaultBlockState(), 3);
        Set<EntityType<?>> kinds = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            NaturalSpawner.spawnCategoryForPosition(MobCategory.MONSTER, level, new BlockPos(x, 64, 0));
            // The box spans x ± 9, y 60 to 70 and z ± 9, one block beyond the floor on each side.
            for (Entity e : level.getEntities((Entity) null, new AABB(x - 9, 60, -9, x + 9, 70, 9), e -> true)) {
                kinds.add(e.getType());
                // Each mob is discarded as soon as it is recorded, so every one of the 300
                // attempts starts from an empty floor.
                e.discard();
            }
        }
        return kinds;
    }

    @Test
    void plainsNightsBringThePlainsVariantsAndOtherBiomesTheirOwn() {
        // sunflower_plains lists the plains variants, while plains keeps the vanilla creeper,
        // spider and zombie at weight 0.
        assertEquals(List.of(100, 100, 95, 0, 0, 0), List.of(w("sunflower_plains", PLAINS_CREEPER), w("sunflower_plains", PLAINS_SPIDER),
            w("sunflower_plains", PLAINS_ZOMBIE), w("plains", CREEPER), w("plains", SPIDER), w("plains", ZOMBIE)));
        assertEquals(List.of(100, 95, 0, 100), List.of(w("snowy_plains", SNOW_CREEPER), w("snowy_plains", SNOW_ZOMBIE), w("snowy_plains", ZOMBIE), w("snowy_plains", SPIDER)));
        assertEquals(List.of(100, 20, 19, 0), List.of(w("forest", WOOD_SPIDER), w("forest", PLAINS_SPIDER), w("forest", PLAINS_ZOMBIE), w("forest", SNOW_ZOMBIE)));
        assertEquals(List.of(200, 20, 20, 0), List.of(w("swamp", HELLHOUND), w("swamp", WOOD_SPIDER), w("swamp", PLAINS_CREEPER), w("forest", HELLHOUND)));
        assertEquals(List.of(100, 20, 50, 20), List.of(w("plains", GHOUL), w("plains", ZOMBIE_CALLER), w("plains", GLITCHED_CREEPER), w("nether_wastes", NETHERRACK_ELEMENTAL)));
        // 14000 is night on day 0, at x = 200. Only the plains variants may appear there, never
        // their vanilla kinds.
        Set<EntityType<?>> kinds = spawned(level(Level.OVERWORLD), 200, 14000);
        assertTrue(kinds.containsAll(Set.of(PLAINS_CREEPER, PLAINS_SPIDER, PLAINS_ZOMBIE)), kinds.toString());
        assertFalse(kinds.contains(ZOMBIE) || kinds.contains(CREEPER) || kinds.contains(SPIDER), kinds.toString());
    }

    @Test
    void eachModMobSpawnsOnlyWhereAndWhenItsRuleSays() {
        ServerLevel overworld = level(Level.OVERWORLD), nether = level(Level.NETHER), underworld = level(DEEP_UNDERWORLD);
        // The ghoul rule is false at DAY3_NIGHT (86000) and true at DAY16_NIGHT (398000), so it
        // depends on the day count. The plains zombie is refused at 78000, which is daytime.
        assertEquals(List.of(false, true, true, false, false), List.of(ok(GHOUL, overworld, DAY3_NIGHT, 64), ok(GHOUL, overworld, DAY16_NIGHT, 64),
            ok(LONGDEAD, underworld, DAY16_NIGHT, 64), ok(GHOUL, nether, DAY16_NIGHT, 64), ok(PLAINS_ZOMBIE, overworld, 3 * 24000 + 6000, 64)));
        // These are edge pairs: the stone elemental fails at y = 55 and passes at y = 54, and the
        // phase spider fails at y = -15 where the infernal creeper passes at y = -16.
        assertEquals(List.of(false, true, false, true, false, true, true), List.of(ok(STONE_ELEMENTAL, overworld, DAY3_NIGHT, 55),
            ok(STONE_ELEMENTAL, overworld, DAY3_NIGHT, 54), ok(OBSIDIAN_GOLEM, overworld, DAY3_NIGHT, 0), ok(ZOMBIE_CALLER, overworld, DAY3_NIGHT, -1),
            ok(PHASE_SPIDER, overworld, DAY3_NIGHT, -15), ok(INFERNAL_CREEPER, overworld, DAY3_NIGHT, -16), ok(GLITCHED_CREEPER, underworld, DAY3_NIGHT, 64)));
        // A revenant on the surface at night needs a blood moon, but below the surface, at y = 54,
        // it passes without one.
        assertEquals(List.of(false, true, true, false, true), List.of(ok(REVENANT, overworld, DAY3_NIGHT, 64), ok(REVENANT, overworld, BLOOD_MOON, 64),
            ok(REVENANT, overworld, DAY3_NIGHT, 54), ok(BONE_LORD, overworld, DAY3_NIGHT, 64), ok(DEMON_SPIDER, overworld, BLOOD_MOON, 64)));
        assertEquals(List.of(true, false, true, false, true), List.of(ok(NETHERRACK_ELEMENTAL, nether, DAY3_NIGHT, 64), ok(NETHERRACK_ELEMENTAL, overworld, DAY3_NIGHT, 0),
            ok(BLOB, underworld, DAY3_NIGHT, 64), ok(BLOB, overworld, DAY3_NIGHT, -30), ok(HELLHOUND, nether, DAY3_NIGHT, 200)));
    }

    @Test
    void oozesSpawnInDeepCavesAndTheUnderworld() {
        assertEquals(List.of(40, 40), List.of(w("plains", OOZE), w(UNDERWORLD, OOZE)));
        assertEquals(List.of(false, true, true), List.of(ok(OOZE, level(Level.OVERWORLD), 14000, 0), ok(OOZE, level(Level.OVERWORLD), 14000, -1), ok(OOZE, level(DEEP_UNDERWORLD), 14000, 64)));
    }

    @Test
    void straysTakeTheSkeletonsPlaceInSnowyBiomes() {
        assertEquals(List.of(100, 0, 100), List.of(w("snowy_plains", STRAY), w("snowy_plains", SKELETON), w("plains", SKELETON)));
    }

    @Test
    void boneLordsComeWithLongdeadAndBigOnesOnlyInTheUnderworld() {
        ServerLevel level = level(Level.OVERWORLD);
        TestBoot.spawn(BONE_LORD, level, 300, 64, 0);
        // Spawning one bone lord is expected to bring exactly two longdead within three blocks of
        // it.
        assertEquals(2, level.getEntities(LONGDEAD, new AABB(297, 60, -3, 303, 70, 3), e -> true).size());
        // The big bone lord has weight 5 only in the underworld, and its rule refuses the
        // overworld even deep down on a blood moon.
        assertEquals(List.of(5, 0, false), List.of(w(UNDERWORLD, BIG_BONE_LORD), w("plains", BIG_BONE_LORD), ok(BIG_BONE_LORD, level, BLOOD_MOON, -40)));
    }

    @Test
    void modZombiesAndSkeletonsSpotFromFurtherThanVanillaOnes() {
        ServerLevel level = level(Level.OVERWORLD);
        // Follow ranges: ghoul 52.5 and vanilla zombie 35.0, with longdead at 24.0.
        assertEquals(List.of(52.5, 35.0, 24.0), List.of(TestBoot.spawn(GHOUL, level, 400, 64, 0).getAttributeValue(Attributes.FOLLOW_RANGE),
            TestBoot.spawn(ZOMBIE, level, 400, 64, 0).getAttributeValue(Attributes.FOLLOW_RANGE), TestBoot.spawn(LONGDEAD, level, 400, 64, 0).getAttributeValue(Attributes.FOLLOW_RANGE)));
    }

    @Test
    void boneLordsAndDemonSpidersJoinTheOverworldForBloodMoons() {
        assertEquals(List.of(20, 40), List.of(w("forest", BONE_LORD), w("forest", DEMON_SPIDER)));
        assertEquals(List.of(false, true, false), List.of(ok(BONE_LORD, level(Level.OVERWORLD), 14000, 64), ok(BONE_LORD, level(Level.OVERWORLD), BLOOD_MOON, 64),
            ok(BONE_LORD, level(Level.NETHER), BLOOD_MOON, 64)));
    }

    @Test
    void insideTheRedactionZoneAtNightMonstersBecomeRedacted() {
        ServerLevel level = level(Level.OVERWORLD);
        // The zone centre is computed from the world seed, so the zombie placed there lands inside
        // whatever the seed gives.
        BlockPos center = InterlopeSite.center(level.getSeed());
        level.getServer().setOverworldClockTime(14000);
        Zombie inZone = ZOMBIE.create(level, EntitySpawnReason.NATURAL);
        inZone.snapTo(center.getX(), 64, center.getZ(), 0, 0);
        level.addFreshEntity(inZone);
        Zombie outside = TestBoot.spawn(ZOMBIE, level, 500, 64, 0);
        Boot.tick(2);
        // Within two ticks the zombie in the zone is gone and one Redacted stands near the centre.
        // The search box reaches 2 blocks sideways and 70 vertically, so it finds the Redacted at
        // any height. The zombie at x = 500 stays.
        assertEquals(List.of(true, false, 1), List.of(inZone.isRemoved(), outside.isRemoved(), level.getEntities(REDACTED, new AABB(center).inflate(2, 70, 2), e -> true).size()));
    }

    @Test
    void theUnderworldSpawnsTheModsMobs() {
        assertEquals(List.of(100, 20, 80, 40), List.of(w(UNDERWORLD, GHOUL), w(UNDERWORLD, BONE_LORD), w(UNDERWORLD, BLOB), w(UNDERWORLD, DEMON_SPIDER)));
        // The clock 72000 falls on day 3, before ghouls are allowed, even though the underworld
        // lists them at weight 100.
        Set<EntityType<?>> kinds = spawned(level(DEEP_UNDERWORLD), 0, 3 * 24000);
        assertTrue(kinds.containsAll(Set.of(BLOB, OBSIDIAN_GOLEM, PHASE_SPIDER)), kinds.toString());
        assertFalse(kinds.contains(GHOUL), "ghouls before day 15");
    }

    @Test
    void forestsLoseVanillaSpidersAndSnowLosesThePlainsVariants() {
        assertEquals(List.of(0, 100, 0, 0, 0), List.of(w("forest", SPIDER), w("swamp", SPIDER), w("snowy_plains", PLAINS_CREEPER), w("snowy_plains", PLAINS_SPIDER), w("snowy_plains", PLAINS_ZOMBIE)));
    }

    @Test
    void witchesTakeOverTheSwamps() {
        assertEquals(List.of(800, 5), List.of(w("swamp", WITCH), w("forest", WITCH)));
    }

    @Test
    void fewerAnimalsComeWithNewOverworldTerrain() {
        // The values are floats, so the expected list uses F literals: List.equals compares Float
        // with Float, and Double values would never match.
        assertEquals(List.of(0.05F, 0.05F, 0.1F), List.of(biome("plains").getMobSettings().getCreatureProbability(),
            biome("swamp").getMobSettings().getCreatureProbability(), biome("nether_wastes").getMobSettings().getCreatureProbability()));
    }

    @Test
    void blazesJoinTheNetherBiomes() {
        assertEquals(List.of(20, 20, 10, 2, 1, 0), List.of(w("nether_wastes", BLAZE), w("basalt_deltas", BLAZE), w("soul_sand_valley", BLAZE),
            w("crimson_forest", BLAZE), w("warped_forest", BLAZE), w("plains", BLAZE)));
    }
}
