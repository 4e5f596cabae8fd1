/*
 * Adds blue tooltip lines to a stack, one for the 3x3 mining component and one for the fire ward
 * component, each only when that component is present, always in that order.
 */
package name.mite.be.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class HammerTooltips {
	private HammerTooltips() {}

	public static void append(ItemStack stack, Consumer<Component> lines) {
		if (stack.has(ModDataComponents.HAMMER_AOE)) {
			lines.accept(Component.literal("Mines in a 3x3 area").withStyle(ChatFormatting.BLUE));
		}
		if (stack.has(ModDataComponents.FIRE_WARD)) {
			lines.accept(Component.literal("Body temperature clamped 14C-37C").withStyle(ChatFormatting.BLUE));
		}
	}
}
