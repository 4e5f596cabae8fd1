// Stand-in for Minecraft 26.1 net.minecraft.world.phys.shapes.BooleanOp: only the members this project calls.
package net.minecraft.world.phys.shapes;

public enum BooleanOp {
    AND
}
