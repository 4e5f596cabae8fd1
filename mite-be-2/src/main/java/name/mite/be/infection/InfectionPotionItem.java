/*
 * Item that can be drunk only while a player predicate holds, and that runs a server-side effect
 * when the drink finishes. use either shows a refusal on the action bar or starts a 32-tick
 * drinking animation. finishUsingItem then applies the effect and swaps the drink for a glass
 * bottle. properties builds a single-stack setup tinted through potion contents.
 */
package name.mite.be.infection;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/** A drink that only works while {@code canUse} holds, and applies {@code effect} when finished. */
public class InfectionPotionItem extends Item {
    private final Predicate<Player> canUse;
    private final Consumer<ServerPlayer> effect;
    private final Component refusal;

    public InfectionPotionItem(Properties properties, Predicate<Player> canUse, Consumer<ServerPlayer> effect, String refusal) {
        super(properties);
        this.canUse = canUse;
        this.effect = effect;
        // The refusal text is turned once into a gray literal component and reused on every
        // refused use.
        this.refusal = Component.literal(refusal).withStyle(ChatFormatting.GRAY);
    }

    /**
     * Sets only a custom colour in the potion contents, with no potion and no effects, so the item
     * renders with that tint; it stacks to 1.
     */
    public static Properties properties(int rgb) {
        return new Properties().stacksTo(1)
                .component(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.of(rgb), List.of(), Optional.empty()));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!canUse.test(player)) {
            // The true flag shows the message on the action bar instead of in chat.
            player.displayClientMessage(refusal, true);
            return InteractionResult.FAIL;
        }
        // Starts the drink at once; finishUsingItem runs after the 32 ticks set by getUseDuration.
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return ItemUseAnimation.DRINK;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The effect runs only for server players, so a client-side finish does nothing.
        if (entity instanceof ServerPlayer player) {
            effect.accept(player);
        }
        if (entity instanceof Player player) {
            // Consumes one drink and gives a glass bottle, which goes into the hand or the
            // inventory.
            return ItemUtils.createFilledResult(stack, player, new ItemStack(Items.GLASS_BOTTLE));
        }
        // A non-player entity only loses one from the stack and gets no bottle.
        stack.shrink(1);
        return stack;
    }
}
