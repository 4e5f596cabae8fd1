/*
 * Checks talismans. Carried talismans grant stat changes, effects and refusal of ender pearl
 * damage, whether they sit in the inventory, in the off hand, in the equipped bag slot or inside a
 * bag in the inventory. carrying resets the player to a known state on solid ground with only the
 * given stacks, so each check starts from a fixed set of carried items. Other tests cover timed
 * passives and drop chances from zombie kills on a normal and a blood moon night. They also cover
 * hooks that change incoming hits, shield wear, golden apple healing and experience orbs.
 */
package name.mite.be.talisman;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.event.BloodMoonMobs;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TalismanTest {
    static ItemStack talisman(TalismanType type) {
        return new ItemStack(Talismans.item(type));
    }

    static ItemStack bag(TalismanType... types) {
        ItemStack bag = new ItemStack(Talismans.TALISMAN_BAG);
        // The bag holds its talismans as bundle contents, one item of each type given.
        bag.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(List.of(types).stream().map(t -> new ItemStackTemplate(Talismans.item(t))).toList()));
        return bag;
    }

    // The player carries just these stacks (from the second inventory row on), for one tick.
    static ServerPlayer carrying(ItemStack... stacks) {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        // A bag left in the equipped slot would still count as carried, as the first test shows,
        // so it is emptied too.
        EquippedTalismanBagContainer.set(p, ItemStack.EMPTY);
        // Stone goes under the player so it stands on ground during the ticks that follow.
        p.level().setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        p.snapTo(0.5, 64, 0.5, 0, 0);
        // Stacks start at slot 9, so the hotbar, and with it the main hand, stays empty.
        for (int i = 0; i < stacks.length; i++) p.getInventory().setItem(9 + i, stacks[i]);
        // One tick lets carried talismans apply or remove their passives.
        Boot.tick(1);
        return p;
    }

    @Test
    void carriedTalismansGiveTheirPassivesFromInventoryOffHandAndBags() {
        ServerPlayer p = TestBoot.player();
        p.removeEffect(MobEffects.FIRE_RESISTANCE);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        p.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, 200, 2));
        p.setItemInHand(InteractionHand.OFF_HAND, talisman(TalismanType.LAVA));
        EquippedTalismanBagContainer.set(p, bag(TalismanType.WITCH, TalismanType.GUARDIAN));
        p.getInventory().setItem(9, talisman(TalismanType.BUNNY));
        p.getInventory().setItem(10, bag(TalismanType.TARANTULA, TalismanType.ENDER));
        Boot.tick(1);
        // Base speed 0.1 and attack 1.0 become 0.105 and 2.0 with all of these carried. Speed is
        // rounded to six places because the attribute sum is a double.
        assertEquals(List.of(0.105, 2.0), List.of(Math.round(p.getAttributeValue(Attributes.MOVEMENT_SPEED) * 1e6) / 1e6, p.getAttributeValue(Attributes.ATTACK_DAMAGE)));
        // Fire resistance is given, poison is cleared and mining fatigue drops from amplifier 2 to
        // 1.
        assertEquals(List.of(true, false, 1), List.of(p.hasEffect(MobEffects.FIRE_RESISTANCE), p.hasEffect(MobEffects.POISON), p.getEffect(MobEffects.MINING_FATIGUE).getAmplifier()));
        // Ender pearl damage is refused while these are carried, and taken again once nothing is.
        assertFalse(p.hurtServer(p.level(), new DamageSource(DamageTypes.ENDER_PEARL), 1));
        carrying();
        // With nothing carried, both attributes drop back to their base values.
        assertEquals(List.of(0.1, 1.0), List.of(p.getAttributeValue(Attributes.MOVEMENT_SPEED), p.getAttributeValue(Attributes.ATTACK_DAMAGE)));
        assertTrue(p.hurtServer(p.level(), new DamageSource(DamageTypes.ENDER_PEARL), 1));
    }

    @Test
    void heartOfTheSeaKeepsAirTwentySecondsAndRedstoneHealsFiveHeartsInSleep() {
        ServerPlayer p = carrying(new ItemStack(Items.HEART_OF_THE_SEA), talisman(TalismanType.REDSTONE));
        // Water at eye height puts the player's head under water.
        p.level().setBlock(BlockPos.containing(p.getEyePosition()), Blocks.WATER.defaultBlockState(), 3);
        p.setAirSupply(10);
        Boot.tick(1);
        // Air is refilled to full on the next tick.
        assertEquals(p.getMaxAirSupply(), p.getAirSupply());
        Boot.tick(400);
        p.setAirSupply(10);
        Boot.tick(1);
        // After 400 more ticks, twenty seconds, the refill no longer happens.
        assertTrue(p.getAirSupply() <= 10);
        p.level().setBlock(BlockPos.containing(p.getEyePosition()), Blocks.AIR.defaultBlockState(), 3);

        p.experienceLevel = 70;
        Boot.tick(1);
        p.setHealth(2);
        p.startSleeping(p.blockPosition());
        Boot.tick(200);
        // From 2 health, 200 ticks of sleep bring the player to about 12, five hearts more.
        assertEquals(12, p.getHealth(), 1);
        p.stopSleeping();
        // carrying returns the same player, now holding only the mooshroom talisman.
        carrying(talisman(TalismanType.MOOSHROOM)).getFoodData().setFoodLevel(6);
        p.getFoodData().setSaturation(0);
        TestBoot.tickTo(900);
        // Saturation has risen from 0 to 1 while the food level was set to 6.
        assertEquals(1, p.getFoodData().getSaturationLevel());
    }

    @Test
    void talismansDropFromPlayerKillsOnly() {
        BloodMoonMobs.setForcedBloodMoonDay(-1);
        // A day is 24000 ticks, so this is tick 1000 of day 3.
        Boot.server().setOverworldClockTime(3 * 24000 + 1000);
        assertEquals(0, kills(false, TalismanType.ZOMBIE));
        long talismans = kills(true, TalismanType.ZOMBIE);
        // Out of 500 player kills, at least one zombie talisman drops but fewer than 30; kills not
        // made by the player drop none.
        assertTrue(talismans > 0 && talismans < 30, talismans + " of 500");
        BloodMoonMobs.setForcedBloodMoonDay(3);
        Boot.server().setOverworldClockTime(3 * 24000 + 18000);
        // With the blood moon forced to day 3 and the clock at 18000 into that day, player kills
        // also drop rotten talismans.
        assertTrue(kills(true, TalismanType.ROTTEN) > 0);
    }

    // Kills 500 zombies at the player, by the player or not, and counts the talismans of this type they drop.
    static long kills(boolean byPlayer, TalismanType type) {
        ServerPlayer p = carrying();
        TestBoot.drops(p.blockPosition());
        for (int i = 0; i < 500; i++) {
            Zombie zombie = EntityTypes.ZOMBIE.create(p.level(), EntitySpawnReason.COMMAND);
            zombie.setPos(p.getX(), p.getY(), p.getZ());
            // At 1 health, a single hit from the player or a generic kill finishes each zombie.
            zombie.setHealth(1);
            if (byPlayer) p.attack(zombie);
            else zombie.hurtServer(p.level(), p.level().damageSources().genericKill(), 1);
        }
        // Drops are collected at the player's block, where every zombie was placed.
        return TestBoot.drops(p.blockPosition()).stream().filter(s -> s.is(Talismans.item(type))).count();
    }

    @Test
    void hooksCutZombieHitsSpareShieldsAndAddToApplesAndOrbs() {
        ServerPlayer p = carrying();
        Zombie zombie = EntityTypes.ZOMBIE.create(p.level(), EntitySpawnReason.COMMAND);
        // A zombie hit set to 1 damage costs a full 1.0; with the zombie talisman it costs 0.9, a
        // 10% cut.
        assertEquals(1.0, hitBy(zombie, p), 1e-4);
        assertEquals(0.9, hitBy(zombie, carrying(talisman(TalismanType.ZOMBIE))), 1e-4);

        int[] wear = new int[2];
        for (int withIron = 0; withIron < 2; withIron++) {
            // The shield goes into hotbar slot 0 and is raised with the main hand.
            carrying(withIron == 1 ? talisman(TalismanType.IRON) : ItemStack.EMPTY).getInventory().setItem(0, new ItemStack(Items.SHIELD));
            p.startUsingItem(InteractionHand.MAIN_HAND);
            for (int i = 0; i < 10; i++) zombie.doHurtTarget(p.level(), p);
            wear[withIron] = p.getMainHandItem().getDamageValue();
            p.stopUsingItem();
        }
        // Ten blocked hits wear the shield by at least 10 without the iron talisman, and by less
        // than half that with it.
        assertTrue(wear[0] >= 10 && wear[1] < wear[0] / 2, wear[0] + " " + wear[1]);

        p.experienceLevel = 70;
        carrying(talisman(TalismanType.GOLDEN), talisman(TalismanType.ENCHANTED_GOLDEN)).setHealth(1);
        TestBoot.use(new ItemStack(Items.GOLDEN_APPLE));
        Boot.tick(40);
        // From 1 health, 40 ticks after eating the apple the player is near 7.
        assertEquals(7, p.getHealth(), 0.5);

        carrying(new ItemStack(Items.EXPERIENCE_BOTTLE));
        p.experienceLevel = 0;
        p.experienceProgress = 0;
        p.totalExperience = 0;
        p.level().addFreshEntity(new ExperienceOrb(p.level(), p.getX(), p.getY(), p.getZ(), 30));
        Boot.tick(1);
        // An orb of 30 points gives 33 with the experience bottle carried, 10% more.
        assertEquals(33, p.totalExperience);
    }

    static float hitBy(Zombie zombie, LivingEntity p) {
        // Resets health and sets the zombie's base damage to 1, so the result is the damage left
        // after every reduction.
        p.setHealth(p.getMaxHealth());
        zombie.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1);
        zombie.doHurtTarget((ServerLevel) p.level(), p);
        return p.getMaxHealth() - p.getHealth();
    }
}
