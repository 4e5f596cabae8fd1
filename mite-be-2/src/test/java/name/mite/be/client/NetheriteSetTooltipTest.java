/*
 * Reads netherite armour tooltip lines for the client player and checks their formatting as the
 * number of worn netherite pieces changes. line builds a fresh stack of the item and takes its
 * tooltip for that player. It then returns the style list of the first line whose text matches
 * exactly, failing with all the lines if none does. The count reflects the pieces worn, not the
 * piece shown, so items that are not equipped report it too.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class NetheriteSetTooltipTest {
    private static List<ChatFormatting> line(Item item, String text) {
        List<Component> lines = new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, Boot.client().player, TooltipFlag.NORMAL);
        return lines.stream().filter(l -> l.getString().equals(text)).map(l -> ((MutableComponent) l).getStyles())
                .findFirst().orElseThrow(() -> new AssertionError(lines));
    }

    @Test
    void netheriteArmourTooltipsCountTheWornPiecesAndTurnBlueAtFour() {
        TestBoot.player();
        LocalPlayer player = Boot.client().player;
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.NETHERITE_HELMET));
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.NETHERITE_CHESTPLATE));
        // Diamond leggings and an empty feet slot leave two of the four netherite pieces worn.
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.DIAMOND_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
        assertEquals(List.of(ChatFormatting.GRAY), line(Items.NETHERITE_HELMET, "Netherite Full Set Bonus:"));
        // Boots that are not worn still report the worn count, 2 of 4, in gray.
        assertEquals(List.of(ChatFormatting.GRAY), line(Items.NETHERITE_BOOTS, "Bonus 2: [2/4]"));
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.NETHERITE_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.NETHERITE_BOOTS));
        // Four worn pieces turn the bonus lines blue.
        assertEquals(List.of(ChatFormatting.BLUE), line(Items.NETHERITE_LEGGINGS, "Bonus 1: [4/4]"));
        assertEquals(List.of(ChatFormatting.BLUE), line(Items.NETHERITE_CHESTPLATE, "Permanent Resistance I in the Nether"));
        // A diamond helmet's tooltip carries no netherite set lines, even with the full set worn.
        List<Component> diamond = new ItemStack(Items.DIAMOND_HELMET).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
        assertTrue(diamond.stream().noneMatch(l -> l.getString().startsWith("Netherite") || l.getString().startsWith("Bonus")), diamond::toString);
    }
}
