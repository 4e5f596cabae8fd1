// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.MultifaceBlock: a thin block that may cover any of the six faces of its cell.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class MultifaceBlock extends Block {
    private static final BooleanProperty[] FACES = new BooleanProperty[Direction.values().length];

    static {
        for (Direction direction : Direction.values()) FACES[direction.ordinal()] = BooleanProperty.create(direction.name().toLowerCase());
    }

    public MultifaceBlock(Properties properties) {
        // Registers no default state; the game's block starts with every face false.
        super(properties);
    }

    public static BooleanProperty getFaceProperty(Direction direction) {
        return FACES[direction.ordinal()];
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACES);
    }
}
