/*
 * Checks rules the mod enforces on the world: game rules and difficulty are put back each tick,
 * beds are refused on insomnia nights, vanilla commands are gated for players, and villagers breed
 * only near a player carrying the emerald talisman. It uses the SkyEventsTesting helpers for the
 * clock, dev mode, block placement, standing and spawning.
 */
package name.mite.be.event;

import static name.mite.be.event.SkyEventsTesting.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

class WorldRulesTest {
    @Test
    void gameRulesAndDifficultyStayLocked() {
        MinecraftServer server = clock(400_000);
        GameRules rules = server.getGameRules();
        // Each value set here is the opposite of what is enforced. One tick restores raids off,
        // random tick speed 1, natural regeneration off and hard difficulty, locked. At 400_000
        // the sleeping percentage also reads 101.
        rules.set(GameRules.RAIDS, true, server);
        rules.set(GameRules.RANDOM_TICK_SPEED, 3, server);
        rules.set(GameRules.NATURAL_HEALTH_REGENERATION, true, server);
        server.setDifficultyLocked(false);
        server.setDifficulty(Difficulty.EASY, true);
        Boot.tick(1);
        assertEquals(List.of(false, 1, false, 101), List.of(rules.get(GameRules.RAIDS), rules.get(GameRules.RANDOM_TICK_SPEED),
                rules.get(GameRules.NATURAL_HEALTH_REGENERATION), rules.get(GameRules.PLAYERS_SLEEPING_PERCENTAGE)));
        assertEquals(Difficulty.HARD, server.getDifficulty());
        assertTrue(server.isDifficultyLocked());
    }

    @Test
    void insomniaNightsRefuseTheBedAndNormalNightsAllowIt() {
        ServerPlayer player = TestBoot.player();
        BlockPos bed = new BlockPos(3, 64, 3);
        put(player.level(), 3, 64, 3, Blocks.RED_BED);
        put(player.level(), 3, 67, 3, Blocks.STONE);
        Set<Boolean> seen = new HashSet<>();
        // Tries days until both an insomnia night and a normal night have been seen, or until day
        // 199. Each night the bed is used at 14_000 with debt 50 and a roof three blocks above it.
        for (long day = 1; day < 200 && seen.size() < 2; day++) {
            // Days where day % 24 == 16 are skipped. Day 16 itself (time 400_000) gives the
            // on-edge refusal in SleepDebtTest.
            if (day % 24 == 16) continue;
            clock(day * 24_000 + 14_000);
            Boot.tick(2);
            // After two ticks at that time, a sleeping percentage of 101 marks an insomnia night.
            boolean insomnia = Boot.server().getGameRules().get(GameRules.PLAYERS_SLEEPING_PERCENTAGE) == 101;
            player.setAttached(ModAttachments.SLEEP_DEBT, 50);
            Boot.output();
            player.gameMode.useItemOn(player, player.level(), ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(bed), Direction.UP, bed, false));
            Boot.tick(1);
            if (insomnia) assertEquals(List.of("You're too restless with insomnia to sleep tonight"), Boot.output());
            assertEquals(!insomnia, player.isSleeping());
            // Wakes the player so that the next night starts awake.
            if (player.isSleeping()) player.stopSleepInBed(true, false);
            seen.add(insomnia);
        }
        assertEquals(2, seen.size());
    }

    @Test
    void vanillaCommandsNeedDevModeOrCreativeInPrivateSingleplayer() {
        ServerPlayer player = TestBoot.player();
        MinecraftServer server = Boot.server();
        devMode(false);
        player.setGameMode(GameType.SURVIVAL);
        // A survival player is refused. A creative player may run /time set but is then put back
        // into survival.
        assertEquals(REFUSED, TestBoot.run("/time set 1000"));
        player.setGameMode(GameType.CREATIVE);
        assertEquals(List.of("Set the time to 1000"), TestBoot.run("/time set 1000"));
        assertEquals(GameType.SURVIVAL, player.gameMode());
        player.setGameMode(GameType.CREATIVE);
        // /deadsun is refused even in creative, while a command from a server source with no
        // entity runs with dev mode off.
        assertEquals(REFUSED, TestBoot.run("/deadsun"));
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, null), "time set 2000");
        assertEquals(2000, server.overworldClockTime());
        devMode(true);
        // With dev mode on, the player may run the command again.
        assertEquals(List.of("Set the time to 3000"), TestBoot.run("/time set 3000"));
        devMode(false);
    }

    @Test
    void villagersBreedOnlyNearAnEmeraldCarrier() {
        ServerPlayer player = standAt(Boot.server().overworld(), 64);
        // One villager stands 10 blocks from the player and one stands 20 blocks away.
        Villager near = spawn(EntityTypes.VILLAGER, player.level(), 10.5, 64, 0.5);
        Villager far = spawn(EntityTypes.VILLAGER, player.level(), 20.5, 64, 0.5);
        player.getInventory().add(new ItemStack(Talismans.item(TalismanType.EMERALD)));
        Boot.tick(20);
        // With the talisman carried, the near villager's age stays 0. The far one's age is above
        // 20 after only 20 ticks, so it was set rather than counting down. Once the inventory is
        // cleared, the near villager gets the same.
        assertEquals(0, near.getAge());
        assertTrue(far.getAge() > 20);
        player.getInventory().clearContent();
        Boot.tick(20);
        assertTrue(near.getAge() > 20);
    }
}
