// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.Blocks: the vanilla blocks this project uses.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;


public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollision()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of()));

    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollision()));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of()));
    public static final Block LILY_PAD = register("lily_pad", new LilyPadBlock(Properties.of()));
    public static final Block AZALEA = register("azalea", new AzaleaBlock(Properties.of()));
    public static final Block BAMBOO = register("bamboo", new BambooStalkBlock(Properties.of()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.of().noCollision()));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
