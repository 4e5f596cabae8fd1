/*
 * Checks the entry point content. This covers block hardness, light and drops, fuel and glint on
 * items, creative tab entries, and where the radiated mushroom can stand. It also covers gamma
 * protection brewing and radiation damage from a carried uranium shard, with the two ways to block
 * that damage. The booted player and server are shared, and placed blocks go at spots well away
 * from the origin.
 */
package name.mite.be.dimension;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import name.mite.be.TestBoot;
import name.mite.be.item.ModCreativeTab;
import name.mite.be.item.ModDataComponents;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class EntryPointContentTest {
    @Test
    void theEntryPointBlocksItemsFuelAndTabEntriesAreThere() {
        ServerPlayer player = TestBoot.player();
        ServerLevel level = player.level();
        // A negative destroy speed makes the anomaly unbreakable.
        assertTrue(EntryPointBlocks.ANOMALY.defaultBlockState().getDestroySpeed(level, new BlockPos(0, 0, 0)) < 0);
        // Light levels in order: anomaly 3, uranium crystal 4, quartz crystal 5, radiated mushroom
        // 3.
        assertEquals(List.of(3, 4, 5, 3), List.of(EntryPointBlocks.ANOMALY, EntryPointBlocks.URANIUM_CRYSTAL, EntryPointBlocks.QUARTZ_CRYSTAL,
                EntryPointBlocks.RADIATED_MUSHROOM).stream().map(b -> b.defaultBlockState().getLightEmission()).toList());
        BlockPos pos = new BlockPos(300, 64, 300);
        level.setBlock(pos, EntryPointBlocks.URANIUM_CRYSTAL.defaultBlockState(), 3);
        player.gameMode.destroyBlock(pos);
        // Breaking a uranium crystal drops exactly one stack of 2 uranium shards.
        assertEquals("[2 mite-be-2:uranium_shard]", TestBoot.drops(pos).toString());
        assertEquals(20_000, level.fuelValues().burnDuration(new ItemStack(EntryPointBlocks.URANIUM_ROD)));
        assertTrue(EntryPointBlocks.ENRICHED_URANIUM.getDefaultInstance().get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        // The name pattern picks the six uranium, quartz crystal and radiated mushroom entries out
        // of the mod tab.
        assertEquals(6, BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModCreativeTab.KEY.identifier()).getDisplayItems().stream()
                .filter(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().matches("uranium_.*|.*_uranium|quartz_crystal|radiated_mushroom")).count());
    }

    @Test
    void theRadiatedMushroomStandsOnlyOnSolidGroundAndIsAlwaysEdible() {
        ServerLevel level = TestBoot.player().level();
        BlockPos ground = new BlockPos(310, 63, 300);
        level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        ItemStack mushrooms = new ItemStack(EntryPointBlocks.RADIATED_MUSHROOM_ITEM, 2);
        // The first use places a mushroom on the stone; the second targets air three blocks up and
        // places nothing on top of it.
        TestBoot.useOn(ground, mushrooms);
        TestBoot.useOn(ground.above(3), mushrooms);
        assertTrue(level.getBlockState(ground.above()).is(EntryPointBlocks.RADIATED_MUSHROOM) && level.getBlockState(ground.above(4)).isAir());
        // Removing the stone leaves the mushroom without support, so it breaks and drops one item.
        level.setBlock(ground, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(level.getBlockState(ground.above()).isAir());
        assertEquals(1, TestBoot.drops(ground.above()).size());
        // The food component lets the mushroom be eaten even on a full hunger bar.
        assertTrue(mushrooms.get(DataComponents.FOOD).canAlwaysEat());
    }

    @Test
    void gammaProtectionIsBrewedFromTheMushroomAndItOrProtectedArmourShieldsFromRadiation() {
        // An awkward potion plus a radiated mushroom brews gamma protection, and adding redstone
        // gives the long form.
        ItemStack gamma = Boot.server().potionBrewing().mix(new ItemStack(EntryPointBlocks.RADIATED_MUSHROOM_ITEM), PotionContents.createItemStack(Items.POTION, Potions.AWKWARD));
        ItemStack longGamma = Boot.server().potionBrewing().mix(new ItemStack(Items.REDSTONE), gamma);
        assertTrue(gamma.get(DataComponents.POTION_CONTENTS).is(GammaProtection.POTION) && longGamma.get(DataComponents.POTION_CONTENTS).is(GammaProtection.LONG_POTION));
        // Durations in ticks: 3600 (3 minutes) and 9600 (8 minutes).
        assertEquals(List.of(3600, 9600), List.of(GammaProtection.POTION, GammaProtection.LONG_POTION).stream().map(p -> p.value().getEffects().get(0).getDuration()).toList());

        ServerPlayer player = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
        // With an empty inventory and full health, 40 ticks must pass without damage.
        player.getInventory().clearContent();
        Boot.tick(1);
        float full = player.getMaxHealth();
        player.setHealth(full);
        Boot.tick(40);
        assertEquals(full, player.getHealth());
        // A shard in slot 9, outside the hotbar, costs 1 health within 40 ticks.
        player.getInventory().setItem(9, new ItemStack(EntryPointBlocks.URANIUM_SHARD));
        for (int t = 0; t < 40 && player.getHealth() == full; t++) Boot.tick(1);
        assertEquals(full - 1, player.getHealth());
        player.setHealth(full);
        // The effect stops the damage while the shard stays in the inventory.
        player.addEffect(new MobEffectInstance(GammaProtection.EFFECT, 100));
        Boot.tick(40);
        assertEquals(full, player.getHealth());
        player.removeEffect(GammaProtection.EFFECT);
        // Each piece is flagged as radiation-protected and put into the slot its equippable
        // component names, while the shard is still carried.
        for (Item armour : List.of(Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS)) {
            ItemStack piece = new ItemStack(armour);
            piece.set(ModDataComponents.RADIATION_PROTECTION, true);
            player.setItemSlot(piece.get(DataComponents.EQUIPPABLE).slot(), piece);
        }
        Boot.tick(40);
        // A full set of flagged iron armour blocks the damage just as the effect did.
        assertEquals(full, player.getHealth());
    }
}
