/*
 * Swaps the tooltip flag an item stack's tooltip is built with: if the viewing player carries the
 * Knowledge talisman, the advanced flag replaces the one passed in, so the lines come out as
 * advanced tooltips.
 */
package name.mite.be.mixin;

import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** The Knowledge talisman shows advanced item tooltips. */
@Mixin(ItemStack.class)
public abstract class KnowledgeTalismanTooltipMixin {
    @ModifyVariable(method = "getTooltipLines", at = @At("HEAD"), argsOnly = true)
    private TooltipFlag mitebe2$knowledgeTooltips(TooltipFlag flag, Item.TooltipContext context, Player player) {
        // A null player, as when tooltips are built with no player at hand, keeps the caller's
        // flag untouched.
        return player != null && Talismans.has(player, TalismanType.KNOWLEDGE) ? TooltipFlag.ADVANCED : flag;
    }
}
