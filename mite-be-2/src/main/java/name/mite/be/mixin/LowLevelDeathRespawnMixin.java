/*
 * Hooks the server player's respawn-position adjustment so that a pending low-level-death
 * relocation can replace the position the game chose.
 */
package name.mite.be.mixin;

import name.mite.be.event.LowLevelDeathSpawnRadius;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Moves the world-spawn respawn point of a player who died below the level threshold
 * (see {@link LowLevelDeathSpawnRadius#relocateIfPending}).
 */
@Mixin(ServerPlayer.class)
public abstract class LowLevelDeathRespawnMixin {
    @Inject(method = "adjustSpawnLocation", at = @At("RETURN"), cancellable = true)
    private void mitebe2$relocateLowLevelRespawn(ServerLevel level, BlockPos spawnPos, CallbackInfoReturnable<BlockPos> cir) {
        // Runs at RETURN so it sees the already adjusted position. relocateIfPending gets that
        // result, and whatever it returns becomes the final respawn position. Setting the return
        // value is only allowed because the injection is cancellable.
        cir.setReturnValue(LowLevelDeathSpawnRadius.relocateIfPending((ServerPlayer) (Object) this, cir.getReturnValue()));
    }
}
