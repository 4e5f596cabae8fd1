package name.mite.be.mixin;

import name.mite.be.item.ModDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Fire Ward: while the player wears at least one Fire Ward armour piece, Homeostatic's
 * air and local temperatures are clamped between a floor and a cap. Without a ward
 * the temperatures are left unchanged.
 */
@Mixin(targets = "homeostatic.common.temperature.EnvironmentData")
public abstract class ElementalCoreTemperatureMixin {

    /** Upper bound for the temperatures with a Fire Ward equipped, in Minecraft temperature units. */
    private static final float BODY_TEMP_CAP_MC_TEMP = 1.6344578F;

    /** Lower bound for the temperatures with a Fire Ward equipped, in Minecraft temperature units. */
    private static final float BODY_TEMP_FLOOR_MC_TEMP = 0.7116867F;

    /**
     * Shadowed fields must match the field names in Homeostatic's EnvironmentData. The target is
     * named by string, so nothing checks them at compile time.
     */
    @Shadow private float airTemperature;
    @Shadow private float localTemperature;

    /**
     * TAIL of the constructor, so Homeostatic has already computed both temperatures and the clamp
     * overwrites them.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void mitebe2$elementalCoreTemperatureCap(ServerPlayer sp, BlockPos pos, Holder<Biome> biome, ServerLevel level, CallbackInfo ci) {
        if (!isWearingFireWard(sp)) {
            return;
        }

        // Clamps with min and then max. For example, 2.0 becomes 1.6344578, 0.3 becomes 0.7116867,
        // and 1.0 is left as is. This works only while the floor stays below the cap.
        airTemperature = Math.max(Math.min(airTemperature, BODY_TEMP_CAP_MC_TEMP), BODY_TEMP_FLOOR_MC_TEMP);
        localTemperature = Math.max(Math.min(localTemperature, BODY_TEMP_CAP_MC_TEMP), BODY_TEMP_FLOOR_MC_TEMP);
    }

    /**
     * Any one armour slot is enough. Held items are not checked.
     */
    private static boolean isWearingFireWard(ServerPlayer player) {
        return player.getItemBySlot(EquipmentSlot.HEAD).has(ModDataComponents.FIRE_WARD)
                || player.getItemBySlot(EquipmentSlot.CHEST).has(ModDataComponents.FIRE_WARD)
                || player.getItemBySlot(EquipmentSlot.LEGS).has(ModDataComponents.FIRE_WARD)
                || player.getItemBySlot(EquipmentSlot.FEET).has(ModDataComponents.FIRE_WARD);
    }
}
