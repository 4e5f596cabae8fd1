/*
 * Extends every Item's hover text after vanilla has added its own lines. First comes any fixed
 * description registered for the item in ItemDescriptions. Next come lines from QualityTooltips,
 * HammerTooltips and Talismans for the stack. Last is a poison-protection note for equippable
 * stacks that PoisonRainProtection accepts. All lines go to the same consumer, so their order on
 * the tooltip follows the order of these calls.
 */
package name.mite.be.mixin;

import java.util.List;
import java.util.function.Consumer;

import name.mite.be.event.PoisonRainProtection;
import name.mite.be.item.HammerTooltips;
import name.mite.be.item.ItemDescriptions;
import name.mite.be.quality.QualityTooltips;
import name.mite.be.talisman.Talismans;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Appends our tooltip lines to vanilla Items.
 *
 * Why TAIL: lets vanilla add its existing tooltip lines first,
 * then appends ours.
 */
@Mixin(Item.class)
public abstract class ItemDescriptionTooltipMixin {

    @Inject(
        method = "appendHoverText",
        at = @At("TAIL")
    )
    private void mitebe2$appendDescription(ItemStack stack, Item.TooltipContext context,
                                            TooltipDisplay displayComponent, Consumer<Component> textConsumer,
                                            TooltipFlag type, CallbackInfo ci) {
        Item self = (Item) (Object) this;
        // Only append if the item has a description entry.
        List<Component> description = ItemDescriptions.DESCRIPTIONS.get(self);
        // An item with no entry gets null from the map and goes straight on to the stack-based
        // helpers below.
        if (description != null) {
            description.forEach(textConsumer);
        }

        // The remaining helpers run for every item and receive the stack, so whether they add
        // anything is decided inside each one.
        QualityTooltips.append(stack, textConsumer);

        HammerTooltips.append(stack, textConsumer);

        Talismans.appendVanillaTooltip(stack, textConsumer);

        // Equippable items that protect against poison rain get a note.
        if (stack.has(DataComponents.EQUIPPABLE)
                && PoisonRainProtection.isProtected(stack)) {
            // Both conditions must hold: a protected stack that lacks the EQUIPPABLE component
            // gets no note.
            textConsumer.accept(Component.literal("Poison Protection").withStyle(ChatFormatting.DARK_GREEN));
        }
    }
}
