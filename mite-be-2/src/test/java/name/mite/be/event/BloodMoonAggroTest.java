/*
 * Checks that a survival player draws surface monsters from farther away at night, with a higher
 * follow range during a blood moon, and that the boost goes away by day, below the surface, for
 * spectators, or when the /bloodmoonaggro switch is off. The helpers move the shared server clock
 * and place the player and mobs. Each check then ticks the server ten times so the mod's per-tick
 * handling has run before anything is asserted.
 */
package name.mite.be.event;

import static net.minecraft.world.entity.ai.attributes.Attributes.FOLLOW_RANGE;
import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class BloodMoonAggroTest {
    /**
     * Sets the overworld clock before placing the player at height y, and puts them in survival
     * because the spectator case below expects no target.
     */
    private static ServerPlayer player(int y, long time) {
        ServerPlayer player = standAt(clock(time).overworld(), y);
        player.setGameMode(GameType.SURVIVAL);
        return player;
    }

    /**
     * Spawns in the overworld at (x, y, 0.5) under whatever clock the last player call set, so mob
     * placement never changes the time.
     */
    private static Mob mob(EntityType<? extends Mob> type, double x, double y) {
        return spawn(type, Boot.server().overworld(), x, y, 0.5);
    }

    @Test
    void surfaceMonstersHuntThePlayerFartherAtNightAndLoseTheBoostByDay() {
        ServerPlayer player = player(70, 15_000);
        Mob zombie = mob(EntityTypes.ZOMBIE, 50.5, 70);
        Mob witch = mob(EntityTypes.WITCH, 10.5, 70);
        Mob skeleton = mob(EntityTypes.SKELETON, -50.5, 70);
        Boot.tick(10);
        // At night, 15 000, zombies get range 72 and the player as target from 50 blocks away, and
        // so does the skeleton on the other side, while the witch 10 blocks away stays idle.
        assertEquals(List.of(player, 72.0, player), List.of(zombie.getTarget(), zombie.getAttributeValue(FOLLOW_RANGE), skeleton.getTarget()));
        assertNull(witch.getTarget());
        double skeletonRange = skeleton.getAttributeValue(FOLLOW_RANGE);
        // The range read again ten ticks later must not have grown, so the night boost is applied
        // once and not added again each tick.
        Boot.tick(10);
        assertEquals(skeletonRange, skeleton.getAttributeValue(FOLLOW_RANGE));

        // By day, 1 000, the zombie's range is back to 35. A zombie 20 blocks away still finds the
        // player, but a spider at the same distance does not.
        player(70, 1_000);
        zombie.setTarget(null);
        Mob near = mob(EntityTypes.ZOMBIE, 20.5, 70);
        Mob spider = mob(EntityTypes.SPIDER, -20.5, 70);
        Boot.tick(10);
        assertEquals(List.of(35.0, player), List.of(zombie.getAttributeValue(FOLLOW_RANGE), near.getTarget()));
        assertNull(zombie.getTarget());
        assertNull(spider.getTarget());

        // A player at y 55 sits below the surface the code checks, so the re-placed zombie must
        // not target them.
        player(55, 15_000);
        zombie.snapTo(50.5, 70, 0.5, 0, 0);
        Boot.tick(10);
        assertNull(zombie.getTarget());
        player(70, 15_000).setGameMode(GameType.SPECTATOR);
        Boot.tick(10);
        assertNull(zombie.getTarget());
        // Tick 400 000 falls inside a blood moon, which raises the range further to 104.
        player(70, 400_000);
        Boot.tick(10);
        assertEquals(104.0, zombie.getAttributeValue(FOLLOW_RANGE));
    }

    @Test
    void aggroSwitchReleasesEveryMobAndRefusesBadInput() {
        player(70, 15_000);
        // Outside dev mode the bare query still answers, but setting the switch is refused and
        // aggro stays on, as the 72 range shows.
        devMode(false);
        assertEquals(List.of("Blood moon aggro: on, radius 64 blocks"), TestBoot.run("/bloodmoonaggro"));
        assertEquals(REFUSED, TestBoot.run("/bloodmoonaggro false"));
        Mob zombie = mob(EntityTypes.ZOMBIE, 50.5, 70);
        Boot.tick(10);
        assertEquals(72.0, zombie.getAttributeValue(FOLLOW_RANGE));
        devMode(true);
        // The argument goes through the boolean parser, so words such as off are rejected before
        // the command runs.
        assertEquals(List.of("Invalid bool, expected true or false but found 'off'"), TestBoot.run("/bloodmoonaggro off"));
        assertEquals(List.of("Blood moon aggro set to off"), TestBoot.run("/bloodmoonaggro false"));
        // The target is cleared so the next assertion shows that no target is picked up again
        // while the switch is off.
        zombie.setTarget(null);
        Boot.tick(10);
        assertEquals(35.0, zombie.getAttributeValue(FOLLOW_RANGE));
        assertNull(zombie.getTarget());
        // Turning the switch back on leaves the default for later tests.
        assertEquals(List.of("Blood moon aggro set to on"), TestBoot.run("/bloodmoonaggro true"));
    }
}
