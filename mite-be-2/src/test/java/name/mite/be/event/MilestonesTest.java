/*
 * Checks the advancements given for days survived, blood moons and maxed skills. The clock and
 * done helpers come from SkyEventsTesting: clock sets the world time and done tells whether an
 * advancement id has been granted to the player. tickAt moves time so that exactly one server tick
 * runs at a chosen time.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.stats.StatType;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class MilestonesTest {
    private static void tickAt(long time) {
        // Setting the clock one tick early means the single tick below runs at the requested time.
        clock(time - 1);
        Boot.tick(1);
    }

    @Test
    void daysAndBloodMoonsSurvivedAreAwarded() {
        // 119999 is the last tick before day 5 (5 × 24000), so neither milestone is given yet.
        tickAt(5 * 24_000 - 1);
        assertEquals(List.of(false, false), List.of(done("origin/day_5_some_gear"), done("main/bloodmoon_1_it_comes")));
        tickAt(5 * 24_000);
        assertEquals(List.of(true, false), List.of(done("origin/day_5_some_gear"), done("origin/day_14_challenge")));
        // 396500 is the first blood moon. The second is checked 576000 ticks later, 24 days of
        // 24000 ticks.
        tickAt(396_500);
        assertEquals(List.of(true, false), List.of(done("main/bloodmoon_1_it_comes"), done("main/bloodmoon_2_it_comes_again")));
        tickAt(396_500 + 11_500);
        tickAt(396_500 + 576_000);
        assertEquals(true, done("main/bloodmoon_2_it_comes_again"));
        // A jump to day 300 (7,200,000 ticks) gives every remaining day milestone together.
        tickAt(300 * 24_000);
        for (String day : List.of("14_challenge", "30_days_pass", "50", "75", "100", "200", "300")) assertEquals(true, done("origin/day_" + day), day);
    }

    @Test
    void skillMilestonesAwardOnceWithTheirBonus() {
        ServerPlayer player = TestBoot.player();
        player.experienceLevel = 69;
        for (StatType type : StatType.all()) type.setPoints(player, 20);
        StatType.REGEN_RATE.setPoints(player, 19);
        player.setHealth(player.getMaxHealth());
        Boot.tick(1);
        // With one stat at 19 of 20, nothing is given and the level stays at 69.
        assertEquals(List.of(false, false, 69), List.of(done("main/legendary_scholar"), done("main/full_ten_hearts"), player.experienceLevel));
        StatType.REGEN_RATE.setPoints(player, 20);
        Boot.tick(5);
        // Once every stat is 20 the scholar milestone arrives with a 100-level bonus: 69 becomes
        // 169.
        assertEquals(List.of(true, 169), List.of(done("main/legendary_scholar"), player.experienceLevel));
        player.setHealth(19);
        Boot.tick(1);
        // At 19 health the ten-hearts milestone is held back.
        assertEquals(false, done("main/full_ten_hearts"));
        player.setHealth(20);
        Boot.tick(1);
        // With health at 20 of 20 the milestone is given.
        assertEquals(List.of(20f, true), List.of(player.getMaxHealth(), done("main/full_ten_hearts")));
    }
}
