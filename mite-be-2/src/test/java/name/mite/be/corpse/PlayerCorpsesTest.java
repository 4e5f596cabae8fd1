/*
 * Kills the shared player with a fixed inventory, then checks the corpse that takes part of it and
 * how the owner gets it back. It also checks when no corpse is made and the one-time death penalty
 * notice. dieWithKit sets the level, fills slots 3 to 6 and the backpack, kills with magic damage
 * and returns the respawned player. corpses finds this player's Mannequin corpses in a 1 by 100 by
 * 1 column at x. Each test dies at its own x so corpses from different tests do not mix.
 */
package name.mite.be.corpse;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.backpack.EquippedBackpackContainer;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PlayerCorpsesTest {
    static final Item DIRT = Blocks.DIRT.asItem(), STONE = Blocks.STONE.asItem();

    /**
     * Builds a stack whose container component holds the given stacks; used for the chest and the
     * backpack.
     */
    static ItemStack holding(Item item, ItemStack... items) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(items)));
        return stack;
    }

    // A player at the given level dies in the air at x, 64, 0 with dirt, bread, a chest of dirt, golden apples and a backpack of stone and a sword; then respawns.
    static ServerPlayer dieWithKit(int x, int level) {
        ServerPlayer player = TestBoot.player();
        Boot.tick(1);
        player.teleportTo(player.level(), x + 0.5, 64, 0.5, Set.of(), 0, 0, false);
        player.experienceLevel = level;
        Inventory inventory = player.getInventory();
        // Clearing first makes slots 3 to 6 the only filled inventory slots.
        inventory.clearContent();
        inventory.setItem(3, new ItemStack(DIRT, 10));
        inventory.setItem(4, new ItemStack(Items.BREAD, 5));
        inventory.setItem(5, holding(Blocks.CHEST.asItem(), new ItemStack(DIRT, 3)));
        inventory.setItem(6, new ItemStack(Items.GOLDEN_APPLE, 3));
        EquippedBackpackContainer.set(player, holding(ModItems.LEATHER_BACKPACK, new ItemStack(STONE, 8), new ItemStack(Items.DIAMOND_SWORD)));
        player.hurtServer(player.level(), player.damageSources().magic(), 1000);
        return Boot.server().getPlayerList().respawn(player, false);
    }

    static List<Mannequin> corpses(int x) {
        // Matches on the owner attachment so only this player's corpses count.
        return TestBoot.player().level().getEntitiesOfClass(Mannequin.class, new AABB(x, 0, 0, x + 1, 100, 1),
                m -> TestBoot.player().getUUID().equals(m.getAttached(PlayerCorpses.OWNER)));
    }

    @Test
    void resourcesGoIntoACorpseThatGivesThemBackToItsOwnerSneakingBesideIt() {
        // Stone at y 60 under the death point, so the corpse has a surface to end up on at 61.
        TestBoot.player().level().setBlock(new BlockPos(40, 60, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer player = dieWithKit(40, 10);
        Mannequin corpse = corpses(40).get(0);
        // The corpse rests on top of the stone rather than staying at the death height of 64.
        assertEquals(61.0, corpse.getY());
        assertEquals("Player", corpse.getCustomName().getString());
        assertTrue(corpse.isImmovable() && corpse.isInvulnerable() && corpse.isNoGravity());
        List<ItemStackWithSlot> contents = corpse.getAttached(PlayerCorpses.CONTENTS);
        int bread = contents.get(1).stack().getCount();
        // Dirt keeps its slot 3 and all 10 items, while the bread and the backpack's 8 stone are
        // recorded with slot 255.
        assertEquals(List.of(3, 10, 255, 255, 8), List.of(contents.get(0).slot(), contents.get(0).stack().getCount(), contents.get(1).slot(), contents.get(2).slot(), contents.get(2).stack().getCount()));
        // Two or three of the five bread go to the corpse, so both counts are accepted.
        assertTrue(contents.size() == 3 && contents.get(1).stack().is(Items.BREAD) && (bread == 2 || bread == 3) && contents.get(2).stack().is(STONE));
        Inventory inventory = player.getInventory();
        assertTrue(inventory.getItem(3).isEmpty());
        // After respawning, the player's dirt slot is empty, but the player keeps the rest of the
        // bread, the chest with its 3 dirt, and all 3 golden apples.
        assertEquals(List.of(5 - bread, 3, 3), List.of(inventory.getItem(4).getCount(), inventory.getItem(5).get(DataComponents.CONTAINER).nonEmptyItemCopyStream().mapToInt(ItemStack::getCount).sum(), inventory.getItem(6).getCount()));
        // Only the sword is left in the backpack once the stone has gone to the corpse.
        assertEquals(1, EquippedBackpackContainer.get(player).get(DataComponents.CONTAINER).nonEmptyItemCopyStream().count());

        // Sneaking one block east of the corpse starts the return.
        TestBoot.standAt(player.level(), 41.5, 61, 0.5).setShiftKeyDown(true);
        Boot.tick(29);
        // After 29 ticks of sneaking the corpse is still there; the 30th tick removes it.
        assertFalse(corpse.isRemoved());
        Boot.tick(1);
        player.setShiftKeyDown(false);
        assertTrue(corpse.isRemoved());
        // Dirt returns to slot 3, bread to slot 4 with its full 5, and all 8 stone are back in the
        // inventory.
        assertEquals(List.of(10, 5, 8), List.of(inventory.getItem(3).getCount(), inventory.getItem(4).getCount(), TestBoot.count(STONE)));
    }

    @Test
    void belowLevelFiveNoCorpseIsMadeAndInWaterTheCorpseRisesToTheSurface() {
        dieWithKit(80, 2);
        // At level 2 no corpse is made, and the 10 dirt drop as items at the death point.
        assertTrue(corpses(80).isEmpty());
        assertTrue(TestBoot.drops(new BlockPos(80, 64, 0)).stream().anyMatch(s -> s.is(DIRT) && s.getCount() == 10));
        // A water column from y 60 to 69 at x 120, which the corpse has to rise through.
        for (int y = 60; y < 70; y++) TestBoot.player().level().setBlock(new BlockPos(120, y, 0), Blocks.WATER.defaultBlockState(), 3);
        dieWithKit(120, 10);
        // The corpse rests at 70, the first block above the water.
        assertEquals(70.0, corpses(120).get(0).getY());
    }

    /**
     * Discards pending output, reconnects, ticks once and returns only the lines printed by that
     * rejoin.
     */
    static List<String> rejoin() {
        Boot.output();
        Boot.reconnect(true);
        Boot.tick(1);
        return Boot.output();
    }

    @Test
    void theDeathPenaltyNoticeShowsOnceToPlayersWithPlayTime() {
        TestBoot.player().setAttached(ModAttachments.DEATH_RESOURCE_DROP_NOTICE_SHOWN, false);
        TestBoot.player().getStats().setValue(Stats.CUSTOM.get(Stats.PLAY_TIME), 0);
        // With zero play time, the cleared flag still brings no notice.
        assertEquals(List.of(), rejoin());
        // Cleared again so the second rejoin depends only on play time, which is no longer reset.
        TestBoot.player().setAttached(ModAttachments.DEATH_RESOURCE_DROP_NOTICE_SHOWN, false);
        List<String> shown = rejoin();
        // A player with play time gets exactly one line, the death penalty notice.
        assertTrue(shown.size() == 1 && shown.get(0).startsWith("Death penalty update:"), "" + shown);
        dieWithKit(0, 10);
        // Once the notice has been shown, a later rejoin prints nothing, even after a death.
        assertEquals(List.of(), rejoin());
    }
}
