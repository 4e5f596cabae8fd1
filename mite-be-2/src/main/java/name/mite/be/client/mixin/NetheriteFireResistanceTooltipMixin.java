/*
 * Appends a fixed five-line netherite set-bonus block to the tooltips of the four netherite armor
 * items, injecting at the tail of appendHoverText so the vanilla lines come first. The equipped
 * count is read from the local client player each time a tooltip is built. Both helpers only wrap
 * literal text in a color.
 */
package name.mite.be.client.mixin;

import java.util.function.Consumer;

import name.mite.be.event.NetheriteFireResistanceBonus;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renders the "Netherite Full Set Bonus:" block in tooltips for the four
 * base netherite armor pieces. The bonus lines are gray and turn blue once
 * all four pieces are equipped.
 */
@Mixin(Item.class)
public abstract class NetheriteFireResistanceTooltipMixin {
    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void mitebe2$appendNetheriteFireResistanceTooltip(
            ItemStack stack, Item.TooltipContext context,
            TooltipDisplay displayComponent, Consumer<Component> textConsumer,
            TooltipFlag type, CallbackInfo ci) {
        Item self = (Item) (Object) this;
        // The injection runs for every Item, so any other item returns here with its tooltip
        // unchanged.
        if (self != Items.NETHERITE_HELMET
                && self != Items.NETHERITE_CHESTPLATE
                && self != Items.NETHERITE_LEGGINGS
                && self != Items.NETHERITE_BOOTS) {
            return;
        }
        LocalPlayer player = Minecraft.getInstance().player;
        // With no local player the count falls back to 0, so the lines read [0/4] in gray.
        int equipped = player != null
                ? NetheriteFireResistanceBonus.countEquippedPieces(player) : 0;
        // Both bonus headers and their lines share one color, which is blue only at four pieces.
        // For example, three equipped pieces read [3/4] and stay gray.
        ChatFormatting color = equipped >= 4
                ? ChatFormatting.BLUE : ChatFormatting.GRAY;
        // The block header stays gray whatever the count.
        textConsumer.accept(mitebe2$netheriteGray("Netherite Full Set Bonus:"));
        textConsumer.accept(mitebe2$netheriteBonusLine(
                "Bonus 1: [" + equipped + "/4]", color));
        textConsumer.accept(mitebe2$netheriteBonusLine(
                "Permanent Fire Resistance", color));
        textConsumer.accept(mitebe2$netheriteBonusLine(
                "Bonus 2: [" + equipped + "/4]", color));
        textConsumer.accept(mitebe2$netheriteBonusLine(
                "Permanent Resistance I in the Nether", color));
    }

    private static MutableComponent mitebe2$netheriteGray(String text) {
        return Component.literal(text).withStyle(ChatFormatting.GRAY);
    }

    private static MutableComponent mitebe2$netheriteBonusLine(String text, ChatFormatting color) {
        return Component.literal(text).withStyle(color);
    }
}
