/*
 * Holds a tiered anvil's use count and saves it under the "uses" key. TieredAnvilBlock sets it
 * from the placed item, raises it on each wear, and copies it back into the dropped item.
 */
package name.mite.be.anvil;

import name.mite.be.block.ModBlockEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Counts the repairs done on a tiered anvil; the anvil item carries the count as its damage. */
public class TieredAnvilBlockEntity extends BlockEntity {
    private int uses;

    public TieredAnvilBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntityTypes.TIERED_ANVIL, pos, state);
    }

    public int getUses() {
        return uses;
    }

    public void setUses(int uses) {
        this.uses = uses;
        // setChanged marks the block entity as changed so the new count is saved.
        setChanged();
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        // A missing key loads as 0, the same as a fresh anvil.
        uses = input.getIntOr("uses", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        output.putInt("uses", uses);
    }
}
