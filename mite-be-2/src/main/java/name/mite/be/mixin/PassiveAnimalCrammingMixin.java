package name.mite.be.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Lowers the entity-cramming cap used in {@code pushEntities} to two for passive
 * (non-enemy) animals, so crowding penalties start with far fewer animals nearby.
 */
@Mixin(LivingEntity.class)
public abstract class PassiveAnimalCrammingMixin {
	@Unique
	private static final int MITEBE2_PASSIVE_MAX_CRAMMING = 2;

	/**
	 * Depends on the cramming limit being the first int local stored in pushEntities.
	 */
	@ModifyVariable(
		method = "pushEntities",
		at = @At(value = "STORE", ordinal = 0),
		ordinal = 0
	)
	private int mitebe2$passiveAnimalCramming(int maxCramming) {
		// Casting through Object allows instanceof checks against subclasses of the mixin target.
		Object self = this;
		if (self instanceof Animal && !(self instanceof Enemy)) {
			// A limit of 0 or less passes through, so disabled cramming stays disabled. Otherwise
			// 24 becomes 2 and 1 stays 1.
			return maxCramming > 0 ? Math.min(maxCramming, MITEBE2_PASSIVE_MAX_CRAMMING) : maxCramming;
		}
		return maxCramming;
	}
}
