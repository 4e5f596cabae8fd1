/*
 * Registers the mod's blocks and items, Nether world generation, a furnace fuel value and
 * creative-tab entries. Each block and item is registered as a static field when the class first
 * loads, through register or registerItem, which key it under the mod namespace in the built-in
 * registry. Calling initialize loads the class, so all static registrations finish first;
 * initialize then starts three related subsystems, registers the world-generation features and
 * hooks the Fabric events.
 */
package name.mite.be.dimension;

import java.util.function.Function;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModCreativeTab;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.registry.FuelValueEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.AmethystClusterBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public final class EntryPointBlocks {
	/**
	 * Hardness -1 makes this unbreakable and the 3,600,000 blast resistance keeps explosions from
	 * removing it; it drops nothing, glows at level 3 and gets no block item.
	 */
	public static final Block ANOMALY = register(
			"s_interlope_anomaly",
			AnomalyBlock::new,
			BlockBehaviour.Properties.of()
					.strength(-1.0f, 3_600_000.0f)
					.noLootTable()
					.lightLevel(state -> 3),
			false
	);
	public static final Block URANIUM_CRYSTAL = register(
			"uranium_crystal",
			properties -> new AmethystClusterBlock(7.0f, 3.0f, properties),
			BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER)
					.sound(SoundType.AMETHYST_CLUSTER)
					.lightLevel(state -> 4),
			true
	);
	public static final Block QUARTZ_CRYSTAL = register(
			"quartz_crystal",
			properties -> new AmethystClusterBlock(7.0f, 3.0f, properties),
			BlockBehaviour.Properties.ofFullCopy(Blocks.AMETHYST_CLUSTER)
					.sound(SoundType.AMETHYST_CLUSTER),
			true
	);

	/**
	 * These keys only name placed features; nothing in this class builds them, and initialize adds
	 * both to every Nether biome.
	 */
	public static final ResourceKey<PlacedFeature> NETHER_URANIUM_PLACED = ResourceKey.create(
			Registries.PLACED_FEATURE,
			MiteBe2.id("nether_uranium_crystal")
	);
	public static final ResourceKey<PlacedFeature> NETHER_QUARTZ_PLACED = ResourceKey.create(
			Registries.PLACED_FEATURE,
			MiteBe2.id("nether_quartz_crystal")
	);
	public static final Block EMPTY_FLOOR = register(
			"empty_floor",
			Block::new,
			BlockBehaviour.Properties.of()
					.strength(-1.0f, 3_600_000.0f)
					.noLootTable(),
			false
	);
	public static final Block GLITCH = register(
			"s_interlope_glitch",
			Block::new,
			BlockBehaviour.Properties.of()
					.strength(0.4f)
					.noLootTable()
					.sound(SoundType.NETHERRACK),
			false
	);
	/**
	 * No block item is made here because RADIATED_MUSHROOM_ITEM registers its own item under the
	 * same id; this field must stay above that one, since static fields initialize in order and
	 * the item's factory reads it.
	 */
	public static final Block RADIATED_MUSHROOM = register(
			"radiated_mushroom",
			RadiatedMushroomBlock::new,
			BlockBehaviour.Properties.ofFullCopy(Blocks.BROWN_MUSHROOM)
					.lightLevel(state -> 3),
			false
	);

	/**
	 * Food giving 1 nutrition and a 0.1 saturation modifier, edible even when the player is not
	 * hungry.
	 */
	public static final Item RADIATED_MUSHROOM_ITEM = registerItem(
			"radiated_mushroom",
			properties -> new RadiatedMushroomItem(RADIATED_MUSHROOM, properties),
			new Item.Properties()
					.useBlockDescriptionPrefix()
					.food(new FoodProperties(1, 0.1F, true))
			);
	public static final Item URANIUM_SHARD = registerItem(
			"uranium_shard",
			UraniumShardItem::new,
			new Item.Properties()
	);
	public static final Item URANIUM_ROD = registerItem(
			"uranium_rod",
			new Item.Properties()
	);
	public static final Item ENRICHED_URANIUM = registerItem(
			"enriched_uranium",
			new Item.Properties().component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
	);

	private EntryPointBlocks() {
	}

	public static void initialize() {
		GammaProtection.initialize();
		Radiation.initialize();
		UraniumFurnaces.initialize();
		// One feature class backs all three ids: the plain id uses the single-argument constructor
		// and the Nether ids pass 1 and 2; those two ids match the placed-feature keys declared
		// above.
		Registry.register(BuiltInRegistries.FEATURE, MiteBe2.id("uranium_crystal"), new UraniumCrystalFeature(NoneFeatureConfiguration.CODEC));
		Registry.register(BuiltInRegistries.FEATURE, MiteBe2.id("nether_uranium_crystal"), new UraniumCrystalFeature(NoneFeatureConfiguration.CODEC, 1));
		Registry.register(BuiltInRegistries.FEATURE, MiteBe2.id("nether_quartz_crystal"), new UraniumCrystalFeature(NoneFeatureConfiguration.CODEC, 2));
		// A uranium rod burns for 20000 ticks, enough for 100 standard 200-tick smelts.
		FuelValueEvents.BUILD.register((builder, context) -> builder.add(URANIUM_ROD, 20000));
		BiomeModifications.addFeature(
				BiomeSelectors.foundInTheNether(),
				GenerationStep.Decoration.UNDERGROUND_DECORATION,
				NETHER_URANIUM_PLACED
		);
		BiomeModifications.addFeature(
				BiomeSelectors.foundInTheNether(),
				GenerationStep.Decoration.UNDERGROUND_DECORATION,
				NETHER_QUARTZ_PLACED
		);
		// Entries appear in the mod tab in this order; the crystal blocks go in through asItem,
		// which works because they were registered with withItem true.
		CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> {
			entries.accept(URANIUM_CRYSTAL.asItem());
			entries.accept(URANIUM_SHARD);
			entries.accept(ENRICHED_URANIUM);
			entries.accept(QUARTZ_CRYSTAL.asItem());
			entries.accept(URANIUM_ROD);
			entries.accept(RADIATED_MUSHROOM_ITEM);
		});
	}

	private static Item registerItem(String name, Item.Properties properties) {
		return registerItem(name, Item::new, properties);
	}

	/**
	 * The id is set on the properties before the factory runs, so the item is built with the same
	 * key it is registered under.
	 */
	private static Item registerItem(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
		return Registry.register(BuiltInRegistries.ITEM, itemKey, factory.apply(properties.setId(itemKey)));
	}

	/**
	 * Builds the block key from name, sets it on the properties before construction and registers
	 * the result; with withItem true, a BlockItem is also registered under the same name, taking
	 * its description from the block.
	 */
	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties, boolean withItem) {
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, MiteBe2.id(name));
		Block block = Registry.register(BuiltInRegistries.BLOCK, blockKey, factory.apply(properties.setId(blockKey)));
		if (withItem) {
			ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, MiteBe2.id(name));
			Registry.register(BuiltInRegistries.ITEM, itemKey, new BlockItem(block, new Item.Properties().useBlockDescriptionPrefix().setId(itemKey)));
		}
		return block;
	}
}
