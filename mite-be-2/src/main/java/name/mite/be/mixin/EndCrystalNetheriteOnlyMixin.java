/*
 * Blocks damage to End Crystals at the start of hurtServer unless the damage is an explosion or
 * comes directly from a living entity holding an item from a fixed set of netherite tools in its
 * main hand. A rejected hit makes hurtServer return false without running its body; allowed hits
 * continue into vanilla handling.
 */
package name.mite.be.mixin;

import java.util.Set;

import name.mite.be.item.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * End Crystals can only be destroyed by explosions or by a living attacker holding
 * a netherite tool in the main hand.
 */
@Mixin(EndCrystal.class)
public abstract class EndCrystalNetheriteOnlyMixin {

    private static final Set<Item> ALLOWED_TOOLS = Set.of(
        Items.NETHERITE_PICKAXE,
        Items.NETHERITE_AXE,
        Items.NETHERITE_SHOVEL,
        Items.NETHERITE_HOE,
        Items.NETHERITE_SWORD,
        ModItems.NETHERITE_WARHAMMER,
        ModItems.NETHERITE_BATTLEAXE
    );

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void mitebe2$requireNetheriteTool(ServerLevel level, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        // Explosions pass regardless of who caused them, so the holder check below is skipped for
        // them.
        if (source.is(DamageTypeTags.IS_EXPLOSION)) return;
        // getDirectEntity is the entity that struck the crystal. A projectile or a null entity is
        // not a LivingEntity and is refused.
        Entity attacker = source.getDirectEntity();
        if (!(attacker instanceof LivingEntity living)) {
            cir.setReturnValue(false);
            return;
        }
        // Only the main hand counts: a netherite tool held in the off hand does not let the hit
        // through.
        Item heldItem = living.getMainHandItem().getItem();
        if (!ALLOWED_TOOLS.contains(heldItem)) {
            cir.setReturnValue(false);
        }
    }
}
