/*
 * Tests the zombie infection lifecycle: a zombie hit infects a player, stages advance by chance on
 * a ten-day schedule, a remission potion holds the infection back, a serum cures it, and a
 * dev-only command reads and sets the level. The helpers build a player at a chosen stage and move
 * that player's personal clock forward. Each test then checks the infection attachments, the stage
 * effects and the chat lines collected by Boot.output().
 */
package name.mite.be.infection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.effect.ModMobEffects;
import name.mite.be.event.PersonalClock;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ZombieInfectionTest {
    /**
     * Builds a player at a given stage. A negative stage means not infected, with the stage
     * attachment stored as 0. The next stage check is due ten personal days from now, and the
     * suppression day is reset to 0.
     */
    private static ServerPlayer infected(int stage) {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.setHealth(20);
        p.setAttached(ModAttachments.INFECTION_STATUS, stage < 0 ? ZombieInfection.NONE : ZombieInfection.INFECTED);
        p.setAttached(ModAttachments.INFECTION_STAGE, Math.max(0, stage));
        p.setAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY, PersonalClock.day(p) + 10);
        p.setAttached(ModAttachments.INFECTION_EFFECT_SUPPRESSED_UNTIL_DAY, 0L);
        return p;
    }

    /**
     * Returns the incubation, growth and cancerous effect flags in that order, so a stage 2 player
     * is expected to read [false, true, false].
     */
    private static List<Boolean> stageEffects(ServerPlayer p) {
        return List.of(p.hasEffect(ModMobEffects.INCUBATION_STAGE), p.hasEffect(ModMobEffects.GROWTH_STAGE), p.hasEffect(ModMobEffects.CANCEROUS_STAGE));
    }

    /**
     * Jumps the player's personal clock to the start of a day at 24,000 ticks per day (day 12
     * becomes 288,000 ticks), then runs the server so the infection logic sees the new day.
     */
    private static void toDay(ServerPlayer p, long day) {
        p.setAttached(ModAttachments.PERSONAL_TICKS, day * 24_000);
        TestBoot.tickTo(20);
    }

    @Test
    void aZombieHitInfectsOtherMobsDoNot() {
        ServerPlayer p = infected(-1);
        Mob skeleton = TestBoot.spawn(EntityTypes.SKELETON, p.level(), p.getX() + 1, p.getY(), p.getZ());
        Mob zombie = TestBoot.spawn(EntityTypes.ZOMBIE, p.level(), p.getX() - 1, p.getY(), p.getZ());
        // A skeleton hit must leave the status at NONE. Only the zombie hit below may infect.
        skeleton.doHurtTarget(p.level(), p);
        assertEquals(ZombieInfection.NONE, ZombieInfection.status(p));
        // Reading the output here empties the message buffer, so the next assertion sees only the
        // messages produced by the zombie hit.
        Boot.output();
        zombie.doHurtTarget(p.level(), p);
        Boot.tick(1);
        assertEquals(List.of("You have been infected."), Boot.output());
        assertEquals(List.of(ZombieInfection.INFECTED, 0, PersonalClock.day(p) + 10), List.of(ZombieInfection.status(p),
                p.getAttached(ModAttachments.INFECTION_STAGE), p.getAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY)));
        // A second zombie hit on a player who is already infected must not repeat the infection
        // message.
        zombie.doHurtTarget(p.level(), p);
        Boot.tick(1);
        assertEquals(List.of(), Boot.output());
        skeleton.discard();
        zombie.discard();
    }

    @Test
    void infectionAdvancesByChanceEveryTenDaysUpToTheCancerousStage() {
        ServerPlayer p = infected(0);
        int stage = 0;
        // Each pass jumps to the due day. The stage may stay put or rise by one, and the next
        // check always moves ten days past the due day. The limit of 60 checks bounds the random
        // climb, and the assertion after the loop fails if stage 3 was never reached.
        for (int check = 0; check < 60 && stage < 3; check++) {
            long due = p.getAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY);
            toDay(p, due);
            int next = p.getAttached(ModAttachments.INFECTION_STAGE);
            assertTrue(next == stage || next == stage + 1);
            assertEquals(due + 10, p.getAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY));
            stage = next;
        }
        // One more due day at stage 3 must not go past the cancerous stage, and only the cancerous
        // effect remains.
        toDay(p, p.getAttached(ModAttachments.INFECTION_NEXT_STAGE_DAY));
        assertEquals(3, (int) p.getAttached(ModAttachments.INFECTION_STAGE));
        assertEquals(List.of(false, false, true), stageEffects(p));
    }

    @Test
    void remissionPotionHoldsTheInfectionBackForTwentyDaysAndSerumCures() {
        ServerPlayer p = infected(2);
        TestBoot.tickTo(20);
        assertEquals(List.of(false, true, false), stageEffects(p));
        Boot.output();
        TestBoot.use(new ItemStack(ModItems.REMISSION_POTION));
        // Waits 32 ticks so the potion is fully drunk before its message and status are read.
        Boot.tick(32);
        assertEquals(List.of("The infection recedes."), Boot.output());
        assertEquals(List.of(ZombieInfection.REMISSION, false), List.of(ZombieInfection.status(p), p.hasEffect(ModMobEffects.GROWTH_STAGE)));
        long end = p.getAttached(ModAttachments.INFECTION_REMISSION_END_DAY);
        assertEquals(PersonalClock.day(p) + 20, end);
        // Once the personal clock reaches the remission end day, the status returns to INFECTED.
        toDay(p, end);
        assertEquals(ZombieInfection.INFECTED, ZombieInfection.status(p));
        TestBoot.use(new ItemStack(ModItems.SERUM));
        Boot.tick(32);
        assertEquals(List.of("You are cured."), Boot.output());
        assertEquals(List.of(ZombieInfection.CURED, false, false, false), List.of(ZombieInfection.status(p), stageEffects(p).get(0), stageEffects(p).get(1), stageEffects(p).get(2)));
        // A serum used on a cured player returns FAIL and reports that the player is not infected.
        assertEquals(InteractionResult.FAIL, TestBoot.use(new ItemStack(ModItems.SERUM)));
        Boot.tick(1);
        assertEquals(List.of("You are not infected."), Boot.output());
    }

    @Test
    void infectionDebugCommandNeedsDevModeAndALevelUpToFour() {
        infected(-1);
        // Without the dev-mode property, the command is unknown to the dispatcher.
        assertEquals(List.of("Unknown or incomplete command"), TestBoot.run("/infection get"));
        System.setProperty("mitebe2.devMode", "true");
        try {
            assertEquals(List.of("Infection level 3 (growth stage), Infected"), TestBoot.run("/infection set 3"));
            assertEquals(List.of("Infection level 3 (growth stage), Infected"), TestBoot.run("/infection get"));
            // The argument's upper bound of 4 is enforced by the command's integer parser, which
            // produces this message.
            assertEquals(List.of("Integer must not be more than 4, found 5"), TestBoot.run("/infection set 5"));
        } finally {
            // Clears the property even if an assertion fails, so later tests run without dev mode.
            System.clearProperty("mitebe2.devMode");
        }
    }
}
