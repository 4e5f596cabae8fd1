/*
 * Runs incoming damage and shield wear through the talisman rules. The damage amount is rewritten
 * at the head of hurtServer, for players only. The durability cost handed to the blocking shield's
 * hurtAndBreak is rewritten for any living entity.
 */
package name.mite.be.mixin;

import name.mite.be.talisman.Talismans;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Carried talismans lower the damage a player takes and the wear of a blocking shield. */
@Mixin(LivingEntity.class)
public abstract class TalismanDamageMixin {
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float mitebe2$talismanDamageReduction(float amount, ServerLevel level, DamageSource source) {
        // Non-player entities keep the original amount. Because the argument is replaced at HEAD,
        // every later step of hurtServer sees the reduced value.
        return (Object) this instanceof Player player ? Talismans.reduceDamage(player, source, amount) : amount;
    }

    @ModifyArg(method = "hurtCurrentlyUsedShield", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V"))
    private int mitebe2$talismanShieldWear(int amount) {
        // Unlike the damage hook, this one is not limited to players. Talismans.shieldDamage
        // receives the entity itself along with the wear amount.
        return Talismans.shieldDamage((LivingEntity) (Object) this, amount);
    }
}
