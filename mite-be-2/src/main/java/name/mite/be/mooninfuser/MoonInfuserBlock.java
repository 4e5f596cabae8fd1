/*
 * Block side of the moon infuser. Each placed block gets a MoonInfuserBlockEntity, and using the
 * block with an empty hand opens that entity's menu on the server.
 */
package name.mite.be.mooninfuser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Opens the moon infuser menu over its block entity's gear and moon essence slots. */
public class MoonInfuserBlock extends Block implements EntityBlock {
	public MoonInfuserBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new MoonInfuserBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// Only the server opens the menu. The instanceof check also skips the call when the
		// position holds no infuser entity.
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof MoonInfuserBlockEntity infuser) {
			player.openMenu(infuser);
		}
		// SUCCESS is returned on both sides, including when no menu opens, so the interaction
		// always counts as handled.
		return InteractionResult.SUCCESS;
	}
}
