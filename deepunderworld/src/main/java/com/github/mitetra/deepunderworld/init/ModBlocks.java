/*
 * Registers every block of the mod through static field initializers when the class loads. That
 * covers twenty rune stones copying obsidian's properties, each with a block item; five portal
 * blocks with no items; and a mantle block copying bedrock, with an item. The work happens at
 * class load, so the class has to be loaded during mod initialization, which initialize causes.
 * Other code compares blocks against these fields, for example the random portal checks done
 * through RandomPortalBlock.
 */
package com.github.mitetra.deepunderworld.init;

import com.github.mitetra.deepunderworld.DeepUnderWorld;
import com.github.mitetra.deepunderworld.block.BaseAdamantiumRuneBlock;
import com.github.mitetra.deepunderworld.block.BaseMithrilRuneBlock;
import com.github.mitetra.deepunderworld.portal.protals.DimensionPortalBlock;
import com.github.mitetra.deepunderworld.portal.protals.RandomPortalBlock;
import com.github.mitetra.deepunderworld.portal.protals.SpawnpointPortalBlock;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {
    // 秘银符文石
    public static final Block MITHRIL_RUNE_JIA_BLOCK = registerRune("mithril_rune_jia", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_YI_BLOCK = registerRune("mithril_rune_yi", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_BING_BLOCK = registerRune("mithril_rune_bing", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_DING_BLOCK = registerRune("mithril_rune_ding", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_WU_BLOCK = registerRune("mithril_rune_wu", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_JI_BLOCK = registerRune("mithril_rune_ji", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_GENG_BLOCK = registerRune("mithril_rune_geng", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_XIN_BLOCK = registerRune("mithril_rune_xin", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_REN_BLOCK = registerRune("mithril_rune_ren", BaseMithrilRuneBlock::new);
    public static final Block MITHRIL_RUNE_GUI_BLOCK = registerRune("mithril_rune_gui", BaseMithrilRuneBlock::new);

    // 精金符文石
    public static final Block ADAMANTIUM_RUNE_JIA_BLOCK = registerRune("adamantium_rune_jia", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_YI_BLOCK = registerRune("adamantium_rune_yi", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_BING_BLOCK = registerRune("adamantium_rune_bing", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_DING_BLOCK = registerRune("adamantium_rune_ding", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_WU_BLOCK = registerRune("adamantium_rune_wu", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_JI_BLOCK = registerRune("adamantium_rune_ji", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_GENG_BLOCK = registerRune("adamantium_rune_geng", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_XIN_BLOCK = registerRune("adamantium_rune_xin", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_REN_BLOCK = registerRune("adamantium_rune_ren", BaseAdamantiumRuneBlock::new);
    public static final Block ADAMANTIUM_RUNE_GUI_BLOCK = registerRune("adamantium_rune_gui", BaseAdamantiumRuneBlock::new);

    // 传送门
    public static final Block RANDOM_MITHRIL_PORTAL_BLOCK = register("random_mithril_portal", RandomPortalBlock::new, portalProperties(), false);
    public static final Block RANDOM_ADAMANTIUM_PORTAL_BLOCK = register("random_adamantium_portal", RandomPortalBlock::new, portalProperties(), false);
    public static final Block SPAWNPOINT_PORTAL_BLOCK = register("spawnpoint_portal", SpawnpointPortalBlock::new, portalProperties(), false);
    /**
     * Links the overworld as the upper end to the deep underworld as the lower end.
     * DimensionPortalBlock sends an entity from whichever end it is in to the other.
     */
    public static final Block UNDERWORLD_PORTAL_BLOCK = register("underworld_portal",
        properties -> new DimensionPortalBlock(properties, Level.OVERWORLD, DeepUnderWorld.DEEP_UNDERWORLD), portalProperties(), false);
    /**
     * This is the mod's own block, "deepunderworld:nether_portal", separate from the vanilla
     * nether portal. It links the deep underworld as the upper end to the Nether as the lower end.
     */
    public static final Block NETHER_PORTAL_BLOCK = register("nether_portal",
        properties -> new DimensionPortalBlock(properties, DeepUnderWorld.DEEP_UNDERWORLD, Level.NETHER), portalProperties(), false);

    // 幔岩
    public static final Block MANTLE_BLOCK = register("mantle", Block::new, BlockBehaviour.Properties.ofFullCopy(Blocks.BEDROCK), true);

    /**
     * Called once per portal, so each block gets its own Properties instance. No collision lets
     * entities walk into the block, and strength -1 makes it unbreakable by mining.
     */
    private static BlockBehaviour.Properties portalProperties() {
        return BlockBehaviour.Properties.of().noCollision().strength(-1.0F);
    }

    private static Block registerRune(String name, Function<BlockBehaviour.Properties, Block> blockFactory) {
        return register(name, blockFactory, BlockBehaviour.Properties.ofFullCopy(Blocks.OBSIDIAN), true);
    }

    /**
     * Creates the block key and sets it on the properties before the factory runs, since the block
     * is built from those properties. It then registers the block and, if asked, an item under the
     * same id whose name comes from the block's description.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory,
                                  BlockBehaviour.Properties settings, boolean withItem) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, DeepUnderWorld.id(name));
        Block block = Registry.register(BuiltInRegistries.BLOCK, blockKey, blockFactory.apply(settings.setId(blockKey)));
        if (withItem) {
            ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, DeepUnderWorld.id(name));
            Registry.register(BuiltInRegistries.ITEM, itemKey,
                new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
        }
        return block;
    }

    /**
     * Besides logging it does nothing. By the time this line runs, loading the class has already
     * registered every block above.
     */
    public static void initialize() {
        DeepUnderWorld.LOGGER.info("✅ 地下世界方块注册完成");
    }
}
