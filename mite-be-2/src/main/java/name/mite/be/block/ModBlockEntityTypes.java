/*
 * Creates each of the mod's block entity types and registers it in the game's built-in block
 * entity registry when this class is first initialized. Each type pairs a constructor reference
 * with the set of blocks that may host it. Every field passes through the private register helper,
 * which keys the type by a mod-namespaced id and returns it for storage.
 */
package name.mite.be.block;

import java.util.Set;

import name.mite.be.MiteBe2;
import name.mite.be.anvil.TieredAnvilBlockEntity;
import name.mite.be.furnace.NetherFurnaceBlockEntity;
import name.mite.be.furnace.ObsidianFurnaceBlockEntity;
import name.mite.be.furnace.StoneFurnaceBlockEntity;
import name.mite.be.mooninfuser.MoonInfuserBlockEntity;
import name.mite.be.spoilage.FoodStorageBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntityTypes {

    public static final BlockEntityType<WaterFilterBlockEntity> WATER_FILTER =
        register("water_filter", new BlockEntityType<>(WaterFilterBlockEntity::new, Set.of(ModBlocks.WATER_FILTER)));

    public static final BlockEntityType<StoneFurnaceBlockEntity> STONE_FURNACE =
        register("stone_furnace", new BlockEntityType<>(StoneFurnaceBlockEntity::new, Set.of(ModBlocks.STONE_FURNACE)));

    public static final BlockEntityType<ObsidianFurnaceBlockEntity> OBSIDIAN_FURNACE =
        register("obsidian_furnace", new BlockEntityType<>(ObsidianFurnaceBlockEntity::new, Set.of(ModBlocks.OBSIDIAN_FURNACE)));

    public static final BlockEntityType<NetherFurnaceBlockEntity> NETHER_FURNACE =
        register("nether_furnace", new BlockEntityType<>(NetherFurnaceBlockEntity::new, Set.of(ModBlocks.NETHER_FURNACE)));

    /**
     * One type serves all three anvil blocks, so each of them creates a TieredAnvilBlockEntity
     * under the single "tiered_anvil" id.
     */
    public static final BlockEntityType<TieredAnvilBlockEntity> TIERED_ANVIL =
        register("tiered_anvil", new BlockEntityType<>(TieredAnvilBlockEntity::new,
            Set.of(ModBlocks.COPPER_ANVIL, ModBlocks.MITHRIL_ANVIL, ModBlocks.NETHERITE_ANVIL)));

    public static final BlockEntityType<MoonInfuserBlockEntity> MOON_INFUSER =
        register("moon_infuser", new BlockEntityType<>(MoonInfuserBlockEntity::new, Set.of(ModBlocks.MOON_INFUSER)));

    /**
     * The fridge and freezer share this type and are told apart only by their block.
     */
    public static final BlockEntityType<FoodStorageBlockEntity> FOOD_STORAGE =
        register("food_storage", new BlockEntityType<>(FoodStorageBlockEntity::new, Set.of(ModBlocks.FRIDGE, ModBlocks.FREEZER)));

    /**
     * Private so the class is never instantiated and only holds these constants.
     */
    private ModBlockEntityTypes() {
    }

    /**
     * Registration follows field declaration order, because static initializers run top to bottom.
     */
    private static <T extends BlockEntity> BlockEntityType<T> register(String name, BlockEntityType<T> type) {
        // For example, "stone_furnace" becomes the id produced by MiteBe2.id, wrapped as a key in
        // the block entity type registry.
        ResourceKey<BlockEntityType<?>> key = ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, MiteBe2.id(name));
        // Returns the same type it was given, so the calling field holds the registered instance.
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, key, type);
    }
}
