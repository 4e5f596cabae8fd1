/*
 * Consumable tome that, for 30 experience levels, adds one point to a random stat that is not yet
 * at its cap. It refuses, and spends nothing, when the player lacks the levels or every stat is
 * maxed.
 */
package name.mite.be.item;

import java.util.List;

import name.mite.be.stats.StatType;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class AttributeTomeItem extends Item {
    private static final int LEVEL_COST = 30;

    public AttributeTomeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // The client reports success without checking anything; only the server applies the rules
        // and the changes.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (player.experienceLevel < LEVEL_COST) {
            player.displayClientMessage(Component.literal("You need " + LEVEL_COST + " levels to read this tome."), true);
            return InteractionResult.FAIL;
        }
        // Only stats below their cap are candidates, so a point is never added to a maxed stat.
        List<StatType> open = StatType.all().stream().filter(type -> !type.isMaxed(player)).toList();
        if (open.isEmpty()) {
            player.displayClientMessage(Component.literal("Every skill is already at its cap."), true);
            return InteractionResult.FAIL;
        }
        // Each open stat has an equal chance; for example, with three open stats each has a one in
        // three chance.
        StatType type = open.get(player.getRandom().nextInt(open.size()));
        type.setPoints(player, type.getPoints(player) + 1);
        // Negative levels take the cost away; this happens only after both checks have passed.
        player.giveExperienceLevels(-LEVEL_COST);
        player.getItemInHand(hand).shrink(1);
        player.displayClientMessage(Component.literal("+1 " + type.getDisplayName()), true);
        return InteractionResult.SUCCESS;
    }
}
