/*
 * Checks the penalties and bonuses on mining speed, reach, crawling, log breaking, armour and the
 * hardstone artifact. The tests read the mod's named attribute modifiers on the shared player. The
 * mining helper puts an item in the hand and runs one tick so the modifiers are recalculated
 * before they are read. Some tests move the player to other dimensions and move it back to the
 * overworld at the end.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Set;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class MiningAndGearTest {
    private static AttributeModifier modifier(Holder<Attribute> attribute, String id) {
        // Returns null when the modifier with this mod id is not on the player's attribute.
        return TestBoot.player().getAttribute(attribute).getModifier(MiteBe2.id(id));
    }

    private static double mining(ItemStack held) {
        TestBoot.player().setItemInHand(InteractionHand.MAIN_HAND, held);
        Boot.tick(1);
        // The amount is the modifier's value after one tick with the new item held.
        return modifier(Attributes.BLOCK_BREAK_SPEED, "global_mining_speed_penalty").amount();
    }

    private static void moveTo(ServerLevel level) {
        TestBoot.player().teleportTo(level, 0.5, 64, 0.5, Set.of(), 0, 0, false);
    }

    @Test
    void miningIsSlowAndHalvedAgainWithoutAProperToolUnlessSwitchedOff() {
        // A pickaxe leaves the base penalty of -0.70, a 0.3 multiplier. Bare hands, shovels and
        // the flint knife halve it again: 0.3 × 0.5 = 0.15, giving -0.85.
        assertEquals(-0.85, mining(ItemStack.EMPTY), 1e-9);
        assertEquals(-0.70, mining(new ItemStack(Items.IRON_PICKAXE)), 1e-9);
        assertEquals(-0.85, mining(new ItemStack(Items.IRON_SHOVEL)), 1e-9);
        assertEquals(-0.85, mining(new ItemStack(ModItems.FLINT_KNIFE)), 1e-9);
        SkyEventsTesting.devMode(false);
        // Without dev mode the command is refused.
        assertEquals(SkyEventsTesting.REFUSED, TestBoot.run("/barehanddebuff false"));
        SkyEventsTesting.devMode(true);
        assertEquals(List.of("Bare-hand mining debuff: off"), TestBoot.run("/barehanddebuff false"));
        // With the debuff off, bare hands drop back to the pickaxe's -0.70.
        assertEquals(-0.70, mining(ItemStack.EMPTY), 1e-9);
        // Without an argument the command only reports the current state.
        assertEquals(List.of("Bare-hand mining debuff: off"), TestBoot.run("/barehanddebuff"));
        assertEquals(List.of("Invalid bool, expected true or false but found 'maybe'"), TestBoot.run("/barehanddebuff maybe"));
        // The debuff is turned back on so later tests see the default.
        assertEquals(List.of("Bare-hand mining debuff: on"), TestBoot.run("/barehanddebuff true"));
        SkyEventsTesting.devMode(false);
    }

    @Test
    void reachIsShorterWithoutAToolLessSoWithTheObsidianArtifact() {
        TestBoot.player().getInventory().clearContent();
        mining(ItemStack.EMPTY);
        // Empty hands cut block reach by 1.5. Holding a pickaxe removes the modifier.
        assertEquals(-1.5, modifier(Attributes.BLOCK_INTERACTION_RANGE, "no_tool_reach_penalty").amount());
        mining(new ItemStack(Items.IRON_PICKAXE));
        assertNull(modifier(Attributes.BLOCK_INTERACTION_RANGE, "no_tool_reach_penalty"));
        TestBoot.player().getInventory().add(new ItemStack(Talismans.item(TalismanType.ELEMENTAL_OBSIDIAN_ARTIFACT)));
        mining(ItemStack.EMPTY);
        // With the obsidian artifact anywhere in the inventory, not held, the cut falls to 0.5.
        assertEquals(-0.5, modifier(Attributes.BLOCK_INTERACTION_RANGE, "no_tool_reach_penalty").amount());
        TestBoot.player().getInventory().clearContent();
    }

    @Test
    void crawlKeyTogglesCrawlingWhichSlowsMiningFivefold() {
        TestBoot.player();
        // Pressing the crawl key on the client and ticking lets the server pick up the toggle.
        KeyMapping.click(InputConstants.KEY_Z);
        Boot.tick(1);
        // Crawling multiplies in another 0.2: 0.3 × 0.5 × 0.2 − 1 = −0.97. The pose switches to
        // SWIMMING, the pose crawling uses.
        assertEquals(0.3 * 0.5 * 0.2 - 1, mining(ItemStack.EMPTY), 1e-9);
        assertEquals(Pose.SWIMMING, TestBoot.player().getPose());
        KeyMapping.click(InputConstants.KEY_Z);
        Boot.tick(1);
        // A second press ends crawling and the bare-hand value returns to -0.85.
        assertEquals(-0.85, mining(ItemStack.EMPTY), 1e-9);
        assertEquals(Pose.STANDING, TestBoot.player().getPose());
    }

    @Test
    void logsBreakOnlyWithAProperTool() {
        BlockPos log = new BlockPos(60, 64, 60);
        ServerPlayer p = TestBoot.player();
        for (Item held : List.of(Items.AIR, ModItems.FLINT_KNIFE, Items.IRON_AXE)) {
            // The log is put back each round, since a successful break removes it.
            p.level().setBlockAndUpdate(log, Blocks.OAK_LOG.defaultBlockState());
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(held));
            // Only the iron axe breaks it. Bare hands and the flint knife fail.
            assertEquals(held == Items.IRON_AXE, p.gameMode.destroyBlock(log), held.toString());
        }
    }

    @Test
    void armourSpeedBonusesAndFullNetheriteGuardsInTheNether() {
        ServerPlayer p = TestBoot.player();
        p.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.MITHRIL_HELMET));
        p.setItemSlot(EquipmentSlot.LEGS, new ItemStack(ModItems.REINFORCED_MITHRIL_II_LEGGINGS));
        p.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.REINFORCED_DIAMOND_CHESTPLATE));
        p.setItemSlot(EquipmentSlot.FEET, new ItemStack(ModItems.REINFORCED_DIAMOND_BOOTS));
        Boot.tick(1);
        // Mithril helmet and leggings give +0.3 speed. Reinforced diamond chestplate and boots
        // give +0.2.
        assertEquals(0.3, modifier(Attributes.MOVEMENT_SPEED, "mithril_speed_bonus").amount(), 1e-9);
        assertEquals(0.2, modifier(Attributes.MOVEMENT_SPEED, "reinforced_diamond_speed_bonus").amount(), 1e-9);
        List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET).forEach(slot -> p.setItemSlot(slot,
                new ItemStack(slot == EquipmentSlot.HEAD ? Items.NETHERITE_HELMET : slot == EquipmentSlot.CHEST ? Items.NETHERITE_CHESTPLATE
                        : slot == EquipmentSlot.LEGS ? Items.NETHERITE_LEGGINGS : Items.NETHERITE_BOOTS)));
        moveTo(Boot.server().getLevel(Level.NETHER));
        TestBoot.tickTo(20);
        // The player is fetched again after the change of dimension.
        ServerPlayer inNether = TestBoot.player();
        // Full netherite in the Nether gives fire resistance and resistance but takes 2 armour
        // points.
        assertEquals(List.of(true, true, -2.0), List.of(inNether.hasEffect(MobEffects.FIRE_RESISTANCE), inNether.hasEffect(MobEffects.RESISTANCE),
                modifier(Attributes.ARMOR, "netherite_armor_penalty").amount()));
        // The mithril bonus is gone because the netherite set replaced that armour.
        assertNull(modifier(Attributes.MOVEMENT_SPEED, "mithril_speed_bonus"));
        moveTo(Boot.server().overworld());
        List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET).forEach(slot -> p.setItemSlot(slot, ItemStack.EMPTY));
    }

    @Test
    void hardstoneArtifactMakesDistantMobsLoseTrackInTheDeepUnderworld() {
        ServerLevel deep = Boot.server().getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("deepunderworld", "deep_underworld")));
        // A stone floor from x = 0 to 20 holds both zombies up.
        for (int x = 0; x < 21; x++) deep.setBlockAndUpdate(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState());
        moveTo(deep);
        ServerPlayer p = TestBoot.player();
        Zombie far = TestBoot.spawn(EntityTypes.ZOMBIE, deep, 20.5, 64, 0.5);
        Zombie near = TestBoot.spawn(EntityTypes.ZOMBIE, deep, 5.5, 64, 0.5);
        far.setTarget(p);
        near.setTarget(p);
        TestBoot.tickTo(10);
        // Without the artifact the zombie 20 blocks away keeps its target.
        assertEquals(p, far.getTarget());
        p.getInventory().add(new ItemStack(Talismans.item(TalismanType.HARDSTONE)));
        TestBoot.tickTo(10);
        // With the hardstone artifact in the inventory, the zombie at 20 blocks loses the player
        // and the one at 5 blocks keeps it.
        assertEquals(List.of(false, true), List.of(far.getTarget() == p, near.getTarget() == p));
        p.getInventory().clearContent();
        far.discard();
        near.discard();
        moveTo(Boot.server().overworld());
    }
}
