/*
 * Computes the ticks between poison rain poisonings for an entity. The interval grows with how
 * many of its four armour slots hold a stack flagged with the radiation protection component.
 */
package name.mite.be.event;

import name.mite.be.item.ModDataComponents;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Armour with Radiation Protection also shields from poison rain: each protected piece worn
 * adds another poison-length gap between poisonings.
 */
public final class PoisonRainProtection {
    private static final long BASE_INTERVAL_TICKS = 100L;
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private PoisonRainProtection() {}

    public static long poisonIntervalTicks(LivingEntity entity) {
        int protectedPieces = 0;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            if (isProtected(entity.getItemBySlot(slot))) protectedPieces++;
        }
        // Ranges from 100 ticks with no protected piece to 500 with all four; two pieces give 300.
        return BASE_INTERVAL_TICKS * (1 + protectedPieces);
    }

    public static boolean isProtected(ItemStack stack) {
        return stack.getOrDefault(ModDataComponents.RADIATION_PROTECTION, false);
    }
}
