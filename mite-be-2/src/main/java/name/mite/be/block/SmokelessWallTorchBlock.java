/*
 * The wall-mounted form of the smokeless torch. Each animation tick it draws the flame particle,
 * and the optional extra one, at the torch head and with no smoke.
 */
package name.mite.be.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A wall torch that shows its flame (and an extra particle) but no smoke. */
public class SmokelessWallTorchBlock extends WallTorchBlock {
    /**
     * Null when built with the one-argument constructor; animateTick then skips the extra
     * particle.
     */
    private final ParticleOptions extra;

    public SmokelessWallTorchBlock(ParticleOptions extra, SimpleParticleType flame, BlockBehaviour.Properties properties) {
        super(flame, properties);
        this.extra = extra;
    }

    public SmokelessWallTorchBlock(SimpleParticleType flame, BlockBehaviour.Properties properties) {
        this(null, flame, properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The particle is offset 0.27 blocks along the opposite of FACING. For FACING north the
        // opposite is south, so z becomes pos.z + 0.77 and x stays centred.
        Direction away = state.getValue(FACING).getOpposite();
        double x = pos.getX() + 0.5 + 0.27 * away.getStepX();
        double z = pos.getZ() + 0.5 + 0.27 * away.getStepZ();
        // Drawn 0.92 up, higher than the standing torch's 0.7.
        level.addParticle(flameParticle, x, pos.getY() + 0.92, z, 0.0, 0.0, 0.0);
        if (extra != null) {
            level.addParticle(extra, x, pos.getY() + 0.92, z, 0.0, 0.0, 0.0);
        }
    }
}
