package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;
import name.mite.be.item.ModToolMaterials;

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

public final class GlobalMiningSpeed {
    private static final Identifier MODIFIER_ID = MiteBe2.id("global_mining_speed_penalty");
    private static final double BASE_FACTOR = 0.30;
    private static final double NO_TOOL_FACTOR = 0.50;
    private static final double WEAK_SHOVEL_FACTOR = 0.50;
    private static final double CRAWLING_FACTOR = 0.20;
    private static volatile boolean bareHandDebuffEnabled = true;

    private GlobalMiningSpeed() {
    }

    public static boolean isBareHandDebuffEnabled() {
        return bareHandDebuffEnabled;
    }

    public static void setBareHandDebuffEnabled(boolean enabled) {
        bareHandDebuffEnabled = enabled;
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                apply(player);
            }
        });
    }

    private static void apply(ServerPlayer player) {
        AttributeInstance instance = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);
        if (instance == null) {
            return;
        }

        ItemStack heldStack = player.getMainHandItem();
        boolean hasTool = heldStack.has(DataComponents.TOOL)
            && !heldStack.is(ModToolMaterials.KNIVES)
            && !heldStack.is(ModItems.WOODEN_CLUB)
            && !heldStack.is(ModItems.BONE_CLUB);
        boolean applyNoToolPenalty = !hasTool && bareHandDebuffEnabled;

        // Without a tool the base factor is halved again; each further penalty multiplies in.
        double factor = applyNoToolPenalty ? BASE_FACTOR * NO_TOOL_FACTOR : BASE_FACTOR;
        if (isWeakShovel(heldStack.getItem())) {
            factor *= WEAK_SHOVEL_FACTOR;
        }
        if (player.isVisuallyCrawling()) {
            factor *= CRAWLING_FACTOR;
        }

        // ADD_MULTIPLIED_TOTAL scales by (1 + amount), so subtract 1 to scale by the factor.
        double amount = factor - 1.0;

        AttributeModifier existing = instance.getModifier(MODIFIER_ID);
        if (existing == null || existing.amount() != amount) {
            instance.removeModifier(MODIFIER_ID);
            instance.addTransientModifier(new AttributeModifier(
                MODIFIER_ID,
                amount,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
        }
    }

    private static boolean isWeakShovel(Item item) {
        return item == Items.COPPER_SHOVEL || item == Items.IRON_SHOVEL;
    }
}
