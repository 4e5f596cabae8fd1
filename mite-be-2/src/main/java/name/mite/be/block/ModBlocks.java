/*
 * Registers the mod's blocks and their items in the game registries, and lists them in the mod's
 * creative tab. Each public static field is filled, in source order, by one of the register
 * overloads; each overload stamps the registry key into the properties, builds the block through
 * the given factory and registers it. The BlockItemId overloads also create and register a
 * matching BlockItem. The torches differ: their blocks come first, and a single
 * StandingAndWallBlockItem per torch is added at the end. Calling initialize first runs all of
 * these static initializers, then forces the block entity types to load and hooks the creative tab
 * contents.
 */
package name.mite.be.block;

import java.util.function.Function;

import name.mite.be.anvil.AnvilRepairTiers;
import name.mite.be.anvil.TieredAnvilBlock;
import name.mite.be.crystal.RubaceBuddingBlock;
import name.mite.be.crystal.RubaceClusterBlock;
import name.mite.be.furnace.NetherFurnaceBlock;
import name.mite.be.furnace.ObsidianFurnaceBlock;
import name.mite.be.furnace.StoneFurnaceBlock;
import name.mite.be.item.ModCreativeTab;
import name.mite.be.item.ModItems;
import name.mite.be.mooninfuser.MoonInfuserBlock;
import name.mite.be.spoilage.FoodStorageBlock;
import name.mite.be.spoilage.FoodStorageKind;
import name.mite.be.woodcutter.WoodcutterBlock;
import name.mite.be.workbench.WorkbenchBlock;
import name.mite.be.workbench.WorkbenchTier;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.references.BlockItemId;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

/**
 * Holds no instance state; each field is a registry entry created during class initialization, so
 * declaration order is registration order.
 */
