/*
 * Defines an item tied to a TalismanType whose tooltip starts with the type's effect text in blue,
 * ahead of the lines the base item adds. A type with an empty effect adds no line. The line-adding
 * method is public and static, so it can be called for a type without an item instance.
 */
package name.mite.be.talisman;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class TalismanItem extends Item {
    private final TalismanType type;

    public TalismanItem(TalismanType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    public TalismanType type() {
        return type;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        appendTalismanLines(type, lines);
        super.appendHoverText(stack, context, display, lines, flag);
    }

    public static void appendTalismanLines(TalismanType type, Consumer<Component> lines) {
        if (!type.effect().isEmpty()) {
            lines.accept(Component.literal(type.effect()).withStyle(ChatFormatting.BLUE));
        }
    }
}
