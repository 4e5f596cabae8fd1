/*
 * Furnace block that creates a NetherFurnaceBlockEntity, ticks it on the server through
 * TieredFurnaceBlockEntity.serverTick, and opens that block entity's menu when a player uses it.
 */
package name.mite.be.furnace;

import com.mojang.serialization.MapCodec;

import name.mite.be.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class NetherFurnaceBlock extends AbstractFurnaceBlock {
    /**
     * simpleCodec rebuilds the block from its Properties alone, because the block has no other
     * state to serialise.
     */
    public static final MapCodec<NetherFurnaceBlock> CODEC = simpleCodec(NetherFurnaceBlock::new);

    public NetherFurnaceBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<NetherFurnaceBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new NetherFurnaceBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returns no ticker on the client or for any other block entity type, so the two casts in
        // the lambda only ever see a server level and a nether furnace entity.
        return level.isClientSide() || type != ModBlockEntityTypes.NETHER_FURNACE ? null
                : (tickLevel, pos, tickState, entity) -> TieredFurnaceBlockEntity.serverTick((ServerLevel) tickLevel, pos, tickState, (TieredFurnaceBlockEntity) entity);
    }

    @Override
    protected void openContainer(Level level, BlockPos pos, Player player) {
        // The instanceof check means no menu opens if the position holds no block entity of this
        // type.
        if (level.getBlockEntity(pos) instanceof NetherFurnaceBlockEntity furnace) {
            player.openMenu(furnace);
        }
    }
}
