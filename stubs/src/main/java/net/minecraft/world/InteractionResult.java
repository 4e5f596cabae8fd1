// Stand-in for Minecraft 26.1 net.minecraft.world.InteractionResult: the outcome of using an item or a block.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS, SUCCESS_SERVER, CONSUME, TRY_WITH_EMPTY_HAND;

    public boolean consumesAction() {
        return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME;
    }
}
