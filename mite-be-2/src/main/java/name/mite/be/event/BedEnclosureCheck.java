package name.mite.be.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** A bed counts as outside when the sky can be seen from the block above it. */
public final class BedEnclosureCheck {
    private BedEnclosureCheck() {
    }

    public static boolean isBedOutside(Level level, BlockPos bed) {
        return level.canSeeSky(bed.above());
    }
}
