// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.SweetBerryBushBlock: grows through four ages, gives berries when picked from age 2, slows living entities inside and pricks those that move.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class SweetBerryBushBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;

    public SweetBerryBushBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }

    @Override
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(Items.SWEET_BERRIES);
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        return state.getValue(AGE) < 3;
    }

    // One age in five random ticks (the level keeps no light, so it is never too dark).
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(AGE);
        if (age < 3 && random.nextInt(5) == 0) level.setBlock(pos, state.setValue(AGE, age + 1), 2);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        int age = state.getValue(AGE);
        if (age <= 1) return super.useWithoutItem(state, level, pos, player, hitResult);
        popResource(level, pos, new ItemStack(Items.SWEET_BERRIES, 1 + level.getRandom().nextInt(2) + (age == 3 ? 1 : 0)));
        level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 1.0F, 0.8F + level.getRandom().nextFloat() * 0.4F);
        // The game also sends a block-change game event after picking; this stub does not.
        level.setBlock(pos, state.setValue(AGE, 1), 2);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The game exempts foxes and bees from slowing and pricking; here every living entity is
        // caught.
        if (!(entity instanceof LivingEntity)) return;
        entity.makeStuckInBlock(state, new Vec3(0.8, 0.75, 0.8));
        // The game never pricks from an age-0 bush; this stub pricks at any age.
        if (level instanceof ServerLevel serverLevel
                && (Math.abs(entity.getX() - entity.xo) >= 0.003 || Math.abs(entity.getZ() - entity.zo) >= 0.003)) {
            entity.hurtServer(serverLevel, level.damageSources().sweetBerryBush(), 1.0F);
        }
    }
}
