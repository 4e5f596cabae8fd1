/*
 * Tests right-click items: the attribute tome, the day crystal, the ritual knife, and drinks that
 * fill Homeostatic water. use() empties the message buffer, uses one item, runs the given number
 * of ticks and returns the player for the assertions.
 */
package name.mite.be.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import homeostatic.common.water.WaterData;
import homeostatic.platform.Services;
import name.mite.be.TestBoot;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.SleepDebt;
import name.mite.be.stats.StatType;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class UseItemsTest {
    static ServerPlayer use(Item item, int ticks) {
        Boot.output();
        TestBoot.use(new ItemStack(item));
        Boot.tick(ticks);
        return TestBoot.player();
    }

    @Test
    void attributeTomeTakesThirtyLevelsForAPointInASkillBelowItsCap() {
        ServerPlayer p = TestBoot.player();
        // Caps every stat except regen rate, which starts at 3, so regen is the only stat the tome
        // can raise.
        for (StatType type : StatType.all()) type.setPoints(p, type == StatType.REGEN_RATE ? 3 : StatType.MAX_POINTS);
        p.experienceLevel = 29;
        // At 29 levels the tome does nothing: regen stays 3 and no levels are spent.
        use(ModItems.ATTRIBUTE_TOME, 1);
        assertEquals(List.of(3, 29), List.of(StatType.REGEN_RATE.getPoints(p), p.experienceLevel));
        p.experienceLevel = 31;
        use(ModItems.ATTRIBUTE_TOME, 1);
        // At 31 levels the tome spends 30, leaving 1, raises regen to 4 and is used up.
        assertEquals(List.of(4, 1, true), List.of(StatType.REGEN_RATE.getPoints(p), p.experienceLevel, p.getMainHandItem().isEmpty()));
        StatType.REGEN_RATE.setPoints(p, StatType.MAX_POINTS);
        p.experienceLevel = 31;
        use(ModItems.ATTRIBUTE_TOME, 1);
        // With every stat capped, the tome only reports this message.
        assertEquals(List.of("Every skill is already at its cap."), Boot.output());
    }

    @Test
    void dayCrystalSkipsOnlyTheNightAndRelievesSleepDebt() {
        SleepDebt.set(TestBoot.player(), 60);
        // Clock 30,000 is day 1 at time 6,000, which is daytime, so the crystal refuses.
        Boot.server().setOverworldClockTime(24000 + 6000);
        use(ModItems.DAY_CRYSTAL, 1);
        assertEquals(List.of("The crystal only answers at night."), Boot.output());
        // Clock 37,000 is day 1 at time 13,000. The crystal jumps the clock to 48,000, the start
        // of day 2, lowers sleep debt from 60 to 7 and is consumed.
        Boot.server().setOverworldClockTime(24000 + 13000);
        ServerPlayer p = use(ModItems.DAY_CRYSTAL, 0);
        assertEquals(List.of(48000L, 7, true), List.of(Boot.server().overworldClockTime(), SleepDebt.get(p), p.getMainHandItem().isEmpty()));
    }

    @Test
    void ritualKnifeCostsNineHeartsDropsRitualFleshAndCallsABloodMoonOnlyBeforeNightfall() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        p.snapTo(0.5, 64, 0.5, 0, 0);
        Boot.tick(1);
        p.setHealth(20);
        // Starts with a forced blood-moon day of -1. A use at nightfall (time 13,000 on day 5)
        // must leave it at -1.
        BloodMoonMobs.setForcedBloodMoonDay(-1);
        Boot.server().setOverworldClockTime(5 * 24000 + 13000);
        use(ModItems.RITUAL_KNIFE, 40);
        // Nine hearts are 18 health, so 20 drops to 2, within a tolerance of 0.5.
        assertEquals(2, p.getHealth(), 0.5);
        assertEquals(-1, BloodMoonMobs.forcedBloodMoonDay());
        assertTrue(TestBoot.drops(p.blockPosition()).get(0).is(ModItems.RITUAL_FLESH));
        p.setHealth(20);
        // A use at time 1,000 on day 6, before nightfall, forces the blood moon for that same day.
        Boot.server().setOverworldClockTime(6 * 24000 + 1000);
        use(ModItems.RITUAL_KNIFE, 40);
        assertEquals(6, BloodMoonMobs.forcedBloodMoonDay());
    }

    @Test
    void drinksGiveHomeostaticWater() {
        WaterData water = Services.PLATFORM.getWaterCapabilty(TestBoot.player()).orElseThrow();
        water.setWaterLevel(10);
        // Disinfected water raises the water level from 10 to 14 and leaves a glass bottle.
        assertTrue(use(ModItems.DISINFECTED_WATER, 32).getMainHandItem().is(Items.GLASS_BOTTLE));
        assertEquals(14, water.getWaterLevel());
        // The water bag adds another 4, reaching 18, and loses one durability instead of being
        // consumed.
        assertEquals(1, use(ModItems.WATER_BAG, 32).getMainHandItem().getDamageValue());
        assertEquals(18, water.getWaterLevel());
    }
}
