// Stand-in for Minecraft 26.1 net.minecraft.world.InteractionResult: the outcome of using an item or a block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS
}
