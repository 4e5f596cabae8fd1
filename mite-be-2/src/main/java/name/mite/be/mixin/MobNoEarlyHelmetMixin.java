package name.mite.be.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prevents zombies and skeletons from spawning with a helmet before day
 * {@link #MITEBE2_HELMET_DAY}. This affects spawn-time equipment only, not already
 * spawned entities.
 */
@Mixin(Mob.class)
public abstract class MobNoEarlyHelmetMixin {
	private static final long MITEBE2_HELMET_DAY = 10L;
	private static final long MITEBE2_DAY_LENGTH_TICKS = 24000L;

	// Runs at TAIL, after the default equipment has been rolled.
	@Inject(method = "populateDefaultEquipmentSlots", at = @At("TAIL"))
	private void mitebe2$noEarlyHelmet(RandomSource random,
									  DifficultyInstance difficulty, CallbackInfo ci) {
		Mob self = (Mob) (Object) this;
		if (!(self instanceof Zombie) && !(self instanceof AbstractSkeleton)) {
			return;
		}
		if (!(self.level() instanceof ServerLevel level)) {
			return;
		}

		long day = Math.floorDiv(level.getServer().overworld().getOverworldClockTime(), MITEBE2_DAY_LENGTH_TICKS);
		if (day < MITEBE2_HELMET_DAY) {
			self.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		}
	}
}
