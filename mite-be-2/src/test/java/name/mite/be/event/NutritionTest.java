/*
 * Checks nutrition, food and water: meter decay, diet effects, what eating does, the food cap tied
 * to health, idle and movement costs, the welcome feed, changed item defaults and the nutrition
 * command. Before each test the shared player is set to level 70, marked as already fed and
 * stopped from flying, then one tick runs. diet sets both meters directly. walk moves the player
 * along a stone road one step per tick so movement costs can be measured.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import homeostatic.common.water.WaterData;
import homeostatic.platform.Services;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NutritionTest {
    // Farmer's Delight's hamburger, registered as that mod would before the game starts.
    private static final Item HAMBURGER = Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("farmersdelight", "hamburger"),
            new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(11).saturationModifier(0.8F).build())));

    private ServerPlayer p;

    @BeforeEach
    void tenHeartsFedAndWelcomed() {
        p = TestBoot.player();
        // Level 70 gives ten hearts, a maximum of 20 health.
        p.experienceLevel = 70;
        // Marking the welcome feed as given stops it refilling food during the tests.
        p.setAttached(ModAttachments.WELCOME_FEED_GRANTED, true);
        p.getAbilities().flying = false;
        Boot.tick(1);
    }

    private void diet(int protein, int phyto) {
        NutritionSystem.setProtein(p, protein);
        NutritionSystem.setPhytonutrients(p, phyto);
    }

    // Along a stone road, one step per tick (the jump to its start is made in the air).
    private void walk(int steps, double step, boolean sprint) {
        // The road covers x 200 to 999, enough for 100 steps of 7 blocks from x = 200.5 (ending at
        // 900.5).
        for (int x = 200; x < 1000; x++) p.level().setBlockAndUpdate(new BlockPos(x, 63, 300), Blocks.STONE.defaultBlockState());
        // Flying during the move to the start keeps that jump from counting as a walk.
        p.getAbilities().flying = true;
        p.setPos(200.5, 64, 300.5);
        Boot.tick(2);
        p.getAbilities().flying = false;
        p.setSprinting(sprint);
        for (int i = 0; i < steps; i++) {
            // Each step moves the player by step blocks along x, with one tick to count it.
            p.setPos(p.getX() + step, 64, 300.5);
            Boot.tick(1);
        }
    }

    @Test
    void mealsDecayEveryThirtySecondsAndAnUnevenDietHarms() {
        diet(100, 35);
        TestBoot.tickTo(600);
        // After 30 seconds each meter drops by 1. A gap of 65 brings an unbalanced diet but not
        // malnutrition.
        assertEquals(List.of(99, 34, true, false), List.of(NutritionSystem.getProtein(p), NutritionSystem.getPhytonutrients(p),
                p.hasEffect(ModMobEffects.UNBALANCED_DIET), p.hasEffect(ModMobEffects.MALNUTRITION)));
        diet(0, 50);
        TestBoot.tickTo(600);
        // Protein stays at its floor of 0, phytonutrients stay at 50, and a gap of 50 gives no
        // unbalanced diet.
        assertEquals(List.of(0, 50, false), List.of(NutritionSystem.getProtein(p), NutritionSystem.getPhytonutrients(p), p.hasEffect(ModMobEffects.UNBALANCED_DIET)));
        diet(5, 100);
        TestBoot.tickTo(600);
        // Protein at 5 against 100 phytonutrients brings malnutrition and hunger.
        assertTrue(p.hasEffect(ModMobEffects.MALNUTRITION) && p.hasEffect(MobEffects.HUNGER));
    }

    @Test
    void eatingAddsNutritionAndOverflowComesOffTheOtherMeter() {
        TestBoot.tickTo(600);
        diet(95, 100);
        p.getFoodData().setFoodLevel(10);
        TestBoot.use(new ItemStack(Items.COOKED_BEEF));
        // 32 ticks is the time eating takes.
        Boot.tick(32);
        // Protein stops at 100 and phytonutrients fall from 100 to 65. Food goes from 10 to 16,
        // beef's changed nutrition of 6.
        assertEquals(List.of(100, 65, 16), List.of(NutritionSystem.getProtein(p), NutritionSystem.getPhytonutrients(p), p.getFoodData().getFoodLevel()));
        diet(100, 50);
        TestBoot.use(new ItemStack(Items.CARROT));
        Boot.tick(32);
        // The carrot adds 5 phytonutrients, 50 to 55.
        assertEquals(55, NutritionSystem.getPhytonutrients(p));
    }

    @Test
    void foodBarIsBoundToHeartsAndSprintingNeedsNoFood() {
        p.experienceLevel = 0;
        p.getFoodData().setFoodLevel(20);
        Boot.tick(1);
        // At level 0 maximum health is 6, and food set to 20 is cut to 6 to match.
        assertEquals(List.of(6.0F, 6), List.of(p.getMaxHealth(), p.getFoodData().getFoodLevel()));
        // With food already at its cap the bread cannot be eaten.
        assertEquals(InteractionResult.FAIL, TestBoot.use(new ItemStack(Items.BREAD)));
        p.getFoodData().setFoodLevel(0);
        p.setSprinting(true);
        Boot.tick(1);
        // Sprinting continues with an empty food bar.
        assertTrue(p.isSprinting());
        p.experienceLevel = 70;
        Boot.tick(1);
        // Back at level 70, maximum health returns to 20.
        assertEquals(20.0F, p.getMaxHealth());
    }

    @Test
    void idlePlayerLosesFoodOnAFlatAndARandomClock() {
        TestBoot.tickTo(2400);
        p.getFoodData().setFoodLevel(20);
        p.getFoodData().setSaturation(10);
        Boot.tick(2399);
        // Saturation stays at 10 for 2399 ticks.
        assertEquals(10, p.getFoodData().getSaturationLevel());
        Boot.tick(1);
        // On tick 2400 it loses 3.
        assertEquals(7, p.getFoodData().getSaturationLevel());
        Boot.tick(1200);
        int food = p.getFoodData().getFoodLevel();
        // After another 1200 ticks food has dropped by a random 2 to 5 from 20.
        assertTrue(food <= 18 && food >= 15, "food " + food);
    }

    @Test
    void walkingCostsExhaustionAndSprintingCostsWater() {
        float exhaustion = p.getFoodData().getExhaustionLevel();
        walk(50, 1.0, false);
        // Fifty one-block walking steps add 1.0 exhaustion, 0.02 per block.
        assertEquals(exhaustion + 1.0F, p.getFoodData().getExhaustionLevel(), 0.01F);
        WaterData water = (WaterData) Services.PLATFORM.getWaterCapabilty(p).get();
        water.setWaterLevel(20);
        walk(100, 7.0, true);
        // 700 sprinted blocks (100 × 7) use 5 water, 20 to 15, and add no exhaustion.
        assertEquals(15, water.getWaterLevel());
        assertEquals(exhaustion + 1.0F, p.getFoodData().getExhaustionLevel(), 0.01F);
        p.setSprinting(false);
        p.setPos(200.5, 64, 300.5);
        Boot.tick(2);
        assertEquals(15, water.getWaterLevel());
        // Jumping back to the road's start costs neither water nor exhaustion.
        assertEquals(exhaustion + 1.0F, p.getFoodData().getExhaustionLevel(), 0.01F);
    }

    @Test
    void newPlayerIsFedOnceAfterAMinuteOnline() {
        p.setAttached(ModAttachments.WELCOME_FEED_GRANTED, false);
        p.setAttached(ModAttachments.WELCOME_FEED_TICKS, 1198);
        p.getFoodData().setFoodLevel(2);
        // The counter moves from 1198 to 1199 and nothing is given yet.
        Boot.tick(1);
        assertEquals(2, p.getFoodData().getFoodLevel());
        // Reading the output here clears earlier messages, so the next read shows only the
        // welcome.
        Boot.output();
        Boot.tick(1);
        assertEquals(List.of("Welcome! You have been fed for your first steps."), Boot.output());
        // On the counter's 1200th tick, one minute, food is filled to 20.
        assertEquals(20, p.getFoodData().getFoodLevel());
        p.getFoodData().setFoodLevel(2);
        Boot.tick(1);
        // Food set to 2 again stays at 2, so the feed is given once.
        assertEquals(2, p.getFoodData().getFoodLevel());
    }

    @Test
    void itemDefaultsAreOverridden() {
        // Cooked beef gives 6, bread 4, and the registered hamburger 6.
        assertEquals(List.of(6, 4, 6), List.of(new ItemStack(Items.COOKED_BEEF).get(DataComponents.FOOD).nutrition(),
                new ItemStack(Items.BREAD).get(DataComponents.FOOD).nutrition(), new ItemStack(HAMBURGER).get(DataComponents.FOOD).nutrition()));
        // Cooked beef stacks to 16.
        assertEquals(16, new ItemStack(Items.COOKED_BEEF).getMaxStackSize());
        assertTrue(new ItemStack(Items.ENDER_EYE).get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        // Netherite nuggets are accepted for repairing a netherite chestplate.
        assertTrue(new ItemStack(Items.NETHERITE_CHESTPLATE).get(DataComponents.REPAIRABLE).items().contains(BuiltInRegistries.ITEM.wrapAsHolder(ModItems.NETHERITE_NUGGET)));
    }

    @Test
    void nutritionCommandShowsBothMetersAndRefusesExtraArguments() {
        diet(90, 40);
        // The difference is protein minus phytonutrients: 90 − 40 = 50.
        assertEquals(List.of("Protein: 90/100, Phytonutrients: 40/100, difference: 50"), TestBoot.run("/nutrition"));
        // An extra argument makes the command unknown.
        assertEquals(List.of("Unknown or incomplete command"), TestBoot.run("/nutrition all"));
    }
}