public final class ModBlocks {
    /**
     * The surface ores copy diamond ore but override only the destroy time to 4.5, while the
     * deepslate variants below keep the deepslate diamond ore values unchanged.
     */
    public static final Block HARDSTONE_ORE = register(ModBlockItemIds.HARDSTONE_ORE, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.DIAMOND_ORE).destroyTime(4.5f));
    public static final Block MERCURY_ORE = register(ModBlockItemIds.MERCURY_ORE, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.DIAMOND_ORE).destroyTime(4.5f));
    public static final Block MITHRIL_ORE = register(ModBlockItemIds.MITHRIL_ORE, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.DIAMOND_ORE).destroyTime(4.5f));

    public static final Block DEEPSLATE_HARDSTONE_ORE = register(ModBlockItemIds.DEEPSLATE_HARDSTONE_ORE, Block::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_DIAMOND_ORE));
    public static final Block DEEPSLATE_MERCURY_ORE = register(ModBlockItemIds.DEEPSLATE_MERCURY_ORE, Block::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_DIAMOND_ORE));
    public static final Block DEEPSLATE_MITHRIL_ORE = register(ModBlockItemIds.DEEPSLATE_MITHRIL_ORE, Block::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_DIAMOND_ORE));

    public static final Block WATER_FILTER = register(ModBlockItemIds.WATER_FILTER, WaterFilterBlock::new,
            BlockBehaviour.Properties.of().strength(4.0f, 6.0f).sound(SoundType.METAL));

    /**
     * The fridge and freezer share one block class and identical properties; only the
     * FoodStorageKind passed to the constructor tells them apart.
     */
    public static final Block FRIDGE = register(ModBlockItemIds.FRIDGE, (properties) -> new FoodStorageBlock(properties, FoodStorageKind.FRIDGE),
            BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final Block FREEZER = register(ModBlockItemIds.FREEZER, (properties) -> new FoodStorageBlock(properties, FoodStorageKind.FREEZER),
            BlockBehaviour.Properties.of().strength(5.0f, 6.0f).requiresCorrectToolForDrops().sound(SoundType.METAL));

    public static final Block ELEMENTAL_OBSIDIAN = register(ModBlockItemIds.ELEMENTAL_OBSIDIAN, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN));
    public static final Block HARDSTONE_BLOCK = register(ModBlockItemIds.HARDSTONE_BLOCK, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK));

    /**
     * The six workbenches all copy the crafting table and differ only in the WorkbenchTier handed
     * to the constructor.
     */
    public static final Block FLINT_WORKBENCH = register(ModBlockItemIds.FLINT_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.FLINT, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));
    public static final Block COPPER_WORKBENCH = register(ModBlockItemIds.COPPER_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.COPPER, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));
    public static final Block IRON_WORKBENCH = register(ModBlockItemIds.IRON_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.IRON, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));
    public static final Block GOLD_WORKBENCH = register(ModBlockItemIds.GOLD_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.GOLD, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));
    public static final Block HARDSTONE_WORKBENCH = register(ModBlockItemIds.HARDSTONE_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.HARDSTONE, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));
    public static final Block MITHRIL_WORKBENCH = register(ModBlockItemIds.MITHRIL_WORKBENCH,
            (properties) -> new WorkbenchBlock(WorkbenchTier.MITHRIL, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE));

    /**
     * Starts from obsidian and then sets hardness 5 and blast resistance 1200 explicitly;
     * noOcclusion keeps the block from hiding the faces of its neighbours.
     */
    public static final Block BEDROCK_PULVERIZER = register(ModBlockItemIds.BEDROCK_PULVERIZER, BedrockPulverizerBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN)
                    .strength(5.0f, 1200.0f)
                    .requiresCorrectToolForDrops()
                    .noOcclusion());

    public static final Block STONE_FURNACE = register(ModBlockItemIds.STONE_FURNACE, StoneFurnaceBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE));
    public static final Block OBSIDIAN_FURNACE = register(ModBlockItemIds.OBSIDIAN_FURNACE, ObsidianFurnaceBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE));
    public static final Block NETHER_FURNACE = register(ModBlockItemIds.NETHER_FURNACE, NetherFurnaceBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.FURNACE).sound(SoundType.NETHER_BRICKS));
    /**
     * The light function reads WorldSpawnAnchorBlock.CHARGED from every state, so that block's
     * state definition must include the property; a charged anchor gives light 15 and an uncharged
     * one gives 0.
     */
    public static final Block WORLD_SPAWN_ANCHOR = register(ModBlockItemIds.WORLD_SPAWN_ANCHOR, WorldSpawnAnchorBlock::new,
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(50.0f, 1200.0f)
                    .lightLevel((state) -> state.getValue(WorldSpawnAnchorBlock.CHARGED) ? 15 : 0));
    public static final Block WOODCUTTER = register(ModBlockItemIds.WOODCUTTER, WoodcutterBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.STONECUTTER));
    public static final Block MOON_INFUSER = register(ModBlockItemIds.MOON_INFUSER, MoonInfuserBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.ENCHANTING_TABLE));

    public static final Block MITHRIL_BLOCK = register(ModBlockItemIds.MITHRIL_BLOCK, Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK));

    /**
     * Base use count that the anvil tiers scale from. Traced: copper 24 / 2 = 12, mithril 24 * 15
     * = 360, netherite 24 * 30 = 720.
     */
    private static final int IRON_ANVIL_REFERENCE_USES = 24;
    /**
     * Each anvil passes the same count twice, once to the block constructor and once to the
     * durability overload of register, so both carry the same figure; changing one side alone
     * makes them disagree.
     */
    public static final Block COPPER_ANVIL = register(ModBlockItemIds.COPPER_ANVIL,
            properties -> new TieredAnvilBlock(properties, AnvilRepairTiers.COPPER_ANVIL_MAX_RANK, IRON_ANVIL_REFERENCE_USES / 2),
            BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL),
            IRON_ANVIL_REFERENCE_USES / 2);
    public static final Block MITHRIL_ANVIL = register(ModBlockItemIds.MITHRIL_ANVIL,
            properties -> new TieredAnvilBlock(properties, AnvilRepairTiers.MITHRIL_ANVIL_MAX_RANK, IRON_ANVIL_REFERENCE_USES * 15),
            BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL),
            IRON_ANVIL_REFERENCE_USES * 15);
    /**
     * Passes the largest double where the other anvils pass a constant from AnvilRepairTiers.
     */
    public static final Block NETHERITE_ANVIL = register(ModBlockItemIds.NETHERITE_ANVIL,
            properties -> new TieredAnvilBlock(properties, Double.MAX_VALUE, IRON_ANVIL_REFERENCE_USES * 30),
            BlockBehaviour.Properties.ofFullCopy(Blocks.ANVIL),
            IRON_ANVIL_REFERENCE_USES * 30);
    /**
     * The budding block and the four growth stages each copy their amethyst counterpart; the two
     * floats given to each RubaceClusterBlock rise with the stage.
     */
    public static final Block RUBACE_BUDDING = register(ModBlockItemIds.RUBACE_BUDDING, RubaceBuddingBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.BUDDING_AMETHYST));
    public static final Block SMALL_RUBACE_BUD = register(ModBlockItemIds.SMALL_RUBACE_BUD,
            properties -> new RubaceClusterBlock(3.0f, 8.0f, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SMALL_AMETHYST_BUD));
    public static final Block MEDIUM_RUBACE_BUD = register(ModBlockItemIds.MEDIUM_RUBACE_BUD,
            properties -> new RubaceClusterBlock(4.0f, 10.0f, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.MEDIUM_AMETHYST_BUD));
    public static final Block LARGE_RUBACE_BUD = register(ModBlockItemIds.LARGE_RUBACE_BUD,
            properties -> new RubaceClusterBlock(5.0f, 10.0f, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.LARGE_AMETHYST_BUD));
    public static final Block RUBACE_CLUSTER = register(ModBlockItemIds.RUBACE_CLUSTER,
            properties -> new RubaceClusterBlock(7.0f, 10.0f, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER));

    /**
     * The fruit is given as a supplier, so ModItems is read only when the bush calls it, not while
     * these fields are being initialized.
     */
    public static final Block BLUEBERRY_BUSH = register(ModBlockItemIds.BLUEBERRY_BUSH,
            properties -> new FruitBushBlock(() -> ModItems.BLUEBERRIES, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH));
    public static final Block STRAWBERRY_BUSH = register(ModBlockItemIds.STRAWBERRY_BUSH,
            properties -> new FruitBushBlock(() -> ModItems.STRAWBERRY, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH));
    public static final Block ORANGE_BUSH = register(ModBlockItemIds.ORANGE_BUSH,
            properties -> new FruitBushBlock(() -> ModItems.ORANGE, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH));
    public static final Block GRAPE_BUSH = register(ModBlockItemIds.GRAPE_BUSH,
            properties -> new FruitBushBlock(() -> ModItems.GRAPE, properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SWEET_BERRY_BUSH));

    /**
     * Shared by both glowstone torch blocks: a packed RGB colour and a particle scale of 0.6.
     */
    private static final DustParticleOptions GLOWSTONE_PARTICLE = new DustParticleOptions(0xFFFF40, 0.6f);

    /**
     * Registered through the key-only overload so no plain BlockItem is created; this torch's item
     * is made later by registerTorchItem under the item key of the same id pair.
     */
    public static final Block UNLIT_TORCH = register(ModBlockItemIds.UNLIT_TORCH.block(),
            properties -> new UnlitTorchBlock(() -> Blocks.TORCH, properties),
            torchProperties(0));
    /**
     * wallTorchProperties reads the loot table and description of UNLIT_TORCH, so that field must
     * be declared, and therefore initialized, above this one.
     */
    public static final Block UNLIT_WALL_TORCH = register(ModBlockItemIds.UNLIT_WALL_TORCH,
            properties -> new UnlitWallTorchBlock(() -> Blocks.WALL_TORCH, properties),
            wallTorchProperties(UNLIT_TORCH, 0));
    public static final Block UNLIT_COPPER_TORCH = register(ModBlockItemIds.UNLIT_COPPER_TORCH.block(),
            properties -> new UnlitTorchBlock(() -> Blocks.COPPER_TORCH, properties),
            torchProperties(0));
    public static final Block UNLIT_COPPER_WALL_TORCH = register(ModBlockItemIds.UNLIT_COPPER_WALL_TORCH,
            properties -> new UnlitWallTorchBlock(() -> Blocks.COPPER_WALL_TORCH, properties),
            wallTorchProperties(UNLIT_COPPER_TORCH, 0));
    /**
     * Copies the vanilla lantern but forces light level 0 for every state.
     */
    public static final Block UNLIT_LANTERN = register(ModBlockItemIds.UNLIT_LANTERN, UnlitLanternBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN).lightLevel(state -> 0));
    /**
     * The glowstone torches pass two particle types and give light 15; the holy torches pass one
     * and give 14.
     */
    public static final Block GLOWSTONE_TORCH = register(ModBlockItemIds.GLOWSTONE_TORCH.block(),
            properties -> new SmokelessTorchBlock(GLOWSTONE_PARTICLE, ParticleTypes.GLOW, properties),
            torchProperties(15));
    public static final Block GLOWSTONE_WALL_TORCH = register(ModBlockItemIds.GLOWSTONE_WALL_TORCH,
            properties -> new SmokelessWallTorchBlock(GLOWSTONE_PARTICLE, ParticleTypes.GLOW, properties),
            wallTorchProperties(GLOWSTONE_TORCH, 15));
    public static final Block HOLY_TORCH = register(ModBlockItemIds.HOLY_TORCH.block(),
            properties -> new SmokelessTorchBlock(ParticleTypes.END_ROD, properties),
            torchProperties(14));
    public static final Block HOLY_WALL_TORCH = register(ModBlockItemIds.HOLY_WALL_TORCH,
            properties -> new SmokelessWallTorchBlock(ParticleTypes.END_ROD, properties),
            wallTorchProperties(HOLY_TORCH, 14));

    /**
     * Declared after all torch blocks because each item needs both its standing and wall block
     * already built.
     */
    public static final Item UNLIT_TORCH_ITEM = registerTorchItem(ModBlockItemIds.UNLIT_TORCH, UNLIT_TORCH, UNLIT_WALL_TORCH);
    public static final Item UNLIT_COPPER_TORCH_ITEM = registerTorchItem(ModBlockItemIds.UNLIT_COPPER_TORCH,
            UNLIT_COPPER_TORCH, UNLIT_COPPER_WALL_TORCH);
    public static final Item GLOWSTONE_TORCH_ITEM = registerTorchItem(ModBlockItemIds.GLOWSTONE_TORCH,
            GLOWSTONE_TORCH, GLOWSTONE_WALL_TORCH);
    public static final Item HOLY_TORCH_ITEM = registerTorchItem(ModBlockItemIds.HOLY_TORCH,
            HOLY_TORCH, HOLY_WALL_TORCH);

    /**
     * Private so the class is never instantiated.
     */
    private ModBlocks() {
    }

    /**
     * The light lambda captures the argument, so every state of the block gives that constant
     * level. Torches have no collision, break instantly and are destroyed rather than moved when
     * pushed.
     */
    private static BlockBehaviour.Properties torchProperties(int lightLevel) {
        return BlockBehaviour.Properties.of()
                .noCollision()
                .instabreak()
                .lightLevel(state -> lightLevel)
                .sound(SoundType.WOOD)
                .pushReaction(PushReaction.DESTROY);
    }

    /**
     * Redirects the wall block's drops and display name to the standing sibling, so breaking a
     * wall torch yields what the standing torch yields and both show one name. The sibling must
     * already be built, because its loot table and description come from the id set on its
     * properties.
     */
    private static BlockBehaviour.Properties wallTorchProperties(Block sibling, int lightLevel) {
        return torchProperties(lightLevel)
                .overrideLootTable(sibling.getLootTable())
                .overrideDescription(sibling.getDescriptionId());
    }

    /**
     * Builds one item that can place either block; Direction.DOWN is passed as the attachment
     * direction of the standing form. The item properties take the item key from the id pair and
     * the block's description prefix, so the name follows the standing block.
     */
    private static Item registerTorchItem(BlockItemId ids, Block standing, Block wall) {
        StandingAndWallBlockItem item = new StandingAndWallBlockItem(
                standing,
                wall,
                Direction.DOWN,
                new Item.Properties().useBlockDescriptionPrefix().setId(ids.item()));
        return Registry.register(BuiltInRegistries.ITEM, ids.item(), item);
    }

    /**
     * setId must run before the factory, because the block reads its key from the properties when
     * it is constructed. Returns the instance that was registered.
     */
    private static Block register(ResourceKey<Block> blockKey, Function<BlockBehaviour.Properties, Block> blockFactory,
            BlockBehaviour.Properties settings) {
        Block block = blockFactory.apply(settings.setId(blockKey));
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    /**
     * Registers the block under ids.block() and an item under ids.item(), then returns the block.
     * The item's name comes from the block through useBlockDescriptionPrefix.
     */
    private static Block register(BlockItemId ids, Function<BlockBehaviour.Properties, Block> blockFactory,
            BlockBehaviour.Properties settings) {
        Block block = register(ids.block(), blockFactory, settings);
        BlockItem item = new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(ids.item()));
        Registry.register(BuiltInRegistries.ITEM, ids.item(), item);
        return block;
    }

    /**
     * Same as the overload above, but also gives the item a maximum damage of durability, which
     * makes the item unstackable; only the anvils use it.
     */
    private static Block register(BlockItemId ids, Function<BlockBehaviour.Properties, Block> blockFactory,
            BlockBehaviour.Properties settings, int durability) {
        Block block = register(ids.block(), blockFactory, settings);
        BlockItem item = new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(ids.item()).durability(durability));
        Registry.register(BuiltInRegistries.ITEM, ids.item(), item);
        return block;
    }

    /**
     * Must be called during mod initialization. Being a static method of this class, it first
     * triggers ModBlocks' own class initialization, so every block and item above is registered
     * before any line of the body runs.
     */
    public static void initialize() {
        // Touch these so the block entity types get registered.
        // spotless:off
        Object forceWaterFilterTypeLoad = ModBlockEntityTypes.WATER_FILTER;
        // Reading a static field that is not a compile-time constant triggers ModBlockEntityTypes'
        // class initialization. These locals only serve that purpose, and the first read alone
        // would already load the class.
        Object forceStoneFurnaceTypeLoad = ModBlockEntityTypes.STONE_FURNACE;
        Object forceObsidianFurnaceTypeLoad = ModBlockEntityTypes.OBSIDIAN_FURNACE;
        Object forceNetherFurnaceTypeLoad = ModBlockEntityTypes.NETHER_FURNACE;
        Object forceTieredAnvilTypeLoad = ModBlockEntityTypes.TIERED_ANVIL;
        Object forceMoonInfuserTypeLoad = ModBlockEntityTypes.MOON_INFUSER;
        Object forceFoodStorageTypeLoad = ModBlockEntityTypes.FOOD_STORAGE;
        // spotless:on
        CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> {
            // The listener runs whenever the tab's contents are built, and the order of accept
            // calls is the order shown in the tab. The wall torch blocks are not listed; the four
            // torch items, which place them, appear instead.
            entries.accept(HARDSTONE_ORE.asItem());
            entries.accept(BEDROCK_PULVERIZER.asItem());
            entries.accept(MERCURY_ORE.asItem());
            entries.accept(MITHRIL_ORE.asItem());
            entries.accept(DEEPSLATE_HARDSTONE_ORE.asItem());
            entries.accept(DEEPSLATE_MERCURY_ORE.asItem());
            entries.accept(DEEPSLATE_MITHRIL_ORE.asItem());
            entries.accept(WATER_FILTER.asItem());
            entries.accept(FRIDGE.asItem());
            entries.accept(FREEZER.asItem());
            entries.accept(ELEMENTAL_OBSIDIAN.asItem());
            entries.accept(HARDSTONE_BLOCK.asItem());
            entries.accept(FLINT_WORKBENCH.asItem());
            entries.accept(COPPER_WORKBENCH.asItem());
            entries.accept(IRON_WORKBENCH.asItem());
            entries.accept(GOLD_WORKBENCH.asItem());
            entries.accept(HARDSTONE_WORKBENCH.asItem());
            entries.accept(MITHRIL_WORKBENCH.asItem());
            entries.accept(STONE_FURNACE.asItem());
            entries.accept(OBSIDIAN_FURNACE.asItem());
            entries.accept(NETHER_FURNACE.asItem());
            entries.accept(WORLD_SPAWN_ANCHOR.asItem());
            entries.accept(WOODCUTTER.asItem());
            entries.accept(MOON_INFUSER.asItem());
            entries.accept(MITHRIL_BLOCK.asItem());
            entries.accept(COPPER_ANVIL.asItem());
            entries.accept(MITHRIL_ANVIL.asItem());
            entries.accept(NETHERITE_ANVIL.asItem());
            // Torches are added by their own item fields, because their blocks were registered
            // without a BlockItem.
            entries.accept(GLOWSTONE_TORCH_ITEM);
            entries.accept(HOLY_TORCH_ITEM);
            entries.accept(UNLIT_TORCH_ITEM);
            entries.accept(UNLIT_COPPER_TORCH_ITEM);
            entries.accept(UNLIT_LANTERN.asItem());
            entries.accept(RUBACE_BUDDING.asItem());
            entries.accept(SMALL_RUBACE_BUD.asItem());
            entries.accept(MEDIUM_RUBACE_BUD.asItem());
            entries.accept(LARGE_RUBACE_BUD.asItem());
            entries.accept(RUBACE_CLUSTER.asItem());
            entries.accept(BLUEBERRY_BUSH.asItem());
            entries.accept(STRAWBERRY_BUSH.asItem());
            entries.accept(ORANGE_BUSH.asItem());
            entries.accept(GRAPE_BUSH.asItem());
        });
    }
}
