// Stand-in for Minecraft 26.1 net.minecraft.world.entity.decoration.ItemFrame: a frame hanging on the face of the block behind it.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private final Direction direction;

    // pos: the frame's own cell, in front of the block face it hangs on.
    public ItemFrame(Level level, BlockPos pos, Direction direction) {
        super(EntityTypes.ITEM_FRAME, level);
        this.direction = direction;
        // Centred in the cell, not pushed against the wall as in vanilla.
        snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0.0F, 0.0F);
    }

    public Direction getDirection() {
        return direction;
    }
}
