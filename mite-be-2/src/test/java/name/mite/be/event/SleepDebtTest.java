/*
 * Tests sleep debt: how it grows over ticks and what effects it brings, why the bed refuses, how
 * sleeping relieves it and what it costs, the damage from staying at full debt, the coffee limit
 * and the /sleepdebt command. useBed sets the clock and debt, drains pending output, right-clicks
 * the bed at BED with an empty hand, ticks once and returns the messages that tick produced.
 * sleepOnCalmNight first finds a day whose night is not an insomnia night and puts a roof over the
 * bed, then calls useBed.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import homeostatic.common.water.WaterData;
import homeostatic.platform.Services;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SleepDebtTest {
    private static final BlockPos BED = new BlockPos(40, 64, 40);

    private static List<String> useBed(long time, int debt) {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.level().setBlockAndUpdate(BED, Blocks.RED_BED.defaultBlockState());
        Boot.server().setOverworldClockTime(time);
        SleepDebt.set(p, debt);
        // Drains earlier messages so that the returned list holds only the bed's reply.
        Boot.output();
        // Using an empty hand on the top face of the bed is the same interaction as right-clicking
        // it.
        p.gameMode.useItemOn(p, p.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(BED), Direction.UP, BED, false));
        Boot.tick(1);
        return Boot.output();
    }

    // A night without insomnia, under a roof: the player lies down at the given time of day.
    private static ServerPlayer sleepOnCalmNight(int timeOfDay, int debt) {
        // day is pre-incremented, so the first day tried is 2; for timeOfDay 13_500 that sets the
        // clock to 61_499. The loop ticks once and moves on a day while the sleeping percentage is
        // above 100, the value WorldRulesTest reads as insomnia.
        long day = 1;
        do {
            Boot.server().setOverworldClockTime(++day * 24_000 + timeOfDay - 1);
            Boot.tick(1);
        } while (InsomniaNights.getSleepingPercentage(Boot.server()) > 100);
        // Stone five blocks above the bed closes the shelter; without it the bed refuses with the
        // sealed-shelter message. An empty message list means the bed accepted the player.
        TestBoot.player().level().setBlockAndUpdate(BED.above(5), Blocks.STONE.defaultBlockState());
        assertEquals(List.of(), useBed(day * 24_000 + timeOfDay, debt));
        assertTrue(TestBoot.player().isSleeping());
        return TestBoot.player();
    }

    private static int water(ServerPlayer p) {
        return ((WaterData) Services.PLATFORM.getWaterCapabilty(p).get()).getWaterLevel();
    }

    @Test
    void debtGrowsEveryNineHundredTicksAndWearsThePlayerDown() {
        ServerPlayer p = TestBoot.player();
        // Effects are cleared first so that the asserts see only what the debt applies.
        List.of(MobEffects.SLOWNESS, MobEffects.WEAKNESS, MobEffects.MINING_FATIGUE).forEach(p::removeEffect);
        SleepDebt.set(p, 74);
        TestBoot.tickTo(900);
        // Debt rises by one per 900 ticks, so 74 becomes 75. At 75 the player has slowness and
        // weakness but not yet mining fatigue. At 100 the debt stays at 100 and mining fatigue is
        // added.
        assertEquals(75, SleepDebt.get(p));
        assertEquals(List.of(true, true, false), List.of(p.hasEffect(MobEffects.SLOWNESS), p.hasEffect(MobEffects.WEAKNESS), p.hasEffect(MobEffects.MINING_FATIGUE)));
        SleepDebt.set(p, 100);
        TestBoot.tickTo(900);
        assertEquals(100, SleepDebt.get(p));
        assertTrue(p.hasEffect(MobEffects.MINING_FATIGUE));
    }

    @Test
    void bedRefusesTooEarlyNotTiredOutsideAndDuringABloodMoon() {
        BloodMoonMobs.setForcedBloodMoonDay(-1);
        // 400_000 is day 16 (400_000 / 24_000 rounded down) at time of day 16_000, where the bed
        // answers that the player is on edge.
        assertEquals(List.of("You're too on edge to sleep right now"), useBed(400_000, 10));
        // Debt 19 at 14_000 is too little. Debt 30 at 36_000 (time of day 12_000) is too early. At
        // 38_000 (time of day 14_000) the only refusal left is the missing roof.
        assertEquals(List.of("You're not tired enough to sleep"), useBed(14_000, 19));
        assertEquals(List.of("It's not late enough to sleep yet"), useBed(36_000, 30));
        TestBoot.player().level().setBlockAndUpdate(BED.above(5), Blocks.AIR.defaultBlockState());
        assertEquals(List.of("You need a sealed shelter to sleep"), useBed(38_000, 30));
        assertFalse(TestBoot.player().isSleeping());
    }

    @Test
    void sleepingThroughTheNightRelievesDebtAndCostsFoodAndWater() {
        // Lying down at 13_500 with debt 80, the player is awake again after 101 ticks. Debt is
        // down to 17 (63 relieved), food has dropped from 20 to 14, and water is 8 lower.
        ServerPlayer p = sleepOnCalmNight(13_500, 80);
        p.getFoodData().setFoodLevel(20);
        int water = water(p);
        Boot.tick(101);
        assertFalse(p.isSleeping());
        assertEquals(List.of(17, 14, water - 8), List.of(SleepDebt.get(p), p.getFoodData().getFoodLevel(), water(p)));
        // Lying down later, at 19_000, relieves less: the same debt of 80 drops only to 57.
        p = sleepOnCalmNight(19_000, 80);
        Boot.tick(101);
        assertEquals(57, SleepDebt.get(p));
    }

    @Test
    void skippedNightRelievesSleepersFullyAndAwakePlayersALittle() {
        // A second player stays awake with debt 50 while the test player sleeps through the night.
        // The sleeper falls from 80 to 17, and the awake player falls from 50 to 30.
        ServerPlayer other = TestBoot.join("Other");
        SleepDebt.set(other, 50);
        ServerPlayer p = sleepOnCalmNight(14_000, 80);
        Boot.tick(101);
        other.connection.onDisconnect();
        assertEquals(List.of(17, 30), List.of(SleepDebt.get(p), SleepDebt.get(other)));
    }

    @Test
    void fullDebtForTooLongHurtsUnlessDebtDropsOrThePlayerSpectates() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.setAttached(ModAttachments.REGEN_POINTS, 0);
        TestBoot.tickTo(400);
        p.setHealth(20);
        SleepDebt.set(p, 100);
        // 95_990 deprived ticks plus the first 10-tick step reach 96_000, which is four days of
        // 24_000 ticks. Health is unchanged at that point and drops by 2 over the next step.
        p.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, 95_990);
        TestBoot.tickTo(10);
        assertEquals(20, p.getHealth());
        TestBoot.tickTo(10);
        assertEquals(18, p.getHealth());
        // A debt of 99 is below full, and one step resets the deprived counter to 0. At full debt,
        // switching to spectator for a step also resets it.
        SleepDebt.set(p, 99);
        TestBoot.tickTo(10);
        assertEquals(0, p.getAttached(ModAttachments.SLEEP_DEPRIVED_TICKS));
        SleepDebt.set(p, 100);
        p.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, 500);
        p.setGameMode(GameType.SPECTATOR);
        TestBoot.tickTo(10);
        p.setGameMode(GameType.SURVIVAL);
        assertEquals(0, p.getAttached(ModAttachments.SLEEP_DEPRIVED_TICKS));
    }

    @Test
    void chocolateCoffeeEasesDebtTwiceADayThenIsRefused() {
        ServerPlayer p = TestBoot.player();
        TestBoot.tickTo(900);
        // The clock is moved to 1_000 on day 50 and the debt is set to 40. Each coffee is used and
        // then drunk over 32 ticks.
        Boot.server().setOverworldClockTime(50 * 24_000 + 1_000);
        SleepDebt.set(p, 40);
        TestBoot.use(new ItemStack(ModItems.CHOCOLATE_COFFEE, 3));
        Boot.tick(32);
        TestBoot.use(p.getMainHandItem());
        Boot.tick(32);
        // Two drinks take the debt from 40 to 30, five each, and leave two glass bottles. A third
        // use on the same day fails, and the refusal is printed after the next tick.
        assertEquals(List.of(30, 2), List.of(SleepDebt.get(p), TestBoot.count(Items.GLASS_BOTTLE)));
        Boot.output();
        assertEquals(InteractionResult.FAIL, TestBoot.use(p.getMainHandItem()));
        Boot.tick(1);
        assertEquals(List.of("This wouldn't be good for me."), Boot.output());
    }

    @Test
    void sleepDebtCommandShowsTheDebtAndRefusesExtraArguments() {
        SleepDebt.set(TestBoot.player(), 42);
        // The command prints the debt out of 100 and refuses any argument.
        assertEquals(List.of("Sleep debt: 42/100"), TestBoot.run("/sleepdebt"));
        assertEquals(List.of("Unknown or incomplete command"), TestBoot.run("/sleepdebt 5"));
    }
}
