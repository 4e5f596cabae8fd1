// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.SweetBerryBushBlock: slows living entities inside and pricks those that move.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SweetBerryBushBlock extends Block {
    public SweetBerryBushBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!(entity instanceof LivingEntity)) return;
        entity.makeStuckInBlock(state, new Vec3(0.8, 0.75, 0.8));
        if (level instanceof ServerLevel serverLevel
                && (Math.abs(entity.getX() - entity.xo) >= 0.003 || Math.abs(entity.getZ() - entity.zo) >= 0.003)) {
            entity.hurtServer(serverLevel, level.damageSources().sweetBerryBush(), 1.0F);
        }
    }
}
