/*
 * Checks how the mod treats mobs during a blood moon: load-time buffs and weapons, ring-shaped
 * surface spawns, the ravager option, dropping a ravager charge goal, and Moon Essence drops. The
 * load helper sets the clock and spawns at (5, 64, 5), and speed turns a missing Speed effect into
 * -1 so that comparisons stay simple. The spawns and essence helpers each leave the world changed,
 * with a stone floor in the first case and dropped items removed in the second.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.notunanancyowen.mait.goals.RavagerChargeAttackGoal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.item.ModItems;
import name.mite.be.mixin.MobGoalAccessor;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.goal.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class BloodMoonMobsTest {
    private static <T extends Mob> T load(EntityType<T> type, long time) {
        return spawn(type, clock(time).overworld(), 5, 64, 5);
    }

    private static int speed(Mob mob) {
        return mob.hasEffect(MobEffects.SPEED) ? mob.getEffect(MobEffects.SPEED).getAmplifier() : -1;
    }

    @Test
    void monstersLoadingDuringABloodMoonAreBuffed() {
        // Tick 400 000 is inside the blood moon, so a zombie loads with Speed amplifier 2 for 12
        // 000 ticks, Resistance 0 and an iron weapon.
        Mob zombie = load(EntityTypes.ZOMBIE, 400_000);
        assertEquals(List.of(2, 12_000, 0), List.of(speed(zombie), zombie.getEffect(MobEffects.SPEED).getDuration(), zombie.getEffect(MobEffects.RESISTANCE).getAmplifier()));
        assertTrue(zombie.getMainHandItem().is(Items.IRON_SWORD) || zombie.getMainHandItem().is(Items.IRON_SPEAR));
        Mob creeper = load(EntityTypes.CREEPER, 400_000);
        // Creepers and cows are not buffed on load. The creeper gains Speed 2 within 20 ticks, so
        // creepers are handled later by a tick pass.
        assertTrue(speed(creeper) < 2 && speed(load(EntityTypes.COW, 400_000)) < 2);
        Boot.tick(20);
        assertEquals(2, speed(creeper));

        // Tick 390 000 is before the blood moon, which starts at 396 500. After the clock moves to
        // 396 499, one tick reaches the start and the skeleton is buffed.
        Mob skeleton = load(EntityTypes.SKELETON, 390_000);
        Mob armed = load(EntityTypes.ZOMBIE, 390_000);
        armed.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
        Boot.tick(1);
        assertTrue(speed(skeleton) < 2);
        clock(396_499);
        Boot.tick(1);
        assertEquals(2, speed(skeleton));
        // A zombie already holding something keeps it, because the weapon is only handed out to
        // empty hands.
        assertTrue(armed.getMainHandItem().is(Items.STICK));
    }

    // Mobs spawned around the player on a stone floor over that many blood-moon nights.
    private static List<Mob> spawns(int nights) {
        // Lays a 69 by 69 stone floor at y 63, covering radius 34 around the origin, so the whole
        // spawn ring of 23 to 33 blocks has ground.
        for (int x = -34; x <= 34; x++) for (int z = -34; z <= 34; z++) put(Boot.server().overworld(), x, 63, z, Blocks.STONE);
        standAt(Boot.server().overworld(), 64);
        List<Mob> mobs = new ArrayList<>();
        // The listener collects every mob that loads while the nights run.
        ServerEntityEvents.ENTITY_LOAD.register((e, l) -> { if (e instanceof Mob mob) mobs.add(mob); });
        for (int night = 0; night < nights; night++) {
            // Each night restarts at the blood moon's first tick and runs 10 000 ticks, which
            // stays inside the window of 11 500 ticks.
            clock(396_500);
            Boot.tick(10_000);
        }
        return List.copyOf(mobs);
    }

    @Test
    void bloodMoonSpawnsTableMobsOnTheSurfaceWithPoweredCreepers() {
        List<Mob> mobs = spawns(2);
        Set<EntityType<?>> table = Set.of(EntityTypes.WITCH, EntityTypes.VINDICATOR, EntityTypes.VEX, EntityTypes.WITHER_SKELETON,
                EntityTypes.CREEPER, EntityTypes.SKELETON, EntityTypes.SKELETON_HORSE);
        assertTrue(mobs.size() > 30 && mobs.stream().anyMatch(m -> m instanceof Creeper));
        for (Mob mob : mobs) {
            // Horizontal distance is taken from (0.5, 0.5), and every spawn must lie 23 to 33
            // blocks out, at y 64 or higher.
            double d = Math.hypot(mob.getX() - 0.5, mob.getZ() - 0.5);
            assertTrue(table.contains(mob.getType()) && d >= 23 && d <= 33 && mob.getY() >= 64);
            if (mob instanceof Creeper creeper) assertTrue(creeper.isPowered());
            // Skeletons from the table are always mounted on skeleton horses.
            if (mob.getType() == EntityTypes.SKELETON) assertEquals(EntityTypes.SKELETON_HORSE, mob.getVehicle().getType());
        }
    }

    @Test
    void ravagersLoseMaitsChargeGoalOnLoad() {
        ServerLevel level = TestBoot.player().level();
        Ravager ravager = EntityTypes.RAVAGER.create(level, EntitySpawnReason.EVENT);
        GoalSelector goals = ((MobGoalAccessor) ravager).mitebe2$getGoalSelector();
        // The anonymous subclass stays and the plain charge goal is removed, so removal matches
        // the exact goal class, not subclasses.
        RavagerChargeAttackGoal other = new RavagerChargeAttackGoal(ravager) {};
        goals.addGoal(1, new RavagerChargeAttackGoal(ravager));
        goals.addGoal(2, other);
        // Goals are stripped when the ravager is added to the level, which is why they are put in
        // first.
        level.addFreshEntity(ravager);
        assertEquals(List.of(other), goals.getAvailableGoals().stream().map(WrappedGoal::getGoal).toList());
    }

    @Test
    void ravagerSwitchShowsSetsRefusesAndBringsRavagers() {
        devMode(false);
        assertEquals(List.of("Blood moon ravagers: off"), TestBoot.run("/bloodmoonravagers"));
        assertEquals(REFUSED, TestBoot.run("/bloodmoonravagers true"));
        devMode(true);
        assertEquals(List.of("Invalid bool, expected true or false but found 'yes'"), TestBoot.run("/bloodmoonravagers yes"));
        assertEquals(List.of("Blood moon ravagers set to on"), TestBoot.run("/bloodmoonravagers true"));
        assertEquals(List.of("Blood moon ravagers: on"), TestBoot.run("/bloodmoonravagers"));
        List<EntityType<?>> types = spawns(1).stream().<EntityType<?>>map(Mob::getType).toList();
        // With ravagers on, ravagers appear in the spawns and vindicators and vexes do not, so
        // they take the place of that part of the table.
        assertTrue(types.contains(EntityTypes.RAVAGER) && !types.contains(EntityTypes.VINDICATOR) && !types.contains(EntityTypes.VEX));
        // Switches ravagers back off so later spawn tests see the usual table.
        TestBoot.run("/bloodmoonravagers false");
    }

    // Moon Essence dropped by 100 zombies killed at that time by the player or by magic.
    private static long essence(long time, boolean byPlayer) {
        ServerLevel level = TestBoot.player().level();
        for (int i = 0; i < 100; i++) {
            // Damage of 1e6 kills each zombie outright. The damage source decides whether the
            // death counts as a kill by the player.
            load(EntityTypes.ZOMBIE, time).hurtServer(level, byPlayer ? level.damageSources().playerAttack(TestBoot.player()) : level.damageSources().magic(), 1e6f);
        }
        // Drops are collected within nine blocks of the spawn point and then removed, so each call
        // counts only its own hundred zombies.
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(5, 64, 5)).inflate(9), e -> true);
        items.forEach(level::removeEntity);
        return items.stream().filter(e -> e.getItem().is(ModItems.MOON_ESSENCE)).count();
    }

    @Test
    void monstersKilledByAPlayerUnderABloodMoonMayDropMoonEssence() {
        long drops = essence(400_000, true);
        // About 100 kills should give a few essences but fewer than 30. None may drop outside a
        // blood moon or from magic deaths.
        assertTrue(drops > 0 && drops < 30);
        assertEquals(0, essence(380_000, true));
        assertEquals(0, essence(400_000, false));
    }
}
