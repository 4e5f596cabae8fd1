// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.LeavesBlock: a full solid block (its collision comes from BlockBehaviour).
package net.minecraft.world.level.block;

/**
 * No decay or distance states, unlike Minecraft's leaves.
 */
public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
