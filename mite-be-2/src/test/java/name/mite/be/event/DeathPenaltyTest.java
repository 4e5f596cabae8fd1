/*
 * Checks what a death costs a player: levels, items, respawn place, body meters and respawn
 * effects. Every test goes through dieAndRespawn, which sets the level, kills the shared TestBoot
 * player, presses Respawn on the client and fetches the player again. All tests share one server
 * and one player, so each sets the inventory, position, respawn point or meters its assertions
 * depend on.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;

import org.junit.jupiter.api.Test;

class DeathPenaltyTest {
    // Killed at the given level, then the death screen's Respawn.
    private static ServerPlayer dieAndRespawn(int level) {
        Boot.tick(1);
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = level;
        // Float.MAX_VALUE with a generic kill source makes sure the hit is lethal whatever the
        // armour, effects or health.
        p.hurtServer(p.level(), p.damageSources().genericKill(), Float.MAX_VALUE);
        // The respawn goes through the client player, the same path the death screen button takes.
        // The server sees it on the tick that follows.
        Boot.client().player.respawn();
        Boot.tick(1);
        // The player is fetched again because the old object still describes the dead body.
        // Respawning puts a new ServerPlayer in its place.
        return TestBoot.player();
    }

    @Test
    void deathKeepsTheInventoryButCostsFiveOrAboveFortyTenLevels() {
        TestBoot.player().getInventory().clearContent();
        TestBoot.player().getInventory().add(new ItemStack(Items.STICK, 3));
        // At level 45 the death takes ten levels (45 to 35). The next death starts at 20 and takes
        // five (20 to 15), so the cost changes at level 40.
        assertEquals(35, dieAndRespawn(45).experienceLevel);
        assertEquals(15, dieAndRespawn(20).experienceLevel);
        // The three sticks are still there after both deaths, so deaths at these levels keep the
        // inventory.
        assertEquals(3, TestBoot.count(Items.STICK));
    }

    @Test
    void lowLevelDeathDropsEverythingAndGivesBackTheEmptiedBackpack() {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        ItemStack backpack = new ItemStack(ModItems.LEATHER_BACKPACK);
        backpack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.BONE, 5))));
        p.getInventory().add(backpack);
        p.getInventory().add(new ItemStack(Items.STICK, 2));
        // Dying far from the other tests keeps this death's drops apart, and the search below
        // looks only within 3 blocks (squared distance under 9).
        p.setPos(500.5, 64, 500.5);
        // Level 3 counts as a low-level death, so the inventory is dropped.
        p = dieAndRespawn(3);
        // Each drop becomes a "count id" string and the list is sorted, so the check does not
        // depend on spawn order. "2 minecraft:stick" sorts first because '2' comes before '5'.
        List<String> dropped = java.util.stream.StreamSupport.stream(p.level().getAllEntities().spliterator(), false).filter(e -> e instanceof ItemEntity && e.distanceToSqr(500.5, 64, 500.5) < 9)
                .map(e -> ((ItemEntity) e).getItem().getCount() + " " + BuiltInRegistries.ITEM.getKey(((ItemEntity) e).getItem().getItem())).sorted().toList();
        assertEquals(List.of("2 minecraft:stick", "5 minecraft:bone"), dropped);
        // After respawning the player has one backpack, no bones and level 0.
        assertEquals(List.of(1, 0, 0), List.of(TestBoot.count(ModItems.LEATHER_BACKPACK), TestBoot.count(Items.BONE), p.experienceLevel));
        // The returned backpack is in slot 0, and its container holds no non-empty stack. Its five
        // bones were dropped with the rest.
        assertEquals(0L, p.getInventory().getItem(0).get(DataComponents.CONTAINER).nonEmptyItemCopyStream().count());
    }

    @Test
    void respawnSpreadWidensWithPlayersAndALowLevelDeathMovesTheSoleSurvivorFarAway() {
        Boot.tick(1);
        // With a single player online the respawn radius game rule is 10.
        assertEquals(10, Boot.server().getGameRules().get(GameRules.RESPAWN_RADIUS));
        ServerPlayer other = TestBoot.join("Other");
        Boot.tick(1);
        // The rule is read straight after the disconnect, before another tick, and it is still 100
        // from when the second player joined.
        other.connection.onDisconnect();
        assertEquals(100, Boot.server().getGameRules().get(GameRules.RESPAWN_RADIUS));
        Boot.tick(1);
        // The world spawn is read before the death, so distances are measured from the point that
        // held while the player was alive.
        BlockPos spawn = Boot.server().overworld().getRespawnData().pos();
        // A personal respawn point at (7, 64, 7) is set so the test can show that a low-level
        // death clears it.
        TestBoot.player().setRespawnPosition(new ServerPlayer.RespawnConfig(LevelData.RespawnData.of(Level.OVERWORLD, new BlockPos(7, 64, 7), 0, 0), false), false);
        ServerPlayer p = dieAndRespawn(2);
        // Only the horizontal distance counts: the player's own Y is used as the target height.
        double distance = Math.sqrt(p.distanceToSqr(spawn.getX(), p.getY(), spawn.getZ()));
        // A level 2 death puts the player between 180 and 2020 blocks from the world spawn.
        assertTrue(distance > 180 && distance < 2020, "distance " + distance);
        assertNull(p.getRespawnConfig());
        // A level 10 death, with no personal point, brings the player back within 16 blocks of the
        // world spawn.
        assertTrue(Math.sqrt(dieAndRespawn(10).distanceToSqr(spawn.getX(), p.getY(), spawn.getZ())) < 16);
    }

    @Test
    void deathCapsSleepDebtEvensTheDietAndResetsDeprivation() {
        ServerPlayer p = TestBoot.player();
        SleepDebt.set(p, 80);
        NutritionSystem.setProtein(p, 100);
        NutritionSystem.setPhytonutrients(p, 20);
        p.setAttached(ModAttachments.SLEEP_DEPRIVED_TICKS, 5_000);
        p = dieAndRespawn(10);
        // Sleep debt goes from 80 down to 50. Protein stays at 100 and phytonutrients rise from 20
        // to 70. Sleep-deprived ticks go from 5000 to 0.
        assertEquals(List.of(50, 100, 70, 0), List.of(SleepDebt.get(p), NutritionSystem.getProtein(p), NutritionSystem.getPhytonutrients(p),
                p.getAttachedOrElse(ModAttachments.SLEEP_DEPRIVED_TICKS, 0)));
    }

    @Test
    void respawnWeakensThePlayerUnderTurtleMaster() {
        ServerPlayer p = dieAndRespawn(10);
        // Weakness and mining fatigue read 2399 because one tick has passed since respawn.
        // Amplifiers count from zero, so 3 and 2 mean Slowness IV and Resistance III.
        assertEquals(List.of(2399, 2399, 3, 2), List.of(p.getEffect(MobEffects.WEAKNESS).getDuration(), p.getEffect(MobEffects.MINING_FATIGUE).getDuration(),
                p.getEffect(MobEffects.SLOWNESS).getAmplifier(), p.getEffect(MobEffects.RESISTANCE).getAmplifier()));
    }
}
