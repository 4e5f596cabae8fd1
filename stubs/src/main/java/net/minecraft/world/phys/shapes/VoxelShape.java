// Stand-in for Minecraft 26.1 net.minecraft.world.phys.shapes.VoxelShape: a list of boxes in block-local coordinates.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.core.Direction;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = boxes;
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public VoxelShape move(Vec3 offset) {
        return new VoxelShape(boxes.stream().map(b -> b.move(offset.x, offset.y, offset.z)).toList());
    }

    public VoxelShape move(BlockPos pos) {
        return new VoxelShape(boxes.stream().map(b -> b.move(pos.getX(), pos.getY(), pos.getZ())).toList());
    }

    // The highest coordinate along the axis (block-local).
    public double max(Direction.Axis axis) {
        // On an empty shape this throws through bounds(), where vanilla's max returns negative
        // infinity.
        AABB b = bounds();
        return axis == Direction.Axis.X ? b.maxX : axis == Direction.Axis.Y ? b.maxY : b.maxZ;
    }

    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB first = boxes.get(0);
        double x1 = first.minX, y1 = first.minY, z1 = first.minZ, x2 = first.maxX, y2 = first.maxY, z2 = first.maxZ;
        for (AABB b : boxes) {
            x1 = Math.min(x1, b.minX);
            y1 = Math.min(y1, b.minY);
            z1 = Math.min(z1, b.minZ);
            x2 = Math.max(x2, b.maxX);
            y2 = Math.max(y2, b.maxY);
            z2 = Math.max(z2, b.maxZ);
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }
}
