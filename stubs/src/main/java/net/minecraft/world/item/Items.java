// Stand-in for Minecraft 26.1 net.minecraft.world.item.Items: the vanilla items this project uses.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import java.util.Optional;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.item.component.Consumables;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item IRON_SWORD = register("iron_sword", new Item.Properties().sword(ToolMaterial.IRON, 3.0F, -2.4F));
    public static final Item IRON_SPEAR = register("iron_spear", new Item.Properties().stacksTo(1));
    /**
     * A plain item with no durability that lights nothing, unlike vanilla, whose flint and steel
     * has 64 durability and sets fires.
     */
    public static final Item FLINT_AND_STEEL = register("flint_and_steel");
    public static final Item DIAMOND = register("diamond");
    public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.HELMET));
    public static final Item LEATHER = register("leather");
    /**
     * Not food in this stub, unlike vanilla, where rotten flesh is edible (4 nutrition, 0.1
     * saturation) with a chance of hunger.
     */
    public static final Item ROTTEN_FLESH = register("rotten_flesh");
    public static final Item BONE = register("bone");
    public static final Item ARROW = register("arrow");
    public static final Item STRING = register("string");
    public static final Item GUNPOWDER = register("gunpowder");
    public static final Item SLIME_BALL = register("slime_ball");
    public static final Item NETHERITE_SCRAP = register("netherite_scrap");
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.CHESTPLATE));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.LEGGINGS));
    public static final Item IRON_BOOTS = register("iron_boots", new Item.Properties().humanoidArmor(ArmorMaterials.IRON, ArmorType.BOOTS));
    public static final Item COAL = register("coal");
    public static final Item BLAZE_ROD = register("blaze_rod");
    /**
     * Plain items here place no block, unlike vanilla, where logs, planks, sand, glass, torches,
     * seeds, mushrooms, cake and the other placeable entries below are block items.
     */
    public static final Item OAK_LOG = register("oak_log");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item STICK = register("stick");
    public static final Item WET_SPONGE = register("wet_sponge");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item RAW_GOLD = register("raw_gold");
    public static final Item GOLD_INGOT = register("gold_ingot");
    public static final Item RAW_COPPER = register("raw_copper");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item SAND = register("sand");
    public static final Item GLASS = register("glass");
    public static final Item PORKCHOP = register("porkchop", food(3, 0.3F));
    public static final Item COOKED_PORKCHOP = register("cooked_porkchop", food(8, 0.8F));
    public static final Item TORCH = register("torch");
    public static final Item SOUL_TORCH = register("soul_torch");
    public static final Item COPPER_TORCH = register("copper_torch");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item SWEET_BERRIES = register("sweet_berries", food(2, 0.1F));
    public static final Item GLOWSTONE = register("glowstone");
    public static final Item BOWL = register("bowl");
    public static final Item APPLE = register("apple", food(4, 0.3F));
    public static final Item BAKED_POTATO = register("baked_potato", food(5, 0.6F));
    public static final Item BEEF = register("beef", food(3, 0.3F));
    public static final Item BEETROOT = register("beetroot", food(1, 0.6F));
    public static final Item BEETROOT_SOUP = register("beetroot_soup", food(6, 0.6F).stacksTo(1).usingConvertsTo(BOWL));
    public static final Item BREAD = register("bread", food(5, 0.6F));
    public static final Item CARROT = register("carrot", food(3, 0.6F));
    public static final Item CHICKEN = register("chicken", food(2, 0.3F));
    /**
     * Vanilla chorus fruit teleports the eater; here it only feeds.
     */
    public static final Item CHORUS_FRUIT = register("chorus_fruit", food(4, 0.3F, true));
    public static final Item COD = register("cod", food(2, 0.1F));
    public static final Item COOKED_BEEF = register("cooked_beef", food(8, 0.8F));
    public static final Item COOKED_CHICKEN = register("cooked_chicken", food(6, 0.6F));
    public static final Item COOKED_COD = register("cooked_cod", food(5, 0.6F));
    public static final Item COOKED_MUTTON = register("cooked_mutton", food(6, 0.8F));
    public static final Item COOKED_RABBIT = register("cooked_rabbit", food(5, 0.6F));
    public static final Item COOKED_SALMON = register("cooked_salmon", food(6, 0.8F));
    public static final Item COOKIE = register("cookie", food(2, 0.1F));
    public static final Item DRIED_KELP = register("dried_kelp", food(1, 0.3F));
    /**
     * Only food here, unlike vanilla, where golden apples also give regeneration and absorption,
     * and the enchanted one adds resistance and fire resistance.
     */
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", food(4, 1.2F, true));
    public static final Item GOLDEN_APPLE = register("golden_apple", food(4, 1.2F, true));
    public static final Item GOLDEN_CARROT = register("golden_carrot", food(6, 1.2F));
    public static final Item GLOW_BERRIES = register("glow_berries", food(2, 0.1F));
    /**
     * Vanilla honey uses a consumable that also clears poison; DEFAULT_DRINK as used here applies
     * no effect.
     */
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item.Properties().stacksTo(16).food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.1F).build(), Consumables.DEFAULT_DRINK).usingConvertsTo(GLASS_BOTTLE));
    public static final Item MELON_SLICE = register("melon_slice", food(2, 0.3F));
    public static final Item MUSHROOM_STEW = register("mushroom_stew", food(6, 0.6F).stacksTo(1).usingConvertsTo(BOWL));
    public static final Item MUTTON = register("mutton", food(2, 0.3F));
    public static final Item POTATO = register("potato", food(1, 0.3F));
    /**
     * Vanilla pufferfish also gives poison, hunger and nausea, and raw chicken may give hunger;
     * here they only feed.
     */
    public static final Item PUFFERFISH = register("pufferfish", food(1, 0.1F));
    public static final Item PUMPKIN_PIE = register("pumpkin_pie", food(8, 0.3F));
    public static final Item RABBIT = register("rabbit", food(3, 0.3F));
    public static final Item RABBIT_STEW = register("rabbit_stew", food(10, 0.6F).stacksTo(1).usingConvertsTo(BOWL));
    public static final Item SALMON = register("salmon", food(2, 0.1F));
    public static final Item SUSPICIOUS_STEW = register("suspicious_stew", food(6, 0.6F, true).stacksTo(1).usingConvertsTo(BOWL));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds");
    public static final Item BROWN_MUSHROOM = register("brown_mushroom");
    public static final Item CAKE = register("cake", new Item.Properties().stacksTo(1));
    public static final Item MELON_SEEDS = register("melon_seeds");
    public static final Item PUMPKIN = register("pumpkin");
    public static final Item PUMPKIN_SEEDS = register("pumpkin_seeds");
    public static final Item RED_MUSHROOM = register("red_mushroom");
    public static final Item SUGAR_CANE = register("sugar_cane");
    public static final Item WHEAT_SEEDS = register("wheat_seeds");
    public static final Item EMERALD = register("emerald");
    public static final Item LAPIS_LAZULI = register("lapis_lazuli");
    public static final Item QUARTZ = register("quartz");
    public static final Item REDSTONE = register("redstone");
    /**
     * Plain item here, unlike vanilla, where ender eyes fly toward a stronghold or fill end portal
     * frames.
     */
    public static final Item ENDER_EYE = register("ender_eye");
    public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.NETHERITE, ArmorType.HELMET).fireResistant());
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.NETHERITE, ArmorType.CHESTPLATE).fireResistant());
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.NETHERITE, ArmorType.LEGGINGS).fireResistant());
    public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item.Properties().humanoidArmor(ArmorMaterials.NETHERITE, ArmorType.BOOTS).fireResistant());
    public static final Item NETHERITE_SWORD = register("netherite_sword", new Item.Properties().sword(ToolMaterial.NETHERITE, 3.0F, -2.4F).fireResistant());
    public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe", new Item.Properties().pickaxe(ToolMaterial.NETHERITE, 1.0F, -2.8F).fireResistant());
    public static final Item NETHERITE_AXE = register("netherite_axe", p -> new AxeItem(ToolMaterial.NETHERITE, 5.0F, -3.0F, p), new Item.Properties().fireResistant());
    public static final Item COPPER_SHOVEL = register("copper_shovel", p -> new ShovelItem(ToolMaterial.COPPER, 1.5F, -3.0F, p), new Item.Properties());
    public static final Item IRON_SHOVEL = register("iron_shovel", p -> new ShovelItem(ToolMaterial.IRON, 1.5F, -3.0F, p), new Item.Properties());
    public static final Item NETHERITE_SHOVEL = register("netherite_shovel", p -> new ShovelItem(ToolMaterial.NETHERITE, 1.5F, -3.0F, p), new Item.Properties().fireResistant());
    public static final Item NETHERITE_HOE = register("netherite_hoe", p -> new HoeItem(ToolMaterial.NETHERITE, -4.0F, 0.0F, p), new Item.Properties().fireResistant());
    /**
     * Plain items: vanilla buckets pick up and place fluids, but these buckets, filled or empty,
     * do neither.
     */
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item LAVA_BUCKET = register("lava_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    /**
     * Vanilla sets an empty POTION_CONTENTS component and makes potions drinkable (splash potions
     * throwable); this stub sets neither, here or below.
     */
    public static final Item POTION = register("potion", new Item.Properties().stacksTo(1));
    public static final Item LEATHER_HELMET = register("leather_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.HELMET));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.CHESTPLATE));
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.LEGGINGS));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item.Properties().humanoidArmor(ArmorMaterials.LEATHER, ArmorType.BOOTS));
    public static final Item COPPER_HELMET = register("copper_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.COPPER, ArmorType.HELMET));
    public static final Item COPPER_CHESTPLATE = register("copper_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.COPPER, ArmorType.CHESTPLATE));
    public static final Item COPPER_LEGGINGS = register("copper_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.COPPER, ArmorType.LEGGINGS));
    public static final Item COPPER_BOOTS = register("copper_boots", new Item.Properties().humanoidArmor(ArmorMaterials.COPPER, ArmorType.BOOTS));
    public static final Item GOLDEN_HELMET = register("golden_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.GOLD, ArmorType.HELMET));
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.GOLD, ArmorType.CHESTPLATE));
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.GOLD, ArmorType.LEGGINGS));
    public static final Item GOLDEN_BOOTS = register("golden_boots", new Item.Properties().humanoidArmor(ArmorMaterials.GOLD, ArmorType.BOOTS));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item.Properties().humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.HELMET));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item.Properties().humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.CHESTPLATE));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item.Properties().humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.LEGGINGS));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item.Properties().humanoidArmor(ArmorMaterials.DIAMOND, ArmorType.BOOTS));
    public static final Item COPPER_SWORD = register("copper_sword", new Item.Properties().sword(ToolMaterial.COPPER, 3.0F, -2.4F));
    public static final Item COPPER_PICKAXE = register("copper_pickaxe", new Item.Properties().pickaxe(ToolMaterial.COPPER, 1.0F, -2.8F));
    public static final Item COPPER_AXE = register("copper_axe", p -> new AxeItem(ToolMaterial.COPPER, 7.0F, -3.2F, p), new Item.Properties());
    public static final Item COPPER_HOE = register("copper_hoe", p -> new HoeItem(ToolMaterial.COPPER, -1.0F, -2.0F, p), new Item.Properties());
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().pickaxe(ToolMaterial.IRON, 1.0F, -2.8F));
    public static final Item IRON_AXE = register("iron_axe", p -> new AxeItem(ToolMaterial.IRON, 6.0F, -3.1F, p), new Item.Properties());
    public static final Item IRON_HOE = register("iron_hoe", p -> new HoeItem(ToolMaterial.IRON, -2.0F, -1.0F, p), new Item.Properties());
    public static final Item GOLDEN_SWORD = register("golden_sword", new Item.Properties().sword(ToolMaterial.GOLD, 3.0F, -2.4F));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new Item.Properties().pickaxe(ToolMaterial.GOLD, 1.0F, -2.8F));
    public static final Item GOLDEN_AXE = register("golden_axe", p -> new AxeItem(ToolMaterial.GOLD, 6.0F, -3.0F, p), new Item.Properties());
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", p -> new ShovelItem(ToolMaterial.GOLD, 1.5F, -3.0F, p), new Item.Properties());
    public static final Item GOLDEN_HOE = register("golden_hoe", p -> new HoeItem(ToolMaterial.GOLD, 0.0F, -3.0F, p), new Item.Properties());
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().sword(ToolMaterial.DIAMOND, 3.0F, -2.4F));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item.Properties().pickaxe(ToolMaterial.DIAMOND, 1.0F, -2.8F));
    public static final Item DIAMOND_AXE = register("diamond_axe", p -> new AxeItem(ToolMaterial.DIAMOND, 5.0F, -3.0F, p), new Item.Properties());
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", p -> new ShovelItem(ToolMaterial.DIAMOND, 1.5F, -3.0F, p), new Item.Properties());
    public static final Item DIAMOND_HOE = register("diamond_hoe", p -> new HoeItem(ToolMaterial.DIAMOND, -3.0F, 0.0F, p), new Item.Properties());
    public static final Item WOODEN_SWORD = register("wooden_sword", new Item.Properties().sword(ToolMaterial.WOOD, 3.0F, -2.4F));
    public static final Item WOODEN_SHOVEL = register("wooden_shovel", p -> new ShovelItem(ToolMaterial.WOOD, 1.5F, -3.0F, p), new Item.Properties());
    public static final Item ELYTRA = register("elytra", new Item.Properties().durability(432).rarity(Rarity.EPIC).component(DataComponents.GLIDER, Unit.INSTANCE)
        .component(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST, SoundEvents.ARMOR_EQUIP_ELYTRA, Optional.empty())));
    public static final Item SHIELD = register("shield", ShieldItem::new, new Item.Properties().durability(336));
    public static final Item SPRUCE_LOG = register("spruce_log");
    public static final Item BIRCH_LOG = register("birch_log");
    public static final Item JUNGLE_LOG = register("jungle_log");
    public static final Item ACACIA_LOG = register("acacia_log");
    public static final Item DARK_OAK_LOG = register("dark_oak_log");
    public static final Item MANGROVE_LOG = register("mangrove_log");
    public static final Item CHERRY_LOG = register("cherry_log");
    public static final Item PALE_OAK_LOG = register("pale_oak_log");
    public static final Item CRIMSON_STEM = register("crimson_stem");
    public static final Item WARPED_STEM = register("warped_stem");
    public static final Item SPRUCE_PLANKS = register("spruce_planks");
    public static final Item BIRCH_PLANKS = register("birch_planks");
    public static final Item JUNGLE_PLANKS = register("jungle_planks");
    public static final Item ACACIA_PLANKS = register("acacia_planks");
    public static final Item DARK_OAK_PLANKS = register("dark_oak_planks");
    public static final Item MANGROVE_PLANKS = register("mangrove_planks");
    public static final Item CHERRY_PLANKS = register("cherry_planks");
    public static final Item PALE_OAK_PLANKS = register("pale_oak_planks");
    public static final Item CRIMSON_PLANKS = register("crimson_planks");
    public static final Item WARPED_PLANKS = register("warped_planks");
    public static final Item FLINT = register("flint");
    public static final Item COPPER_NUGGET = register("copper_nugget");
    public static final Item IRON_NUGGET = register("iron_nugget");
    public static final Item GOLD_NUGGET = register("gold_nugget");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item OBSIDIAN = register("obsidian");
    public static final Item NETHER_WART = register("nether_wart");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea");
    public static final Item HEAVY_CORE = register("heavy_core");
    public static final Item DRAGON_EGG = register("dragon_egg");
    /**
     * Plain item here; vanilla throws it and it breaks into experience orbs.
     */
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    /**
     * Using it makes no filled map, unlike vanilla's empty map.
     */
    public static final Item MAP = register("map");
    public static final Item CAMPFIRE = register("campfire");
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull");
    public static final Item SPLASH_POTION = register("splash_potion", new Item.Properties().stacksTo(1));

    private Items() {
    }

    private static Item register(String name, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(properties));
    }

    private static Item.Properties food(int nutrition, float saturationModifier, boolean... alwaysEdible) {
        FoodProperties.Builder food = new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier);
        return new Item.Properties().food((alwaysEdible.length > 0 ? food.alwaysEdible() : food).build());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), factory.apply(properties));
    }

    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
