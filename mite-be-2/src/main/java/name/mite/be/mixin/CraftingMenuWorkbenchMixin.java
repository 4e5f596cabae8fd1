package name.mite.be.mixin;

import name.mite.be.workbench.WorkbenchAccess;
import name.mite.be.workbench.WorkbenchTier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives each crafting menu the workbench tier of the block it was opened at (a menu opened
 * nowhere counts as the vanilla table), and keeps it open at any block tagged as a workbench.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingMenuWorkbenchMixin implements WorkbenchAccess {
    @Shadow @Final private ContainerLevelAccess access;

    @Override
    public WorkbenchTier mitebe2$workbenchTier() {
        return access.evaluate((level, pos) -> WorkbenchTier.of(level.getBlockState(pos)), WorkbenchTier.NETHERITE);
    }

    @Inject(method = "stillValid", at = @At("HEAD"), cancellable = true)
    private void mitebe2$workbenchStillValid(Player player, CallbackInfoReturnable<Boolean> cir) {
        if (access.evaluate((level, pos) -> level.getBlockState(pos).is(WorkbenchTier.WORKBENCH_BLOCKS)
                && player.position().distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, false)) {
            cir.setReturnValue(true);
        }
    }
}
