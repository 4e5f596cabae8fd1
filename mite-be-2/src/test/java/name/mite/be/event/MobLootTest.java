/*
 * Checks loot: the mod's own drops from mobs and grass, and what mod mobs drop. killed spawns and
 * kills mobs at one spot and hands over to pickUp, which counts the item entities there by item
 * and removes them, so each call starts with nothing on the ground. Rates are checked with ranges
 * wide enough for random drops over hundreds of kills.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.entity.ModEntities;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class MobLootTest {
    /**
     * A box 40 blocks wide around the kill spot (0, 64, 800), from y 40 to 90.
     */
    private static final AABB AREA = new AABB(-20, 40, 780, 20, 90, 820);

    // Kills n of the kind at one spot; what lay there afterwards, by item.
    private static Map<Item, Integer> killed(EntityType<? extends Mob> type, int n, boolean byPlayer) {
        ServerPlayer player = TestBoot.player();
        ServerLevel level = player.level();
        for (int i = 0; i < n; i++) {
            // A player-attack source counts as a kill by the player. Magic damage stands for a
            // death with no player involved.
            DamageSource source = byPlayer ? level.damageSources().playerAttack(player) : level.damageSources().magic();
            // 10000 damage kills any of these mobs in one hit.
            TestBoot.spawn(type, level, 0, 64, 800).hurtServer(level, source, 10000.0F);
        }
        return pickUp(level);
    }

    private static Map<Item, Integer> pickUp(ServerLevel level) {
        Map<Item, Integer> items = new HashMap<>();
        for (Entity e : level.getEntities((Entity) null, AREA, e -> e instanceof ItemEntity)) {
            // merge adds stacks of the same item, so two stacks of 3 count as 6.
            items.merge(((ItemEntity) e).getItem().getItem(), ((ItemEntity) e).getItem().getCount(), Integer::sum);
            // Removing the counted entities means the next call sees only new drops.
            e.discard();
        }
        return items;
    }

    private static EntityType<Cow> alexsMob(String path) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("alexsmobs", path));
        // A Cow-based type under the alexsmobs namespace carries that mod's id, so loot keyed on
        // the id can be tested without that mod installed.
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, EntityType.Builder.of(Cow::new, MobCategory.CREATURE).build(key));
    }

    @Test
    void playerKilledRedactedDropOnlyTheCorruptedArtifactAboutThreeTimesInAHundred() {
        Map<Item, Integer> drops = killed(ModEntities.REDACTED, 1000, true);
        assertEquals(Set.of(Talismans.item(TalismanType.CORRUPTED)), drops.keySet());
        int artifacts = drops.get(Talismans.item(TalismanType.CORRUPTED));
        // From 1000 player kills, between 10 and 60 artifacts is about 3 in 100 (30 expected).
        assertTrue(artifacts >= 10 && artifacts <= 60, "artifacts: " + artifacts);
        // Kills without a player drop nothing at all.
        assertEquals(Map.of(), killed(ModEntities.REDACTED, 200, false));
    }

    @Test
    void witchesBearsAndBirdsDropTheModsExtras() {
        // Each witch drops exactly one mercury and nothing else.
        assertEquals(Map.of(ModItems.MERCURY, 5), killed(EntityTypes.WITCH, 5, false));
        EntityType<Cow> bear = alexsMob("grizzly_bear");
        Map<Item, Integer> bears = killed(bear, 10, false);
        assertEquals(Set.of(Items.LEATHER, ModItems.BEAR_MEAT), bears.keySet());
        // Ten bears give 30–80 leather and 40–60 bear meat.
        assertTrue(bears.get(Items.LEATHER) >= 30 && bears.get(Items.LEATHER) <= 80 && bears.get(ModItems.BEAR_MEAT) >= 40 && bears.get(ModItems.BEAR_MEAT) <= 60, bears.toString());
        Map<Item, Integer> crows = killed(alexsMob("crow"), 10, false);
        // Ten crows give only white meat, 10 to 20 pieces.
        assertTrue(crows.keySet().equals(Set.of(ModItems.WHITE_MEAT)) && crows.get(ModItems.WHITE_MEAT) >= 10 && crows.get(ModItems.WHITE_MEAT) <= 20, crows.toString());
        int shards = killed(EntityTypes.WITHER_SKELETON, 500, false).getOrDefault(ModItems.WITHER_SKULL_SHARD, 0);
        // 500 wither skeletons give 60–140 skull shards, roughly 12% to 28%.
        assertTrue(shards >= 60 && shards <= 140, "shards: " + shards);
    }

    @Test
    void aboutOneShortGrassInTwentyGivesPlantFiber() {
        ServerPlayer player = TestBoot.player();
        ServerLevel level = player.level();
        for (int i = 0; i < 1000; i++) {
            BlockPos pos = new BlockPos(0, 64, 800);
            // The grass is replaced at the same spot before each break.
            level.setBlock(pos, Blocks.SHORT_GRASS.defaultBlockState(), 3);
            player.gameMode.destroyBlock(pos);
        }
        Map<Item, Integer> drops = pickUp(level);
        assertEquals(Set.of(ModItems.PLANT_FIBER), drops.keySet());
        // 1000 breaks give only plant fiber, between 25 and 80, around the 50 that one in twenty
        // would give.
        assertTrue(drops.get(ModItems.PLANT_FIBER) >= 25 && drops.get(ModItems.PLANT_FIBER) <= 80, drops.toString());
    }

    @Test
    void modMobsDropLikeTheVanillaMobTheyAreBuiltOn() {
        Map<Item, Integer> golems = killed(ModEntities.OBSIDIAN_GOLEM, 10, false);
        // Ten obsidian golems give only iron ingots, 30 to 50 in all.
        assertTrue(golems.keySet().equals(Set.of(Items.IRON_INGOT)) && golems.get(Items.IRON_INGOT) >= 30 && golems.get(Items.IRON_INGOT) <= 50, golems.toString());
        assertEquals(Set.of(Items.ROTTEN_FLESH), killed(ModEntities.GHOUL, 20, false).keySet());
        assertEquals(Set.of(Items.BONE, Items.ARROW), killed(ModEntities.LONGDEAD, 20, false).keySet());
        // The mega brute drops nothing.
        assertEquals(Map.of(), killed(ModEntities.MEGA_BRUTE, 20, false));
    }
}
