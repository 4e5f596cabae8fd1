// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.Blocks: the vanilla blocks this project uses.
package net.minecraft.world.level.block;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;


public final class Blocks {
    /**
     * A plain Block with no collision, not the game's AirBlock.
     */
    public static final Block AIR = register("air", new Block(Properties.of().noCollision()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().noCollision()));
    /**
     * Sets no strength, where the game gives dirt 0.5.
     */
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    /**
     * A plain Block here, so it never dries out or gets trampled, unlike the game's FarmBlock.
     */
    public static final Block FARMLAND = register("farmland", new Block(Properties.of()));
    public static final Block DEAD_BUSH = register("dead_bush", new Block(Properties.of().noCollision()));
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().noCollision().randomTicks()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(Properties.of().noCollision().randomTicks()));
    public static final Block PITCHER_CROP = register("pitcher_crop", new PitcherCropBlock(Properties.of().noCollision().randomTicks()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(Properties.of().randomTicks()));
    public static final Block SUGAR_CANE = register("sugar_cane", new SugarCaneBlock(Properties.of().noCollision().randomTicks()));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.of().strength(0.2F)));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(Properties.of()));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(Properties.of().noCollision()));
    /**
     * A plain Block here, so it never spreads or turns to dirt, unlike the game's GrassBlock.
     */
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops()));
    /**
     * A plain Block that teleports nothing, unlike the game's NetherPortalBlock.
     */
    public static final Block NETHER_PORTAL = register("nether_portal", new Block(Properties.of().noCollision()));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));

    /**
     * Sets no strength, where the game makes bedrock unbreakable with strength -1 and resistance
     * 3600000.
     */
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollision()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollision()));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Properties.of()));
    public static final Block LILY_PAD = register("lily_pad", new LilyPadBlock(Properties.of()));
    public static final Block AZALEA = register("azalea", new AzaleaBlock(Properties.of()));
    public static final Block BAMBOO = register("bamboo", new BambooStalkBlock(Properties.of().offsetType(BlockBehaviour.OffsetType.XZ)));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(Properties.of().noCollision()));
    public static final Block DEEPSLATE = register("deepslate", new Block(Properties.of().strength(3.0F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DEEPSLATE_COAL_ORE = register("deepslate_coal_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_IRON_ORE = register("deepslate_iron_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_COPPER_ORE = register("deepslate_copper_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_LAPIS_ORE = register("deepslate_lapis_ore", new Block(deepslateOre()));
    public static final Block DEEPSLATE_REDSTONE_ORE = register("deepslate_redstone_ore", new Block(deepslateOre()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final Block CRAFTING_TABLE = register("crafting_table", new CraftingTableBlock(Properties.of().strength(2.5F).sound(SoundType.WOOD)));
    /**
     * Furnace, stonecutter and enchanting table are plain blocks here, with no menu or block
     * entity, unlike the game's FurnaceBlock, StonecutterBlock and EnchantingTableBlock.
     */
    public static final Block FURNACE = register("furnace", new Block(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block STONECUTTER = register("stonecutter", new Block(Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    public static final Block ENCHANTING_TABLE = register("enchanting_table", new Block(Properties.of().strength(5.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block ANVIL = register("anvil", new AnvilBlock(Properties.of().strength(5.0F, 1200.0F).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    /**
     * Random ticks reach a plain Block here, so no buds grow, unlike the game's
     * BuddingAmethystBlock.
     */
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new Block(Properties.of().strength(1.5F).randomTicks().pushReaction(PushReaction.DESTROY)));
    public static final Block AMETHYST_CLUSTER = register("amethyst_cluster", new AmethystClusterBlock(7.0F, 3.0F, amethyst(5)));
    public static final Block LARGE_AMETHYST_BUD = register("large_amethyst_bud", new AmethystClusterBlock(5.0F, 3.0F, amethyst(4)));
    public static final Block MEDIUM_AMETHYST_BUD = register("medium_amethyst_bud", new AmethystClusterBlock(4.0F, 3.0F, amethyst(2)));
    public static final Block SMALL_AMETHYST_BUD = register("small_amethyst_bud", new AmethystClusterBlock(3.0F, 4.0F, amethyst(1)));
    public static final Block TORCH = register("torch", new TorchBlock(ParticleTypes.FLAME, torch()));
    public static final Block WALL_TORCH = register("wall_torch", new WallTorchBlock(ParticleTypes.FLAME, torch()));
    public static final Block COPPER_TORCH = register("copper_torch", new TorchBlock(ParticleTypes.COPPER_FIRE_FLAME, torch()));
    public static final Block COPPER_WALL_TORCH = register("copper_wall_torch", new WallTorchBlock(ParticleTypes.COPPER_FIRE_FLAME, torch()));
    public static final Block LANTERN = register("lantern", new LanternBlock(Properties.of().strength(3.5F).requiresCorrectToolForDrops().lightLevel(state -> 15).noOcclusion().pushReaction(PushReaction.DESTROY)));

    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6F)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5F)));
    public static final Block RED_SAND = register("red_sand", new Block(Properties.of().strength(0.5F)));
    public static final Block SANDSTONE = register("sandstone", new Block(Properties.of().strength(0.8F).requiresCorrectToolForDrops()));
    public static final Block RED_SANDSTONE = register("red_sandstone", new Block(Properties.of().strength(0.8F).requiresCorrectToolForDrops()));
    public static final Block ANDESITE = register("andesite", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DIORITE = register("diorite", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block GRANITE = register("granite", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block TUFF = register("tuff", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block PODZOL = register("podzol", new Block(Properties.of().strength(0.5F)));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block MOSS_BLOCK = register("moss_block", new Block(Properties.of().strength(0.1F)));
    public static final Block DRIPSTONE_BLOCK = register("dripstone_block", new Block(Properties.of().strength(1.5F, 1.0F).requiresCorrectToolForDrops()));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", new PointedDripstoneBlock(Properties.of().strength(1.5F, 3.0F).noOcclusion()));
    /**
     * A bare MultifaceBlock here, while the game's glow lichen is a GlowLichenBlock that can
     * spread.
     */
    public static final Block GLOW_LICHEN = register("glow_lichen", new MultifaceBlock(Properties.of().noCollision().strength(0.2F).lightLevel(state -> 7)));
    public static final Block LEAF_LITTER = register("leaf_litter", new Block(Properties.of().noCollision()));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block COPPER_ORE = register("copper_ore", new Block(Properties.of().strength(3.0F, 3.0F).requiresCorrectToolForDrops()));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F).sound(SoundType.WOOD)));
    public static final Block AZALEA_LEAVES = register("azalea_leaves", new LeavesBlock(Properties.of()));
    /**
     * A plain Block here, so it never spreads, unlike the game's MushroomBlock.
     */
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new Block(Properties.of().noCollision().instabreak().lightLevel(state -> 1)));
    public static final Block NETHERRACK = register("netherrack", new Block(Properties.of().strength(0.4F).requiresCorrectToolForDrops()));
    public static final Block NETHER_BRICKS = register("nether_bricks", new Block(Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.of().strength(2.5F).sound(SoundType.WOOD)));
    public static final DyedBlocks CONCRETE = new DyedBlocks(register("black_concrete", new Block(Properties.of().strength(1.8F).requiresCorrectToolForDrops())));

    // One block in each dye colour; here only black.
    public record DyedBlocks(Block black) {
    }

    private Blocks() {
    }

    // Block items of dirt, stone and chest (Items does not reach Blocks).
    static {
        for (Block block : new Block[] {DIRT, STONE, CHEST}) Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, new Item.Properties()));
    }

    private static Properties deepslateOre() {
        return Properties.of().strength(4.5F, 3.0F).requiresCorrectToolForDrops();
    }

    private static Properties amethyst(int light) {
        return Properties.of().strength(1.5F).noOcclusion().lightLevel(state -> light).pushReaction(PushReaction.DESTROY);
    }

    private static Properties torch() {
        return Properties.of().noCollision().instabreak().lightLevel(state -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY);
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
