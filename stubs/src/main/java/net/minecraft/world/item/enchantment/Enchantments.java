// Stand-in for Minecraft 26.1 net.minecraft.world.item.enchantment.Enchantments: the vanilla enchantments this project's jobs use.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.Holder;

public final class Enchantments {
    /**
     * A direct holder here; the game's constant is a registry key.
     */
    public static final Holder<Enchantment> BINDING_CURSE = Holder.direct(new Enchantment(Set.of(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE)));

    private Enchantments() {
    }
}
