/*
 * Checks how hostile mobs behave differently: effects given at spawn, follow ranges, helmets by
 * world day, chase limits, which dimensions they may enter, and underworld bats. Mobs come from
 * TestBoot.spawn, mostly at far-apart z positions, and the server is shared, so each test discards
 * what it spawned. Tests that change difficulty or the bare-hand debuff switch them back where the
 * test does so.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.entity.ModEntities;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class HostileMobTest {
    @Test
    void monstersGetHiddenLastingSpeedAndCreepersShortRefreshedSpeed() {
        ServerLevel level = Boot.server().overworld();
        Mob zombie = TestBoot.spawn(EntityTypes.ZOMBIE, level, 50, 64, 900);
        Mob creeper = TestBoot.spawn(EntityTypes.CREEPER, level, 52, 64, 900);
        Mob cow = TestBoot.spawn(EntityTypes.COW, level, 54, 64, 900);
        // The zombie's speed is infinite and hidden, while the creeper and the cow start without
        // speed.
        assertTrue(zombie.getEffect(MobEffects.SPEED).isInfiniteDuration() && !zombie.getEffect(MobEffects.SPEED).isVisible());
        assertFalse(creeper.hasEffect(MobEffects.SPEED) || cow.hasEffect(MobEffects.SPEED));
        Boot.tick(20);
        // After 20 ticks the creeper has speed for at most 20 ticks, so it gets short, repeated
        // doses instead of a lasting one. The cow never gets speed.
        assertTrue(creeper.getEffect(MobEffects.SPEED).getDuration() <= 20);
        assertFalse(cow.hasEffect(MobEffects.SPEED));
        List.of(zombie, creeper, cow).forEach(Mob::discard);
    }

    @Test
    void netherMonstersStayStrongAndFast() {
        ServerLevel nether = Boot.server().getLevel(Level.NETHER);
        Mob brute = TestBoot.spawn(EntityTypes.PIGLIN_BRUTE, nether, 0, 64, 900);
        Mob overworldBrute = TestBoot.spawn(EntityTypes.PIGLIN_BRUTE, Boot.server().overworld(), 0, 64, 900);
        // A nether brute starts with 120 ticks of strength.
        assertEquals(120, brute.getEffect(MobEffects.STRENGTH).getDuration());
        Boot.tick(300);
        // Strength and speed are still there after 300 ticks, more than the 120-tick duration, so
        // they keep being renewed. The overworld brute never gets strength.
        assertTrue(brute.hasEffect(MobEffects.STRENGTH) && brute.hasEffect(MobEffects.SPEED));
        assertFalse(overworldBrute.hasEffect(MobEffects.STRENGTH));
        List.of(brute, overworldBrute).forEach(Mob::discard);
    }

    @Test
    void skeletonsSpotFromTwiceAsFar() {
        System.setProperty("mitebe2.devMode", "true");
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        assertEquals(List.of("Summoned new skeleton"), TestBoot.run("/summon skeleton"));
        // Reading through the attribute command shows the summoned skeleton's follow range is 32,
        // twice the vanilla 16.
        assertEquals(List.of("Value of attribute follow_range is 32.0"), TestBoot.run("/attribute @n follow_range get"));
        // The summoned skeleton is removed by looking near the player, since the command returns
        // no handle to it.
        player.level().getEntities(EntityTypes.SKELETON, player.getBoundingBox().inflate(2), e -> true).forEach(Mob::discard);
        ServerLevel level = player.level();
        // Strays and wither skeletons also get 32. Zombies keep 35.
        assertEquals(List.of(32.0, 32.0, 35.0), List.of(TestBoot.spawn(EntityTypes.STRAY, level, 0, 64, 950).getAttributeValue(Attributes.FOLLOW_RANGE),
            TestBoot.spawn(EntityTypes.WITHER_SKELETON, level, 0, 64, 950).getAttributeValue(Attributes.FOLLOW_RANGE),
            TestBoot.spawn(EntityTypes.ZOMBIE, level, 0, 64, 950).getAttributeValue(Attributes.FOLLOW_RANGE)));
    }

    @Test
    void zombiesAndSkeletonsWearNoHelmetBeforeDayTen() {
        ServerLevel level = Boot.server().overworld();
        // Hard difficulty makes spawn armour frequent enough to count. Normal is restored after
        // the loop.
        Boot.server().setDifficulty(Difficulty.HARD, true);
        int[] helmets = new int[2], armour = new int[2];
        for (int day : new int[] {1, 12}) {
            // The clock goes to 1000 ticks into day 1 (25000) and then day 12 (289000).
            Boot.server().setOverworldClockTime(day * 24000L + 1000);
            for (int i = 0; i < 400; i++) {
                // 400 spawns per day alternate zombie and skeleton, 200 of each.
                Mob mob = i % 2 == 0 ? TestBoot.spawn(EntityTypes.ZOMBIE, level, 0, 64, 1000) : TestBoot.spawn(EntityTypes.SKELETON, level, 0, 64, 1000);
                // day / 12 maps day 1 to index 0 and day 12 to index 1.
                if (!mob.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) helmets[day / 12]++;
                if (!mob.getItemBySlot(EquipmentSlot.FEET).isEmpty()) armour[day / 12]++;
                mob.discard();
            }
        }
        Boot.server().setDifficulty(Difficulty.NORMAL, true);
        assertEquals(0, helmets[0]);
        // On day 1 boots still appear, so only helmets are held back there. On day 12 helmets
        // appear.
        assertTrue(armour[0] > 5 && helmets[1] > 5, armour[0] + " " + helmets[1]);
    }

    @Test
    void aMobChasingAPlayerForFiveMinutesVanishesUnlessNamed() {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        ServerLevel level = player.level();
        Boot.server().setOverworldClockTime(1000);
        Mob skeleton = TestBoot.spawn(EntityTypes.SKELETON, level, 20, 64, 0);
        Mob named = TestBoot.spawn(EntityTypes.SKELETON, level, 20, 64, 4);
        Mob spider = TestBoot.spawn(EntityTypes.SPIDER, level, 20, 64, 8);
        named.setCustomName(Component.literal("Bones"));
        List.of(skeleton, named, spider).forEach(m -> m.setTarget(player));
        // 5990 ticks is just under five minutes (6000 ticks at 20 per second), so the skeleton is
        // still there.
        Boot.tick(5990);
        assertFalse(skeleton.isRemoved());
        Boot.tick(20);
        // After 6010 ticks the unnamed skeleton is gone. The named skeleton and the spider remain.
        assertEquals(List.of(true, false, false), List.of(skeleton.isRemoved(), named.isRemoved(), spider.isRemoved()));
        List.of(named, spider).forEach(Mob::discard);
    }

    @Test
    void deepUnderTheChaseGivesUpAfterAMinute() {
        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 40, 0.5);
        // The stone fills a 3x4x3 block except the column x = 3, z = 0 above y = 39. The zombie
        // stands in that one-wide shaft with a stone floor under it.
        for (BlockPos pos : BlockPos.betweenClosed(2, 39, -1, 4, 42, 1)) {
            if (pos.getX() != 3 || pos.getZ() != 0 || pos.getY() == 39) player.level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        }
        Mob deep = TestBoot.spawn(EntityTypes.ZOMBIE, player.level(), 3.5, 40, 0.5);
        deep.setTarget(player);
        Boot.tick(1190);
        // At 1190 ticks the zombie still targets the player.
        assertSame(player, deep.getTarget());
        Boot.tick(80);
        // By 1270 ticks the target is dropped, just past one minute (1200 ticks).
        assertNull(deep.getTarget());
        TestBoot.standAt(player.level(), 0.5, 64, 0.5);
        deep.setTarget(player);
        Boot.tick(1300);
        // With the player back on the surface at y = 64, the zombie keeps its target past 1300
        // ticks.
        assertSame(player, deep.getTarget());
        deep.discard();
    }

    @Test
    void ravagersCannotEnterTheUnderworld() {
        Mob below = TestBoot.spawn(EntityTypes.RAVAGER, Boot.server().getLevel(ModEntities.DEEP_UNDERWORLD), 0, 64, 0);
        Mob above = TestBoot.spawn(EntityTypes.RAVAGER, Boot.server().overworld(), 0, 64, 1100);
        // A ravager spawned in the deep underworld is removed at once. The overworld one stays.
        assertEquals(List.of(true, false), List.of(below.isRemoved(), above.isRemoved()));
        above.discard();
    }

    @Test
    void underworldBatsDiveAtSurvivalPlayersOnly() {
        ServerLevel underworld = Boot.server().getLevel(ModEntities.DEEP_UNDERWORLD);
        ServerPlayer player = TestBoot.standAt(underworld, 0.5, 64, 0.5);
        // The bat starts 6 blocks away and 2 above a survival player.
        Mob bat = TestBoot.spawn(EntityTypes.BAT, underworld, 6.5, 66, 0.5);
        Boot.tick(100);
        assertSame(player, bat.getTarget());
        float lost = player.getMaxHealth() - player.getHealth();
        // Within 100 ticks the bat targets the player and has dealt between 2 and 5 health.
        assertTrue(lost >= 2.0F && lost <= 5.0F, "lost " + lost);
        player.setGameMode(GameType.CREATIVE);
        player.setHealth(player.getMaxHealth());
        Boot.tick(60);
        // Once the player is in creative with full health, 60 more ticks cost nothing.
        assertEquals(player.getMaxHealth(), player.getHealth());
        bat.discard();
        ServerPlayer above = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        Mob overworldBat = TestBoot.spawn(EntityTypes.BAT, above.level(), 1.5, 65, 0.5);
        Boot.tick(60);
        // An overworld bat one block away takes no target and does no damage.
        assertNull(overworldBat.getTarget());
        assertEquals(above.getMaxHealth(), above.getHealth());
        overworldBat.discard();
    }
}
