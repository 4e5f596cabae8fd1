package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;
import name.mite.be.item.ModToolMaterials;
import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Transient attribute modifier that applies MiTE's global mining-speed contract every tick:
 *  base 30%, no proper tool 15%, weak shovel extra 50% cumulative (15% from 30%, ~7.5% from
 *  bare hand), crawling 20% cumulative on top. Also lowers block reach when no tool is held. */
public final class GlobalMiningSpeed {

    private static final Identifier MODIFIER_ID = MiteBe2.id("global_mining_speed_penalty");
    private static final Identifier REACH_MODIFIER_ID = MiteBe2.id("no_tool_reach_penalty");

    private static final double NO_TOOL_REACH_PENALTY = -1.5;
    private static final double ELEMENTAL_OBSIDIAN_REACH_BONUS = 1.0;

    private static final double BASE_FACTOR = 0.30;
    private static final double NO_TOOL_FACTOR = 0.50;
    private static final double WEAK_SHOVEL_FACTOR = 0.50;
    private static final double CRAWLING_FACTOR = 0.20;

    // Bare-hand / no-proper-tool 50% mining debuff switch. When false the debuff is skipped,
    // leaving bare hands only the other multipliers (base 30%, crawling, etc).
    private static volatile boolean bareHandDebuffEnabled = true;

    private GlobalMiningSpeed() {}

    public static boolean isBareHandDebuffEnabled() {
        return bareHandDebuffEnabled;
    }

    public static void setBareHandDebuffEnabled(boolean enabled) {
        bareHandDebuffEnabled = enabled;
    }

    public static void initialize() {
        // Transient modifiers are not saved with the player, so they are recomputed on every tick
        // for every online player.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                apply(player);
            }
        });
    }

    private static void apply(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (instance == null) return;

        ItemStack heldStack = player.getMainHandItem();
        // Knives and the crude clubs carry a TOOL component but don't count as a real tool here.
        boolean hasTool = heldStack.has(DataComponents.TOOL)
                && !heldStack.is(ModToolMaterials.KNIVES)
                && !heldStack.is(ModItems.WOODEN_CLUB)
                && !heldStack.is(ModItems.BONE_CLUB);
        // Without a proper tool the base factor is halved, unless the debuff is disabled.
        boolean applyNoToolPenalty = !hasTool && bareHandDebuffEnabled;
        // Factors: proper tool 0.30; no tool 0.15; weak shovel 0.15; bare hand while crawling 0.15
        // × 0.20 = 0.03.
        double factor = applyNoToolPenalty ? NO_TOOL_FACTOR * BASE_FACTOR : BASE_FACTOR;

        // Weak shovels carry a TOOL component, so their halving stacks on the base 0.30 rather
        // than on the no-tool factor.
        if (isWeakShovel(heldStack.getItem())) factor *= WEAK_SHOVEL_FACTOR;
        if (player.isVisuallyCrawling()) factor *= CRAWLING_FACTOR;

        // ADD_MULTIPLIED_TOTAL scales the total by (1 + amount), so a factor of 0.30 becomes
        // −0.70.
        double amount = factor - 1.0;

        applyReach(player, !hasTool);

        AttributeModifier existing = instance.getModifier(MODIFIER_ID);
        // The exact double comparison holds because the amount comes from the same constants each
        // tick. The old modifier is removed first, since re-adding an id that is already present
        // is rejected.
        if (existing == null || existing.amount() != amount) {
            instance.removeModifier(MODIFIER_ID);
            instance.addTransientModifier(new AttributeModifier(MODIFIER_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    private static void applyReach(ServerPlayer player, boolean noTool) {
        AttributeInstance reach = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
        if (reach == null) return;
        double amount = 0.0;
        if (noTool) {
            amount = NO_TOOL_REACH_PENALTY;
            // With the talisman, bare-hand reach changes by −1.5 + 1.0 = −0.5.
            if (Talismans.has(player, TalismanType.ELEMENTAL_OBSIDIAN_ARTIFACT)) {
                amount += ELEMENTAL_OBSIDIAN_REACH_BONUS;
            }
        }
        AttributeModifier existing = reach.getModifier(REACH_MODIFIER_ID);
        double current = existing == null ? 0.0 : existing.amount();
        // Zero means no modifier at all, so an unchanged amount or zero-to-zero returns without
        // touching the attribute.
        if (current == amount) return;
        reach.removeModifier(REACH_MODIFIER_ID);
        if (amount != 0.0) {
            reach.addTransientModifier(new AttributeModifier(REACH_MODIFIER_ID, amount, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    private static boolean isWeakShovel(Item item) {
        // Only these two vanilla shovels are treated as weak.
        return item == Items.COPPER_SHOVEL || item == Items.IRON_SHOVEL;
    }
}
