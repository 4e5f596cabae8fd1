/*
 * Gives each player its own SoftPlatformState through SoftPlatformStateAccess. It also runs
 * SoftPlatformPlayerHandler.tick at the head of every player tick, before the rest of that tick's
 * logic.
 */
package kmv.softfoliage.mixin;

import kmv.softfoliage.SoftPlatformPlayerHandler;
import kmv.softfoliage.SoftPlatformState;
import kmv.softfoliage.SoftPlatformStateAccess;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerMixin implements SoftPlatformStateAccess {
    @Unique
    private final SoftPlatformState softFoliage$softPlatformState = new SoftPlatformState();

    @Override
    public SoftPlatformState softFoliage$getSoftPlatformState() {
        return softFoliage$softPlatformState;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void softFoliage$tickSoftPlatforms(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not a Player subtype at
        // compile time.
        SoftPlatformPlayerHandler.tick((Player) (Object) this);
    }
}
