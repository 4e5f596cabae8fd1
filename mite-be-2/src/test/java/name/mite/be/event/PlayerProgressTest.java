/*
 * Checks player progression by setting the test player's attachments and fields directly, ticking
 * the booted server through Boot and TestBoot, and reading back health, attributes, command
 * output, experience, game mode and inventory. Each test sets the attachment values it relies on
 * before ticking. Several tests restore what they changed, such as inventory, game mode or the
 * dev-mode property, before they end.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class PlayerProgressTest {
    @Test
    void healthRegeneratesFasterWithRegenPointsButNotOnAnUnevenDiet() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.setAttached(ModAttachments.REGEN_POINTS, 10);
        NutritionSystem.setProtein(p, 100);
        NutritionSystem.setPhytonutrients(p, 100);
        p.removeEffect(ModMobEffects.UNBALANCED_DIET);
        // After TestBoot.tickTo(300), the heal is checked across exactly 300 more ticks. With 10
        // regeneration points, health is still 10 after 299 ticks and 11 after the 300th.
        TestBoot.tickTo(300);
        p.setHealth(10);
        Boot.tick(299);
        assertEquals(10, p.getHealth());
        Boot.tick(1);
        assertEquals(11, p.getHealth());
        // Phytonutrients at 30 against protein at 100 make the diet uneven. Health then stays at
        // 11 across the next 300-tick wait, although the regeneration points have not changed.
        NutritionSystem.setPhytonutrients(p, 30);
        TestBoot.tickTo(300);
        assertEquals(11, p.getHealth());
    }

    @Test
    void skillPointsSpeedUpMiningAndStrengthenHitsAndStatsListsThem() {
        ServerPlayer p = TestBoot.player();
        p.setAttached(ModAttachments.MINING_SPEED_POINTS, 10);
        p.setAttached(ModAttachments.ATTACK_DAMAGE_POINTS, 10);
        p.setAttached(ModAttachments.CRAFTING_SPEED_POINTS, 0);
        p.setAttached(ModAttachments.REGEN_POINTS, 3);
        Boot.tick(1);
        // Mining speed points give a block-break modifier of 0.05 each, so 10 points give 0.5,
        // which /stats shows as +50%.
        assertEquals(0.5, p.getAttribute(Attributes.BLOCK_BREAK_SPEED).getModifier(MiteBe2.id("skill_mining_speed_bonus")).amount(), 1e-9);
        // Attack damage points add 0.1 each, so 10 points add 1 to the player's base of 1.0,
        // giving 2.0.
        assertEquals(2.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        // /stats prints one line per skill as points/20 with the bonus. Regeneration is worth 0.5s
        // per point, so 3 points read +1.5s. Any argument makes the command fail.
        assertEquals(List.of("Mining Speed: 10/20 (+50% mining speed)", "Attack Damage: 10/20 (+1 attack damage)",
                "Crafting Speed: 0/20 (+0% crafting speed)", "Regeneration Rate: 3/20 (+1.5s faster heal interval)"), TestBoot.run("/stats"));
        assertEquals(List.of("Unknown or incomplete command"), TestBoot.run("/stats all"));
    }

    @Test
    void xpCommandShowsLevelAndProgress() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 3;
        p.experienceProgress = 0.5F;
        // Level 3 needs 13 XP for the next level (2 × 3 + 7 on the vanilla curve). Progress 0.5 is
        // 6.5 of them, which is printed as 7.
        assertEquals(List.of("Level 3 (7/13 XP to the next level)"), TestBoot.run("/xp"));
        assertEquals(List.of("Unknown or incomplete command"), TestBoot.run("/xp 5"));
    }

    @Test
    void usingAMineralTurnsItIntoExperienceMoreWithTheDiamondArtifact() {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        int xp = p.totalExperience;
        // Using a stack of two diamonds reports SUCCESS, consumes one diamond and grants 200
        // experience.
        assertEquals(InteractionResult.SUCCESS, TestBoot.use(new ItemStack(Items.DIAMOND, 2)));
        assertEquals(List.of(200, 1), List.of(p.totalExperience - xp, TestBoot.count(Items.DIAMOND)));
        p.getInventory().add(new ItemStack(Talismans.item(TalismanType.DIAMOND)));
        // With the diamond talisman anywhere in the inventory, one emerald raises the total gain
        // from 200 to 245, so the emerald adds 45. A stick is not turned into experience and
        // returns PASS.
        TestBoot.use(new ItemStack(Items.EMERALD));
        assertEquals(245, p.totalExperience - xp);
        assertEquals(InteractionResult.PASS, TestBoot.use(new ItemStack(Items.STICK)));
        p.getInventory().clearContent();
    }

    @Test
    void personalClockCountsTheDaysThePlayerIsOnline() {
        ServerPlayer p = TestBoot.player();
        // One tick past 23_999 personal ticks reaches 24_000, which PersonalClock.day reports as
        // day 1.
        p.setAttached(ModAttachments.PERSONAL_TICKS, 23_999L);
        Boot.tick(1);
        assertEquals(List.of(24_000L, 1L), List.of(p.getAttached(ModAttachments.PERSONAL_TICKS), PersonalClock.day(p)));
    }

    @Test
    void creativeModeFallsBackToSurvivalOutsideDevMode() {
        ServerPlayer p = TestBoot.player();
        p.setGameMode(GameType.CREATIVE);
        Boot.tick(1);
        assertEquals(GameType.SURVIVAL, p.gameMode());
        // The dev-mode property is set only around the tick that checks game mode, and it is
        // cleared again before the assert, so creative survives that one tick. The last line puts
        // the player back in survival.
        System.setProperty("mitebe2.devMode", "true");
        p.setGameMode(GameType.CREATIVE);
        Boot.tick(1);
        System.clearProperty("mitebe2.devMode");
        assertEquals(GameType.CREATIVE, p.gameMode());
        p.setGameMode(GameType.SURVIVAL);
    }

    @Test
    void firstJoinGivesOneLeatherBackpack() {
        // Clearing the flag makes the next join count as a first join, and that join gives one
        // leather backpack. The second reconnect leaves none counted.
        TestBoot.player().setAttached(ModAttachments.STARTER_BACKPACK_GIVEN, false);
        Boot.reconnect(true);
        assertEquals(1, TestBoot.count(ModItems.LEATHER_BACKPACK));
        Boot.reconnect(true);
        assertEquals(0, TestBoot.count(ModItems.LEATHER_BACKPACK));
    }

    @Test
    void cleanWaterCoolsThePlayerForAMinute() {
        ServerPlayer p = TestBoot.player();
        TestBoot.use(new ItemStack(ModItems.DISINFECTED_WATER));
        // After using disinfected water and waiting 41 ticks, the cool-water counter reads 1190,
        // which is ten below a minute of 1200 ticks.
        Boot.tick(41);
        assertEquals(1190, p.getAttached(ModAttachments.COOL_WATER_TICKS));
    }
}
