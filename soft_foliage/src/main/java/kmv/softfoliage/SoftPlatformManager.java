/*
 * Answers whether a player is currently held up at a block. It first applies the configured
 * soft-platform behaviour, then asks the per-world state for the player's level.
 */
package kmv.softfoliage;

import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public final class SoftPlatformManager {
    private SoftPlatformManager() {
    }

    public static boolean isSupporting(final Player player, final BlockPos pos, final SoftPlatformSupportType supportType) {
        final SoftFoliagePolicy.SoftPlatformBehavior mode = SoftFoliagePolicyManager.current().softPlatforms().behavior();
        if (mode == SoftFoliagePolicy.SoftPlatformBehavior.DISABLED) {
            return false;
        }

        // In crouch-only mode, a player who is not sneaking gets no support, even from an active
        // contact.
        if (mode == SoftFoliagePolicy.SoftPlatformBehavior.CROUCH_ONLY && !player.isShiftKeyDown()) {
            return false;
        }

        final SoftPlatformContact contact = SoftPlatformContact.at(pos, supportType);
        // The level object selects the per-world state, and its game time drives the phase check.
        return SoftPlatformWorldStateManager.forWorld(player.level())
            .isSupporting(contact, player.level().getGameTime());
    }
}
