/*
 * Checks the moon infuser block end to end on a booted game. A helper places the block next to the
 * test player and opens it, stacks are set straight into the menu's gear slot 0 and essence slot
 * 1, and the infuser's button is pressed through the client as its screen would. Results are read
 * back from slot 0, both as a boost count and as the mod's main-hand attribute modifiers on the
 * stack.
 */
package name.mite.be.mooninfuser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.block.ModBlocks;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;

import org.junit.jupiter.api.Test;

class MoonInfuserTest {
    /**
     * Every helper call places the infuser here, two blocks east and two north of the spot the
     * player is moved to.
     */
    private static final BlockPos AT = new BlockPos(2, 64, -2);

    /**
     * Moves the player near the spot and places a fresh infuser, replacing any left by an earlier
     * call. It then right-clicks the infuser with an empty hand and returns whatever menu the
     * player now has open.
     */
    private static AbstractContainerMenu open() {
        TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5).level().setBlockAndUpdate(AT, ModBlocks.MOON_INFUSER.defaultBlockState());
        TestBoot.useOn(AT, ItemStack.EMPTY);
        return TestBoot.player().containerMenu;
    }

    // Presses the infuser's button as its screen does, through the client's game mode to the server's menu.
    private static void press(AbstractContainerMenu menu, int times) {
        // A tick after each click lets the server act on it before the next click or any read of
        // the slots.
        for (int i = 0; i < times; i++) {
            Boot.client().gameMode.handleInventoryButtonClick(menu.containerId, 0);
            Boot.tick(1);
        }
    }

    /**
     * An essence count of 0 makes an empty stack, so slot 1 then holds nothing to spend.
     */
    private static ItemStack infuse(Item gear, int essence, int presses) {
        AbstractContainerMenu menu = open();
        menu.getSlot(0).set(new ItemStack(gear));
        menu.getSlot(1).set(new ItemStack(ModItems.MOON_ESSENCE, essence));
        press(menu, presses);
        return menu.getSlot(0).getItem();
    }

    /**
     * A stack without the attribute modifiers component counts as having none. Only entries whose
     * modifier id lies in the mod's namespace and that apply to the main hand are kept, so vanilla
     * modifiers such as the sword's own attack damage are left out.
     */
    private static List<AttributeModifier> moonModifiers(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers().stream()
                .filter(e -> e.modifier().id().getNamespace().equals(MiteBe2.MOD_ID) && e.slot() == EquipmentSlotGroup.MAINHAND)
                .map(ItemAttributeModifiers.Entry::modifier).toList();
    }

    @Test
    void twentyBoostsGiveADiamondSwordTwentyPercentAttackAndNoMore() {
        AbstractContainerMenu menu = open();
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD));
        menu.getSlot(1).set(new ItemStack(ModItems.MOON_ESSENCE, 25));
        // There are 25 essence and 7 + 14 = 21 presses in all, yet the count stops at 20 and 5
        // essence remain, so the press past the cap spends none.
        press(menu, 7);
        assertTrue(TestBoot.frame().texts().contains("+7% Attack Damage"), TestBoot.frame().texts()::toString);
        press(menu, 14);
        ItemStack sword = menu.getSlot(0).getItem();
        assertEquals(20, MoonInfusion.boostCount(sword));
        assertEquals(5, menu.getSlot(1).getItem().getCount());
        AttributeModifier bonus = moonModifiers(sword).get(0);
        assertEquals(MiteBe2.id("moon_attack_damage"), bonus.id());
        assertEquals(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, bonus.operation());
        // Twenty boosts show as one modifier of 0.2 on the total, in line with the 7% shown after
        // seven presses.
        assertEquals(0.2, bonus.amount(), 1e-9);
    }

    @Test
    void toolsHeavyWeaponsAndArmourGetTheirOwnBonusAndOtherGearNone() {
        ItemStack pickaxe = infuse(Items.DIAMOND_PICKAXE, 2, 2);
        // Two boosts on a pickaxe give +1.0 mining efficiency as a flat amount.
        assertEquals(List.of(new AttributeModifier(MiteBe2.id("moon_mining_efficiency"), 1.0, AttributeModifier.Operation.ADD_VALUE)), moonModifiers(pickaxe));
        // The list check above compares modifiers only; this one ties the entry to the mining
        // efficiency attribute.
        assertTrue(pickaxe.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).modifiers().stream().anyMatch(e -> e.attribute().equals(Attributes.MINING_EFFICIENCY)));
        int durability = new ItemStack(ModItems.DIAMOND_WARHAMMER).getMaxDamage();
        // One boost on a warhammer raises its maximum durability by 3%, rounded to the nearest
        // whole point.
        assertEquals(Math.round(durability * 1.03), infuse(ModItems.DIAMOND_WARHAMMER, 1, 1).getMaxDamage());
        ItemStack chestplate = infuse(Items.DIAMOND_CHESTPLATE, 1, 1);
        assertEquals(1, MoonInfusion.boostCount(chestplate));
        // Armour takes the boost but gets no main-hand modifier.
        assertEquals(List.of(), moonModifiers(chestplate));
        assertEquals(0, MoonInfusion.boostCount(infuse(Items.DIAMOND_SWORD, 0, 1)));
        // Pressing with no essence, or with gear the infuser does not accept, leaves the count at
        // 0.
        assertEquals(0, MoonInfusion.boostCount(infuse(Items.ELYTRA, 1, 1)));

        ServerPlayer player = TestBoot.player();
        AbstractContainerMenu menu = open();
        menu.getSlot(0).set(ItemStack.EMPTY);
        player.getInventory().setItem(0, new ItemStack(Items.IRON_SWORD));
        // Menu slot 29 shows inventory slot 0 here. Shift-clicking the iron sword from it must not
        // move it into the emptied gear slot.
        menu.quickMoveStack(player, 29);
        assertTrue(menu.getSlot(0).getItem().isEmpty() && player.getInventory().getItem(0).is(Items.IRON_SWORD));
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD));
        player.gameMode.destroyBlock(AT);
        // Breaking the infuser drops what its gear slot held.
        assertTrue(TestBoot.drops(AT).stream().anyMatch(s -> s.is(Items.DIAMOND_SWORD)));
    }
}
