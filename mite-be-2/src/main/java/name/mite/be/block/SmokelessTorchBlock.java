/*
 * A standing torch whose client-side animation draws only its flame particle, plus an optional
 * extra one, where vanilla's torch also draws smoke.
 */
package name.mite.be.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A standing torch that shows its flame (and an extra particle) but no smoke. */
public class SmokelessTorchBlock extends TorchBlock {
    /**
     * May be null. The one-argument constructor leaves it null, and animateTick then skips the
     * second particle.
     */
    private final ParticleOptions extra;

    public SmokelessTorchBlock(ParticleOptions extra, SimpleParticleType flame, BlockBehaviour.Properties properties) {
        super(flame, properties);
        this.extra = extra;
    }

    public SmokelessTorchBlock(SimpleParticleType flame, BlockBehaviour.Properties properties) {
        this(null, flame, properties);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Both particles spawn at the block's centre, 0.7 up, with no velocity, once per animation
        // tick.
        level.addParticle(flameParticle, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0.0, 0.0, 0.0);
        if (extra != null) {
            level.addParticle(extra, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0.0, 0.0, 0.0);
        }
    }
}
