/*
 * Identifies one supporting block by its integer coordinates and kind. Equality covers all four
 * components, so the same block under two types counts as two contacts.
 */
package kmv.softfoliage;

import java.util.Objects;

import net.minecraft.core.BlockPos;

public record SoftPlatformContact(int blockX, int blockY, int blockZ, SoftPlatformSupportType supportType) {
    public SoftPlatformContact {
        Objects.requireNonNull(supportType, "supportType");
    }

    public static SoftPlatformContact at(final BlockPos pos, final SoftPlatformSupportType supportType) {
        return new SoftPlatformContact(pos.getX(), pos.getY(), pos.getZ(), supportType);
    }
}
