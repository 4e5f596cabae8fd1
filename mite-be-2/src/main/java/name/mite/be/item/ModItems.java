/*
 * Creates and registers the mod's items and lists them in the mod's creative tab. Every item field
 * is built by register, which puts the registry key into its properties, hands those properties to
 * a factory that builds the item, and adds the result to the built-in item registry. Java runs the
 * static initializers top to bottom on first use of the class, so items enter the registry in
 * field order. All of this must happen while the item registry still accepts entries, which makes
 * the first call to initialize the point where every item appears. The knowledge books are
 * registered in a loop over their enum and kept in a map, and initialize adds a callback that
 * later fills the creative tab in a fixed order with mod items, a few vanilla stacks and two
 * lookups that only add an item when it exists.
 */
package name.mite.be.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import name.mite.be.backpack.BackpackTier;
import name.mite.be.crystal.CrystalShardItem;
import name.mite.be.infection.InfectionPotionItem;
import name.mite.be.infection.ZombieInfection;
import name.mite.be.knowledge.KnowledgeBook;
import name.mite.be.knowledge.KnowledgeBookItem;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.equipment.ArmorType;

/**
 * Holds each registered item as a public constant so other code can compare against it or build
 * stacks from it without going through the registry. Items are created once, during class
 * initialization, and never replaced.
 */
public final class ModItems {
    /**
     * Each food constant gives nutrition plus a saturation modifier; the builder turns these into
     * saturation as nutrition times modifier times two, so the salad's 2 and 0.8 come out as 3.2
     * saturation points.
     */
    private static final FoodProperties SALAD_FOOD =
            new FoodProperties.Builder().nutrition(2).saturationModifier(0.8f).build();
    /**
     * Shared by blueberries, strawberry and grape, so changing it changes all three: 3 nutrition
     * at 0.1 gives only 0.6 saturation, a quick but short-lived snack.
     */
    private static final FoodProperties BERRY_FRUIT_FOOD =
            new FoodProperties.Builder().nutrition(3).saturationModifier(0.1f).build();
    /**
     * Orange sits between the berries and the meats: 3 nutrition at 0.3 gives 1.8 saturation.
     */
    private static final FoodProperties ORANGE_FOOD =
            new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build();
    /**
     * Each raw meat here pairs with a cooked constant right below it, and every raw one uses the
     * 0.3 modifier; camel goes from 3 nutrition and 1.8 saturation raw to 8 and 12.8 cooked.
     */
    private static final FoodProperties CAMEL_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build();
    private static final FoodProperties COOKED_CAMEL_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(8).saturationModifier(0.8f).build();
    private static final FoodProperties TIGER_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build();
    /**
     * The richest food in this class: 10 nutrition at 0.8 gives 16 saturation, against 1.8 for raw
     * tiger meat.
     */
    private static final FoodProperties COOKED_TIGER_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(10).saturationModifier(0.8f).build();
    private static final FoodProperties WOLF_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build();
    /**
     * Cooked wolf gives 6 nutrition and 9.6 saturation, while cooked white meat, with the same
     * nutrition but a 0.6 modifier, gives only 7.2.
     */
    private static final FoodProperties COOKED_WOLF_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(6).saturationModifier(0.8f).build();
    private static final FoodProperties BEAR_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(3).saturationModifier(0.3f).build();
    private static final FoodProperties COOKED_BEAR_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(8).saturationModifier(0.8f).build();
    private static final FoodProperties WHITE_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build();
    /**
     * Alone among the cooked meats, this one uses 0.6 rather than 0.8, so it restores less
     * saturation than cooked wolf meat.
     */
    private static final FoodProperties COOKED_WHITE_MEAT_FOOD =
            new FoodProperties.Builder().nutrition(6).saturationModifier(0.6f).build();

    // --- Resources ---

    public static final Item FLINT_SHARD =
            register(ModItemIds.FLINT_SHARD, Item::new,
                    new Item.Properties());

    /**
     * The plain resource items get default properties, which means a normal stack size and no
     * special behaviour; they exist for recipes, loot and the creative tab.
     */
    public static final Item OBSIDIAN_SHARD =
            register(ModItemIds.OBSIDIAN_SHARD, Item::new,
                    new Item.Properties());

    public static final Item UNPROCESSED_COPPER =
            register(ModItemIds.UNPROCESSED_COPPER, Item::new,
                    new Item.Properties());

    public static final Item UNPROCESSED_IRON =
            register(ModItemIds.UNPROCESSED_IRON, Item::new,
                    new Item.Properties());

    public static final Item MERCURY =
            register(ModItemIds.MERCURY, Item::new,
                    new Item.Properties());

    /**
     * Built by its own MoonEssenceItem class rather than plain Item, so any behaviour beyond a
     * plain material lives in that class.
     */
    public static final Item MOON_ESSENCE =
            register(ModItemIds.MOON_ESSENCE, MoonEssenceItem::new,
                    new Item.Properties());

    public static final Item HARDSTONE_INGOT =
            register(ModItemIds.HARDSTONE_INGOT, Item::new,
                    new Item.Properties());

    public static final Item VOID_DUST =
            register(ModItemIds.VOID_DUST, Item::new,
                    new Item.Properties());

    // --- BE Potions ---

    public static final Item REMISSION_POTION =
            register(ModItemIds.REMISSION_POTION,
                    p -> new InfectionPotionItem(p, ZombieInfection::canUseRemission, ZombieInfection::applyRemission, "This only works while infected."),
                    InfectionPotionItem.properties(0x00FFFFFF));

    /**
     * Shares InfectionPotionItem with the remission potion and differs only in the two
     * ZombieInfection method references, the message string and the int passed to
     * InfectionPotionItem.properties, so a new infection potion needs only these four pieces.
     */
    public static final Item SERUM =
            register(ModItemIds.SERUM,
                    p -> new InfectionPotionItem(p, ZombieInfection::canUseSerum, ZombieInfection::applyCure, "You are not infected."),
                    InfectionPotionItem.properties(0x00FF33CC));

    /**
     * Stacks to sixteen and converts to a bowl when eaten, so finishing one salad from a stack of
     * five leaves four salads plus a bowl for the player.
     */
    public static final Item SALAD =
            register(ModItemIds.SALAD, Item::new,
                    new Item.Properties()
                            .stacksTo(16)
                            .food(SALAD_FOOD)
                            .usingConvertsTo(Items.BOWL));

    /**
     * The fruits give only a food component and no custom consumable, so they are eaten with
     * default timing and effects.
     */
    public static final Item BLUEBERRIES =
            register(ModItemIds.BLUEBERRIES, Item::new,
                    new Item.Properties()
                            .food(BERRY_FRUIT_FOOD));

    public static final Item STRAWBERRY =
            register(ModItemIds.STRAWBERRY, Item::new,
                    new Item.Properties()
                            .food(BERRY_FRUIT_FOOD));

    public static final Item ORANGE =
            register(ModItemIds.ORANGE, Item::new,
                    new Item.Properties()
                            .food(ORANGE_FOOD));

    public static final Item GRAPE =
            register(ModItemIds.GRAPE, Item::new,
                    new Item.Properties()
                            .food(BERRY_FRUIT_FOOD));

    /**
     * humanoidArmor already sets a durability from the material, and the durability call that
     * follows replaces it; keep the calls in this order, or the material's value would win. Each
     * piece uses the same base, and ArmorType scales it by its slot.
     */
    public static final Item HARDSTONE_HELMET =
            register(
                    ModItemIds.HARDSTONE_HELMET,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.HARDSTONE, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(ModArmorMaterials.BASE_DURABILITY))
            );

    public static final Item HARDSTONE_CHESTPLATE =
            register(
                    ModItemIds.HARDSTONE_CHESTPLATE,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.HARDSTONE, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(ModArmorMaterials.BASE_DURABILITY))
            );

    public static final Item HARDSTONE_LEGGINGS =
            register(
                    ModItemIds.HARDSTONE_LEGGINGS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.HARDSTONE, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(ModArmorMaterials.BASE_DURABILITY))
            );

    public static final Item HARDSTONE_BOOTS =
            register(
                    ModItemIds.HARDSTONE_BOOTS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.HARDSTONE, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(ModArmorMaterials.BASE_DURABILITY))
            );

    // --- Tools ---

    public static final Item FLINT_AXE =
            register(
                    ModItemIds.FLINT_AXE,
                    settings -> new AxeItem(ModToolMaterials.FLINT_AXE, -1.0f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * The pickaxe properties go on a plain Item, so it mines like a pickaxe with no tool subclass;
     * the speed figure is added to the player's base attack speed of 4, so -3.2 leaves 0.8 swings
     * per second.
     */
    public static final Item FLINT_PICKAXE =
            register(
                    ModItemIds.FLINT_PICKAXE,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.FLINT, -2.0f, -3.2f)
            );

    /**
     * Uses the same damage and speed numbers as the flint axe and differs only in its tool
     * material, so the two differ only where the material does.
     */
    public static final Item FLINT_HATCHET =
            register(
                    ModItemIds.FLINT_HATCHET,
                    settings -> new AxeItem(ModToolMaterials.FLINT_HATCHET, -1.0f, -3.0f, settings),
                    new Item.Properties()
            );

    public static final Item OBSIDIAN_AXE =
            register(
                    ModItemIds.OBSIDIAN_AXE,
                    settings -> new AxeItem(ModToolMaterials.OBSIDIAN_AXE, -1.0f, -3.0f, settings),
                    new Item.Properties()
            );

    public static final Item OBSIDIAN_HATCHET =
            register(
                    ModItemIds.OBSIDIAN_HATCHET,
                    settings -> new AxeItem(ModToolMaterials.OBSIDIAN_HATCHET, -1.0f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * The 4.0 damage is added on top of the material's bonus and the player's base damage, and
     * -3.0 speed leaves one swing per second, so battleaxes hit hard but slowly.
     */
    public static final Item COPPER_BATTLEAXE =
            register(
                    ModItemIds.COPPER_BATTLEAXE,
                    settings -> new AxeItem(ModToolMaterials.COPPER, 4.0f, -3.0f, settings),
                    new Item.Properties().durability(150)
            );

    public static final Item IRON_BATTLEAXE =
            register(
                    ModItemIds.IRON_BATTLEAXE,
                    settings -> new AxeItem(ModToolMaterials.IRON, 4.0f, -3.0f, settings),
                    new Item.Properties().durability(300)
            );

    public static final Item DIAMOND_BATTLEAXE =
            register(
                    ModItemIds.DIAMOND_BATTLEAXE,
                    settings -> new AxeItem(ModToolMaterials.DIAMOND, 4.0f, -3.0f, settings),
                    new Item.Properties().durability(2000)
            );

    /**
     * fireResistant keeps a dropped battleaxe from burning up in fire or lava, as with vanilla
     * netherite gear.
     */
    public static final Item NETHERITE_BATTLEAXE =
            register(
                    ModItemIds.NETHERITE_BATTLEAXE,
                    settings -> new AxeItem(ModToolMaterials.NETHERITE, 4.0f, -3.0f, settings),
                    new Item.Properties().fireResistant()
            );

    /**
     * Warhammers are pickaxes underneath, so they mine every block a pickaxe mines; the durability
     * call comes after pickaxe, so 150 is the value the item keeps.
     */
    public static final Item COPPER_WARHAMMER =
            register(
                    ModItemIds.COPPER_WARHAMMER,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.COPPER, 3.0f, -3.2f).durability(150)
            );

    public static final Item IRON_WARHAMMER =
            register(
                    ModItemIds.IRON_WARHAMMER,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.IRON, 3.0f, -3.2f).durability(200)
            );

    public static final Item DIAMOND_WARHAMMER =
            register(
                    ModItemIds.DIAMOND_WARHAMMER,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.DIAMOND, 3.0f, -3.2f).durability(2000)
            );

    /**
     * No durability call follows pickaxe, so this warhammer takes its durability from the
     * netherite tool material itself.
     */
    public static final Item NETHERITE_WARHAMMER =
            register(
                    ModItemIds.NETHERITE_WARHAMMER,
                    Item::new,
                    new Item.Properties().fireResistant().pickaxe(ModToolMaterials.NETHERITE, 3.0f, -3.2f)
            );

    public static final Item HARDSTONE_BATTLEAXE =
            register(
                    ModItemIds.HARDSTONE_BATTLEAXE,
                    settings -> new AxeItem(ModToolMaterials.HARDSTONE, 4.0f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * The hardstone hand tools use HARDSTONE_TOOL, while the hardstone battleaxe and warhammer use
     * HARDSTONE, so a change to one of these materials does not reach the other group.
     */
    public static final Item HARDSTONE_SWORD =
            register(
                    ModItemIds.HARDSTONE_SWORD,
                    Item::new,
                    new Item.Properties().sword(ModToolMaterials.HARDSTONE_TOOL, 3.0f, -2.4f)
            );

    public static final Item HARDSTONE_PICKAXE =
            register(
                    ModItemIds.HARDSTONE_PICKAXE,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.HARDSTONE_TOOL, 1.0f, -2.8f)
            );

    /**
     * 4.5 damage at -3.1 speed gives 0.9 swings per second, a bit slower than the battleaxes' 1.0.
     */
    public static final Item HARDSTONE_AXE =
            register(
                    ModItemIds.HARDSTONE_AXE,
                    settings -> new AxeItem(ModToolMaterials.HARDSTONE_TOOL, 4.5f, -3.1f, settings),
                    new Item.Properties()
            );

    /**
     * Built as a ShovelItem, so it gets the shovel's block actions as well as its mining speed;
     * 1.5 damage at -3.0 speed.
     */
    public static final Item HARDSTONE_SHOVEL =
            register(
                    ModItemIds.HARDSTONE_SHOVEL,
                    settings -> new ShovelItem(ModToolMaterials.HARDSTONE_TOOL, 1.5f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * The damage bonus is negative, so this hoe deals less than a bare base hit plus material, and
     * -1.0 speed leaves three swings per second.
     */
    public static final Item HARDSTONE_HOE =
            register(
                    ModItemIds.HARDSTONE_HOE,
                    settings -> new HoeItem(ModToolMaterials.HARDSTONE_TOOL, -2.0f, -1.0f, settings),
                    new Item.Properties()
            );

    /**
     * Built from the HARDSTONE material rather than HARDSTONE_TOOL, and given 600 durability by
     * the call after pickaxe.
     */
    public static final Item HARDSTONE_WARHAMMER =
            register(
                    ModItemIds.HARDSTONE_WARHAMMER,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.HARDSTONE, 3.0f, -3.2f).durability(600)
            );

    /**
     * At 3500 durability this warhammer outlasts the diamond one's 2000.
     */
    public static final Item MITHRIL_WARHAMMER =
            register(
                    ModItemIds.MITHRIL_WARHAMMER,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.MITHRIL, 3.0f, -3.2f).durability(3500)
            );

    public static final Item POTENT_CORE =
            register(ModItemIds.POTENT_CORE, Item::new,
                    new Item.Properties());

    public static final Item WARPED_CORE =
            register(ModItemIds.WARPED_CORE, Item::new,
                    new Item.Properties());

    /**
     * Setting durability also limits the stack to one item, so each sieve is a single damageable
     * item with 12 uses.
     */
    public static final Item MESH_SIEVE =
            register(ModItemIds.MESH_SIEVE, MeshSieveItem::new,
                    new Item.Properties().durability(12));

    public static final Item ELEMENTAL_CORE =
            register(ModItemIds.ELEMENTAL_CORE, Item::new,
                    new Item.Properties());

    /**
     * 5.0 times 1.5 is 7.5, which Math.round raises to 8; the cast turns that long into an int. It
     * is not a compile-time constant, so it must stay above the iron armour fields that read it
     * during static initialization.
     */
    private static final int IRON_ARMOR_DURABILITY_BASE =
            (int) Math.round(5.0 * 1.5);

    /**
     * Iron armour uses the mod's own IRON armour material and the base of 8 above, with ArmorType
     * giving each slot its own total.
     */
    public static final Item IRON_HELMET =
            register(
                    ModItemIds.IRON_HELMET,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.IRON, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(IRON_ARMOR_DURABILITY_BASE))
            );

    public static final Item IRON_CHESTPLATE =
            register(
                    ModItemIds.IRON_CHESTPLATE,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.IRON, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(IRON_ARMOR_DURABILITY_BASE))
            );

    public static final Item IRON_LEGGINGS =
            register(
                    ModItemIds.IRON_LEGGINGS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.IRON, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(IRON_ARMOR_DURABILITY_BASE))
            );

    public static final Item IRON_BOOTS =
            register(
                    ModItemIds.IRON_BOOTS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.IRON, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(IRON_ARMOR_DURABILITY_BASE))
            );

    /**
     * Diamond armour passes a literal base of 33, the same figure the reinforced diamond set uses
     * further down.
     */
    public static final Item DIAMOND_HELMET =
            register(
                    ModItemIds.DIAMOND_HELMET,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.DIAMOND, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(33))
            );

    public static final Item DIAMOND_CHESTPLATE =
            register(
                    ModItemIds.DIAMOND_CHESTPLATE,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.DIAMOND, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(33))
            );

    public static final Item DIAMOND_LEGGINGS =
            register(
                    ModItemIds.DIAMOND_LEGGINGS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.DIAMOND, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(33))
            );

    public static final Item DIAMOND_BOOTS =
            register(
                    ModItemIds.DIAMOND_BOOTS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.DIAMOND, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(33))
            );

    /**
     * The mithril and ancient metal materials and their nuggets are plain items; only the
     * netherite nugget gets extra properties.
     */
    public static final Item MITHRIL =
            register(ModItemIds.MITHRIL, Item::new,
                    new Item.Properties());

    public static final Item MITHRIL_NUGGET =
            register(ModItemIds.MITHRIL_NUGGET, Item::new,
                    new Item.Properties());

    public static final Item ANCIENT_METAL_NUGGET =
            register(ModItemIds.ANCIENT_METAL_NUGGET, Item::new,
                    new Item.Properties());

    public static final Item MERCURY_NUGGET =
            register(ModItemIds.MERCURY_NUGGET, Item::new,
                    new Item.Properties());

    public static final Item HARDSTONE_NUGGET =
            register(ModItemIds.HARDSTONE_NUGGET, Item::new,
                    new Item.Properties());

    public static final Item DIAMOND_NUGGET =
            register(ModItemIds.DIAMOND_NUGGET, Item::new,
                    new Item.Properties());

    /**
     * Fire resistance keeps a dropped netherite nugget from burning up, like the netherite items
     * above it.
     */
    public static final Item NETHERITE_NUGGET =
            register(ModItemIds.NETHERITE_NUGGET, Item::new,
                    new Item.Properties().fireResistant());

    public static final Item ANCIENT_METAL =
            register(ModItemIds.ANCIENT_METAL, Item::new,
                    new Item.Properties());

    /**
     * Reinforced mithril armour uses a base of 47, above plain mithril's 43 and below the second
     * reinforced tier's 52.
     */
    public static final Item REINFORCED_MITHRIL_HELMET =
            register(
                    ModItemIds.REINFORCED_MITHRIL_HELMET,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(47))
            );

    public static final Item REINFORCED_MITHRIL_CHESTPLATE =
            register(
                    ModItemIds.REINFORCED_MITHRIL_CHESTPLATE,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(47))
            );

    public static final Item REINFORCED_MITHRIL_LEGGINGS =
            register(
                    ModItemIds.REINFORCED_MITHRIL_LEGGINGS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(47))
            );

    public static final Item REINFORCED_MITHRIL_BOOTS =
            register(
                    ModItemIds.REINFORCED_MITHRIL_BOOTS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(47))
            );

    public static final Item HARDSTONE_STICK =
            register(ModItemIds.HARDSTONE_STICK, Item::new,
                    new Item.Properties());

    public static final Item PLANT_FIBER =
            register(ModItemIds.PLANT_FIBER, Item::new,
                    new Item.Properties());

    public static final Item STRAW_ROPE =
            register(ModItemIds.STRAW_ROPE, Item::new,
                    new Item.Properties());

    public static final Item SINEW =
            register(ModItemIds.SINEW, Item::new,
                    new Item.Properties());

    /**
     * Knives are built with sword properties; 2.0 damage at -2.4 speed gives 1.6 swings per
     * second, a sword's pace.
     */
    public static final Item FLINT_KNIFE =
            register(ModItemIds.FLINT_KNIFE, Item::new,
                    new Item.Properties().sword(ModToolMaterials.FLINT_KNIFE, 2.0f, -2.4f));

    public static final Item OBSIDIAN_KNIFE =
            register(ModItemIds.OBSIDIAN_KNIFE, Item::new,
                    new Item.Properties().sword(ModToolMaterials.OBSIDIAN_KNIFE, 2.0f, -2.4f));

    /**
     * CRYSTAL_SHARD sits among the knives but is built by its own CrystalShardItem class rather
     * than as a tool.
     */
    public static final Item CRYSTAL_SHARD =
            register(ModItemIds.CRYSTAL_SHARD, CrystalShardItem::new,
                    new Item.Properties());

    public static final Item IRON_KNIFE =
            register(ModItemIds.IRON_KNIFE, Item::new,
                    new Item.Properties().sword(ModToolMaterials.IRON_KNIFE, 3.0f, -2.4f));

    /**
     * The diamond knife carries the largest damage bonus of the knives, 5.0, against 3.0 for iron
     * and 2.0 for flint and obsidian.
     */
    public static final Item DIAMOND_KNIFE =
            register(ModItemIds.DIAMOND_KNIFE, Item::new,
                    new Item.Properties().sword(ModToolMaterials.DIAMOND_KNIFE, 5.0f, -2.4f));

    // --- Death Essence items ---

    private static final FoodProperties FLESH_FOOD =
            new FoodProperties.Builder().nutrition(2).saturationModifier(0.3f).build();

    /**
     * Flesh and ritual flesh share FLESH_FOOD, 2 nutrition at 0.3, which is 1.2 saturation; the
     * constant must stay above both fields, since they read it during static initialization.
     */
    public static final Item FLESH =
            register(ModItemIds.FLESH, Item::new,
                    new Item.Properties().food(FLESH_FOOD));

    public static final Item RITUAL_FLESH =
            register(ModItemIds.RITUAL_FLESH, Item::new,
                    new Item.Properties().food(FLESH_FOOD));

    /**
     * Built by its own EssenceOfDeathItem class, so anything it does beyond being a plain item
     * lives there.
     */
    public static final Item ESSENCE_OF_DEATH =
            register(ModItemIds.ESSENCE_OF_DEATH, EssenceOfDeathItem::new,
                    new Item.Properties());

    /**
     * Stacks to 64 like an ordinary material instead of one like a tool, and has no durability
     * set.
     */
    public static final Item RITUAL_KNIFE =
            register(ModItemIds.RITUAL_KNIFE, RitualKnifeItem::new,
                    new Item.Properties().stacksTo(64));

    /**
     * Its id is this mod's own, so it sits in the registry beside the vanilla wooden shovel;
     * initialize lists both in the tab.
     */
    public static final Item WOODEN_SHOVEL =
            register(
                    ModItemIds.WOODEN_SHOVEL,
                    settings -> new ShovelItem(ModToolMaterials.WOODEN_SHOVEL, 1.5f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * Both clubs deal 4.0, but the bone club's -3.0 speed leaves one swing per second against the
     * wooden club's 1.6.
     */
    public static final Item WOODEN_CLUB =
            register(ModItemIds.WOODEN_CLUB, Item::new,
                    new Item.Properties().sword(ModToolMaterials.WOODEN_CLUB, 4.0f, -2.4f));

    public static final Item BONE_CLUB =
            register(ModItemIds.BONE_CLUB, Item::new,
                    new Item.Properties().sword(ModToolMaterials.BONE_CLUB, 4.0f, -3.0f));

    public static final Item MITHRIL_SWORD =
            register(
                    ModItemIds.MITHRIL_SWORD,
                    Item::new,
                    new Item.Properties().sword(ModToolMaterials.MITHRIL, 3.0f, -2.4f)
            );

    /**
     * Same mithril material as the plain mithril sword, with only 0.1 more damage.
     */
    public static final Item REINFORCED_MITHRIL_SWORD =
            register(
                    ModItemIds.REINFORCED_MITHRIL_SWORD,
                    Item::new,
                    new Item.Properties().sword(ModToolMaterials.MITHRIL, 3.1f, -2.4f)
            );

    /**
     * Uses the vanilla netherite tool material rather than one from ModToolMaterials, and is fire
     * resistant like the other netherite items.
     */
    public static final Item REINFORCED_NETHERITE_SWORD =
            register(
                    ModItemIds.REINFORCED_NETHERITE_SWORD,
                    Item::new,
                    new Item.Properties().sword(ToolMaterial.NETHERITE, 3.1f, -2.4f).fireResistant()
            );

    public static final Item MITHRIL_PICKAXE =
            register(
                    ModItemIds.MITHRIL_PICKAXE,
                    Item::new,
                    new Item.Properties().pickaxe(ModToolMaterials.MITHRIL, 1.0f, -2.8f)
            );

    /**
     * 5.0 damage at -3.0 speed, the highest axe damage bonus in this class.
     */
    public static final Item MITHRIL_AXE =
            register(
                    ModItemIds.MITHRIL_AXE,
                    settings -> new AxeItem(ModToolMaterials.MITHRIL, 5.0f, -3.0f, settings),
                    new Item.Properties()
            );

    public static final Item MITHRIL_SHOVEL =
            register(
                    ModItemIds.MITHRIL_SHOVEL,
                    settings -> new ShovelItem(ModToolMaterials.MITHRIL, 1.5f, -3.0f, settings),
                    new Item.Properties()
            );

    /**
     * With -4.0 damage and 0.0 speed, this hoe keeps the player's full attack speed of 4 swings
     * per second but adds almost no damage.
     */
    public static final Item MITHRIL_HOE =
            register(
                    ModItemIds.MITHRIL_HOE,
                    settings -> new HoeItem(ModToolMaterials.MITHRIL, -4.0f, 0.0f, settings),
                    new Item.Properties()
            );

    /**
     * A compile-time constant, unlike the iron base, though the mithril armour fields still read
     * it by name during static initialization.
     */
    private static final int MITHRIL_ARMOR_DURABILITY_BASE = 43;

    public static final Item MITHRIL_HELMET =
            register(
                    ModItemIds.MITHRIL_HELMET,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.MITHRIL, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(MITHRIL_ARMOR_DURABILITY_BASE))
            );

    public static final Item MITHRIL_CHESTPLATE =
            register(
                    ModItemIds.MITHRIL_CHESTPLATE,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.MITHRIL, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(MITHRIL_ARMOR_DURABILITY_BASE))
            );

    public static final Item MITHRIL_LEGGINGS =
            register(
                    ModItemIds.MITHRIL_LEGGINGS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.MITHRIL, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(MITHRIL_ARMOR_DURABILITY_BASE))
            );

    public static final Item MITHRIL_BOOTS =
            register(
                    ModItemIds.MITHRIL_BOOTS,
                    Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.MITHRIL, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(MITHRIL_ARMOR_DURABILITY_BASE))
            );

    public static final Item WITHER_SKULL_SHARD =
            register(ModItemIds.WITHER_SKULL_SHARD, Item::new,
                    new Item.Properties());

    /**
     * Each upgrade template stacks to one, so each template takes its own slot.
     */
    public static final Item COPPER_UPGRADE_TEMPLATE =
            register(ModItemIds.COPPER_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1));
    public static final Item IRON_UPGRADE_TEMPLATE =
            register(ModItemIds.IRON_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1));
    public static final Item GOLD_UPGRADE_TEMPLATE =
            register(ModItemIds.GOLD_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1));
    public static final Item DIAMOND_UPGRADE_TEMPLATE =
            register(ModItemIds.DIAMOND_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1));
    public static final Item MITHRIL_UPGRADE_TEMPLATE =
            register(ModItemIds.MITHRIL_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1));
    /**
     * The only template that is fire resistant, matching the other netherite items.
     */
    public static final Item NETHERITE_UPGRADE_TEMPLATE =
            register(ModItemIds.NETHERITE_UPGRADE_TEMPLATE, Item::new,
                    new Item.Properties().stacksTo(1).fireResistant());

    public static final Item RADIATION_PROTECTION_BLUEPRINT =
            register(ModItemIds.RADIATION_PROTECTION_BLUEPRINT, Item::new,
                    new Item.Properties().stacksTo(1));

    /**
     * Base 52 gives this tier the most durable armour in the class, ahead of reinforced mithril's
     * 47.
     */
    private static final int REINFORCED_MITHRIL_II_ARMOR_DURABILITY_BASE = 52;

    /**
     * The glint override makes this armour shimmer as though enchanted even with no enchantments,
     * which sets this tier apart from plain reinforced mithril.
     */
    public static final Item REINFORCED_MITHRIL_II_HELMET =
            register(ModItemIds.REINFORCED_MITHRIL_II_HELMET, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL_II, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(REINFORCED_MITHRIL_II_ARMOR_DURABILITY_BASE))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_MITHRIL_II_CHESTPLATE =
            register(ModItemIds.REINFORCED_MITHRIL_II_CHESTPLATE, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL_II, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(REINFORCED_MITHRIL_II_ARMOR_DURABILITY_BASE))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_MITHRIL_II_LEGGINGS =
            register(ModItemIds.REINFORCED_MITHRIL_II_LEGGINGS, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL_II, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(REINFORCED_MITHRIL_II_ARMOR_DURABILITY_BASE))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_MITHRIL_II_BOOTS =
            register(ModItemIds.REINFORCED_MITHRIL_II_BOOTS, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_MITHRIL_II, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(REINFORCED_MITHRIL_II_ARMOR_DURABILITY_BASE))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    /**
     * Reinforced diamond uses the same base of 33 as plain diamond, so the two sets differ only in
     * armour material and the forced glint.
     */
    public static final Item REINFORCED_DIAMOND_HELMET =
            register(ModItemIds.REINFORCED_DIAMOND_HELMET, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_DIAMOND, ArmorType.HELMET)
                            .durability(ArmorType.HELMET.getDurability(33))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_DIAMOND_CHESTPLATE =
            register(ModItemIds.REINFORCED_DIAMOND_CHESTPLATE, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_DIAMOND, ArmorType.CHESTPLATE)
                            .durability(ArmorType.CHESTPLATE.getDurability(33))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_DIAMOND_LEGGINGS =
            register(ModItemIds.REINFORCED_DIAMOND_LEGGINGS, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_DIAMOND, ArmorType.LEGGINGS)
                            .durability(ArmorType.LEGGINGS.getDurability(33))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item REINFORCED_DIAMOND_BOOTS =
            register(ModItemIds.REINFORCED_DIAMOND_BOOTS, Item::new,
                    new Item.Properties()
                            .humanoidArmor(ModArmorMaterials.REINFORCED_DIAMOND, ArmorType.BOOTS)
                            .durability(ArmorType.BOOTS.getDurability(33))
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true));

    public static final Item CAMEL_MEAT =
            register(ModItemIds.CAMEL_MEAT, Item::new,
                    new Item.Properties().food(CAMEL_MEAT_FOOD));

    public static final Item COOKED_CAMEL_MEAT =
            register(ModItemIds.COOKED_CAMEL_MEAT, Item::new,
                    new Item.Properties().food(COOKED_CAMEL_MEAT_FOOD));

    public static final Item TIGER_MEAT =
            register(ModItemIds.TIGER_MEAT, Item::new,
                    new Item.Properties().food(TIGER_MEAT_FOOD));

    public static final Item COOKED_TIGER_MEAT =
            register(ModItemIds.COOKED_TIGER_MEAT, Item::new,
                    new Item.Properties().food(COOKED_TIGER_MEAT_FOOD));

    public static final Item WOLF_MEAT =
            register(ModItemIds.WOLF_MEAT, Item::new,
                    new Item.Properties().food(WOLF_MEAT_FOOD));

    public static final Item COOKED_WOLF_MEAT =
            register(ModItemIds.COOKED_WOLF_MEAT, Item::new,
                    new Item.Properties().food(COOKED_WOLF_MEAT_FOOD));

    public static final Item BEAR_MEAT =
            register(ModItemIds.BEAR_MEAT, Item::new,
                    new Item.Properties().food(BEAR_MEAT_FOOD));

    public static final Item COOKED_BEAR_MEAT =
            register(ModItemIds.COOKED_BEAR_MEAT, Item::new,
                    new Item.Properties().food(COOKED_BEAR_MEAT_FOOD));

    public static final Item WHITE_MEAT =
            register(ModItemIds.WHITE_MEAT, Item::new,
                    new Item.Properties().food(WHITE_MEAT_FOOD));

    public static final Item COOKED_WHITE_MEAT =
            register(ModItemIds.COOKED_WHITE_MEAT, Item::new,
                    new Item.Properties().food(COOKED_WHITE_MEAT_FOOD));

    /**
     * Reuses vanilla raw chicken's food values and its consume effects, so eating raw gazelle
     * behaves like eating raw chicken.
     */
    public static final Item GAZELLE_MEAT =
            register(ModItemIds.GAZELLE_MEAT, Item::new,
                    new Item.Properties().food(Foods.CHICKEN, Consumables.CHICKEN));

    /**
     * Only the food values of cooked chicken are given, with no consumable argument, so eating it
     * has default effects.
     */
    public static final Item COOKED_GAZELLE_MEAT =
            register(ModItemIds.COOKED_GAZELLE_MEAT, Item::new,
                    new Item.Properties().food(Foods.COOKED_CHICKEN));

    /**
     * Drink behaviour comes from DisinfectedWaterBottle; this field sets only the stack size of
     * sixteen.
     */
    public static final Item DISINFECTED_WATER =
            register(ModItemIds.DISINFECTED_WATER, DisinfectedWaterBottle::new,
                    new Item.Properties().stacksTo(16));

    /**
     * Stacks to sixteen like the disinfected water, with its behaviour in ChocolateCoffeeItem.
     */
    public static final Item CHOCOLATE_COFFEE =
            register(ModItemIds.CHOCOLATE_COFFEE, ChocolateCoffeeItem::new,
                    new Item.Properties().stacksTo(16));

    /**
     * Durability 20 gives the water bag twenty points of damage before it runs out, and it never
     * stacks.
     */
    public static final Item WATER_BAG =
            register(ModItemIds.WATER_BAG, WaterBagItem::new,
                    new Item.Properties().durability(20));

    public static final Item ORGANIC_WASTE =
            register(ModItemIds.ORGANIC_WASTE, Item::new,
                    new Item.Properties());

    public static final Item SALT =
            register(ModItemIds.SALT, Item::new,
                    new Item.Properties());

    /**
     * The stack size of one is set before durability, which also sets a stack size of one, so the
     * cartridge is single either way, with 64 uses.
     */
    public static final Item WATER_FILTER_CARTRIDGE =
            register(ModItemIds.WATER_FILTER_CARTRIDGE, Item::new,
                    new Item.Properties().stacksTo(1).durability(64));

    // --- Moulds ---

    public static final Item OBSIDIAN_INGOT_MOULD =
            register(ModItemIds.OBSIDIAN_INGOT_MOULD, Item::new,
                    new Item.Properties().stacksTo(1).durability(15));

    /**
     * DIM_ENDER_EYE and ATTRIBUTE_TOME each get their own item class and default properties.
     */
    public static final Item DIM_ENDER_EYE =
            register(ModItemIds.DIM_ENDER_EYE, DimEnderEyeItem::new,
                    new Item.Properties());

    public static final Item ATTRIBUTE_TOME =
        register(
            ModItemIds.ATTRIBUTE_TOME,
            AttributeTomeItem::new,
            new Item.Properties()
        );

    /**
     * The factory runs backpackProperties on p, which already carries the registry key, so the
     * backpack properties are added before BackpackItem is built; each backpack differs only in
     * its BackpackTier.
     */
    public static final Item LEATHER_BACKPACK =
        register(
            ModItemIds.LEATHER_BACKPACK,
            p -> new BackpackItem(backpackProperties(p), BackpackTier.LEATHER),
            new Item.Properties()
        );

    public static final Item BIG_LEATHER_BACKPACK =
        register(
            ModItemIds.BIG_LEATHER_BACKPACK,
            p -> new BackpackItem(backpackProperties(p), BackpackTier.BIG_LEATHER),
            new Item.Properties()
        );

    public static final Item GOLD_BACKPACK =
        register(
            ModItemIds.GOLD_BACKPACK,
            p -> new BackpackItem(backpackProperties(p), BackpackTier.GOLD),
            new Item.Properties()
        );

    public static final Item MERCURY_BACKPACK =
        register(
            ModItemIds.MERCURY_BACKPACK,
            p -> new BackpackItem(backpackProperties(p), BackpackTier.MERCURY),
            new Item.Properties()
        );

        /**
         * Registered like the other backpacks; only the tier changes.
         */
        public static final Item ANCIENT_METAL_BACKPACK =
            register(
                ModItemIds.ANCIENT_METAL_BACKPACK,
                p -> new BackpackItem(backpackProperties(p), BackpackTier.ANCIENT_METAL),
                new Item.Properties()
            );

    /**
     * Adds its settings to the builder it is given and returns that same builder; the empty
     * container component means a newly made backpack starts with contents it can read rather than
     * none.
     */
    private static Item.Properties backpackProperties(Item.Properties p) {
        return p.stacksTo(1).component(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
    }

    /**
     * No instances are ever made; the class exists only for its static fields and methods.
     */
    private ModItems() {
    }

    // --- Moon items ---

    public static final Item DAY_CRYSTAL =
            register(ModItemIds.DAY_CRYSTAL, DayCrystalItem::new,
                    new Item.Properties().stacksTo(16));

    /**
     * Plain single-stack items with no behaviour of their own.
     */
    public static final Item BLUE_MOON_ICON =
            register(ModItemIds.BLUE_MOON_ICON, Item::new,
                    new Item.Properties().stacksTo(1));

    public static final Item BLOOD_MOON_ICON =
            register(ModItemIds.BLOOD_MOON_ICON, Item::new,
                    new Item.Properties().stacksTo(1));

    public static final Item DEAD_SUN_ICON =
            register(ModItemIds.DEAD_SUN_ICON, Item::new,
                    new Item.Properties().stacksTo(1));

    public static final Item ERROR =
            register(ModItemIds.ERROR, Item::new,
                    new Item.Properties().stacksTo(1));

    /**
     * An empty item name makes the item show no name, and NamelessItem supplies any other
     * behaviour.
     */
    public static final Item NAMELESS =
            register(ModItemIds.NAMELESS, NamelessItem::new,
                    new Item.Properties()
                            .stacksTo(1)
                            .component(DataComponents.ITEM_NAME, Component.empty()));

    /**
     * A fixed literal name drawn in ChatFormatting's scrambled style, so its characters keep
     * changing on screen instead of reading as text.
     */
    public static final Item CORRUPTED =
            register(ModItemIds.CORRUPTED, Item::new,
                    new Item.Properties()
                            .stacksTo(1)
                            .component(DataComponents.ITEM_NAME,
                                    Component.literal("c0rrvpt3d_d4t4").withStyle(ChatFormatting.OBFUSCATED)));

    // --- Knowledge Books ---

    public static final Map<KnowledgeBook, Item> KNOWLEDGE_BOOKS = registerKnowledgeBooks();

    /**
     * Registers one item per KnowledgeBook constant, each under the key the constant supplies, and
     * maps each constant to its item; it runs as the initializer of KNOWLEDGE_BOOKS, after every
     * field above it.
     */
    private static Map<KnowledgeBook, Item> registerKnowledgeBooks() {
        // EnumMap iterates in the enum's declaration order, so the creative tab later lists the
        // books in that order no matter when each one was put.
        Map<KnowledgeBook, Item> items = new EnumMap<>(KnowledgeBook.class);
        for (KnowledgeBook book : KnowledgeBook.values()) {
            // The enhanced for gives each pass a fresh book, so every lambda captures its own
            // constant; register calls the factory at once anyway, so nothing outlives the loop.
            items.put(book, register(
                    book.itemKey(),
                    p -> new KnowledgeBookItem(p, book),
                    new Item.Properties().stacksTo(1)
            ));
        }
        // If KnowledgeBook had no constants, this would return an empty map and no book would
        // reach the registry or the tab.
        return items;
    }

    /**
     * The factory gets the builder, not a finished item, so callers can use a subclass or add
     * properties inside the lambda before construction.
     */
    private static Item register(ResourceKey<Item> key, Function<Item.Properties, Item> factory, Item.Properties settings) {
        // The key must be set on the properties before the item is built, because the item reads
        // its settings when it is constructed; building it first would leave it without an id.
        Item item = factory.apply(settings.setId(key));
        // Adds the item to the global item registry under the same key; the value returned by
        // Registry.register is not used, and the item built above is returned instead.
        Registry.register(BuiltInRegistries.ITEM, key, item);
        return item;
    }

    /**
     * Calling this is what first touches ModItems, so all the static fields above, and with them
     * every registration, run before this body does.
     */
    public static void initialize() {
                // This only registers a callback; the entries are added later, each time the game
                // builds the contents of the tab with this key.
                CreativeModeTabEvents.modifyOutputEvent(ModCreativeTab.KEY).register(entries -> {
                        // Items appear in the tab in the order they are accepted, so moving an
                        // accept line moves that item on screen.
                        entries.accept(ATTRIBUTE_TOME);
                        entries.accept(LEATHER_BACKPACK);
                        entries.accept(BIG_LEATHER_BACKPACK);
                        entries.accept(GOLD_BACKPACK);
                        entries.accept(MERCURY_BACKPACK);
                        entries.accept(ANCIENT_METAL_BACKPACK);
                entries.accept(HARDSTONE_INGOT);
                entries.accept(VOID_DUST);
                entries.accept(REMISSION_POTION);
                entries.accept(SERUM);
            // From here the listing follows its own grouping rather than field order, so new items
            // must be added here by hand to show up in the tab.
            entries.accept(FLINT_SHARD);
            entries.accept(OBSIDIAN_SHARD);
            entries.accept(UNPROCESSED_COPPER);
            entries.accept(UNPROCESSED_IRON);
            entries.accept(MERCURY);
            entries.accept(MERCURY_NUGGET);
            entries.accept(MOON_ESSENCE);
            entries.accept(ESSENCE_OF_DEATH);
            entries.accept(MITHRIL);
            entries.accept(MITHRIL_NUGGET);
            entries.accept(ANCIENT_METAL_NUGGET);
            entries.accept(HARDSTONE_NUGGET);
            entries.accept(DIAMOND_NUGGET);
            entries.accept(NETHERITE_NUGGET);
            entries.accept(ANCIENT_METAL);
            entries.accept(REINFORCED_MITHRIL_HELMET);
            entries.accept(REINFORCED_MITHRIL_CHESTPLATE);
            entries.accept(REINFORCED_MITHRIL_LEGGINGS);
            entries.accept(REINFORCED_MITHRIL_BOOTS);
            entries.accept(HARDSTONE_STICK);
            entries.accept(HARDSTONE_SWORD);
            entries.accept(HARDSTONE_PICKAXE);
            entries.accept(HARDSTONE_AXE);
            entries.accept(HARDSTONE_SHOVEL);
            entries.accept(HARDSTONE_HOE);
            entries.accept(PLANT_FIBER);
            entries.accept(STRAW_ROPE);
            entries.accept(SINEW);
            entries.accept(FLINT_KNIFE);
            entries.accept(OBSIDIAN_KNIFE);
            entries.accept(CRYSTAL_SHARD);
            entries.accept(IRON_KNIFE);
            entries.accept(DIAMOND_KNIFE);
            entries.accept(FLESH);
            entries.accept(RITUAL_FLESH);
            entries.accept(RITUAL_KNIFE);
            entries.accept(WOODEN_SHOVEL);
            entries.accept(WOODEN_CLUB);
            entries.accept(BONE_CLUB);
            entries.accept(MITHRIL_SWORD);
            entries.accept(REINFORCED_MITHRIL_SWORD);
            entries.accept(MITHRIL_PICKAXE);
            entries.accept(MITHRIL_AXE);
            entries.accept(MITHRIL_SHOVEL);
            entries.accept(MITHRIL_HOE);
            entries.accept(SALAD);
            entries.accept(BLUEBERRIES);
            entries.accept(STRAWBERRY);
            entries.accept(ORANGE);
            entries.accept(GRAPE);
            entries.accept(HARDSTONE_HELMET);
            entries.accept(HARDSTONE_CHESTPLATE);
            entries.accept(HARDSTONE_LEGGINGS);
            entries.accept(HARDSTONE_BOOTS);
            entries.accept(IRON_HELMET);
            entries.accept(IRON_CHESTPLATE);
            entries.accept(IRON_LEGGINGS);
            entries.accept(IRON_BOOTS);
            entries.accept(DIAMOND_HELMET);
            entries.accept(DIAMOND_CHESTPLATE);
            entries.accept(DIAMOND_LEGGINGS);
            entries.accept(DIAMOND_BOOTS);
            entries.accept(MITHRIL_HELMET);
            entries.accept(MITHRIL_CHESTPLATE);
            entries.accept(MITHRIL_LEGGINGS);
            entries.accept(MITHRIL_BOOTS);
            entries.accept(FLINT_AXE);
            entries.accept(FLINT_HATCHET);
            entries.accept(FLINT_PICKAXE);
            entries.accept(OBSIDIAN_AXE);
            entries.accept(OBSIDIAN_HATCHET);
            entries.accept(COPPER_BATTLEAXE);
            entries.accept(IRON_BATTLEAXE);
            entries.accept(HARDSTONE_BATTLEAXE);
            entries.accept(DIAMOND_BATTLEAXE);
            entries.accept(NETHERITE_BATTLEAXE);
            entries.accept(REINFORCED_NETHERITE_SWORD);
            entries.accept(COPPER_WARHAMMER);
            entries.accept(IRON_WARHAMMER);
            entries.accept(HARDSTONE_WARHAMMER);
            entries.accept(DIAMOND_WARHAMMER);
            entries.accept(NETHERITE_WARHAMMER);
            entries.accept(MITHRIL_WARHAMMER);
            entries.accept(POTENT_CORE);
            entries.accept(WARPED_CORE);
            entries.accept(MESH_SIEVE);
            entries.accept(ELEMENTAL_CORE);
                entries.accept(WITHER_SKULL_SHARD);
            entries.accept(COPPER_UPGRADE_TEMPLATE);
            entries.accept(IRON_UPGRADE_TEMPLATE);
            entries.accept(GOLD_UPGRADE_TEMPLATE);
            entries.accept(DIAMOND_UPGRADE_TEMPLATE);
            entries.accept(MITHRIL_UPGRADE_TEMPLATE);
            entries.accept(NETHERITE_UPGRADE_TEMPLATE);
            entries.accept(RADIATION_PROTECTION_BLUEPRINT);
            entries.accept(REINFORCED_MITHRIL_II_HELMET);
            entries.accept(REINFORCED_MITHRIL_II_CHESTPLATE);
            entries.accept(REINFORCED_MITHRIL_II_LEGGINGS);
            entries.accept(REINFORCED_MITHRIL_II_BOOTS);
            entries.accept(REINFORCED_DIAMOND_HELMET);
            entries.accept(REINFORCED_DIAMOND_CHESTPLATE);
            entries.accept(REINFORCED_DIAMOND_LEGGINGS);
            entries.accept(REINFORCED_DIAMOND_BOOTS);
            entries.accept(CAMEL_MEAT);
            entries.accept(COOKED_CAMEL_MEAT);
            entries.accept(TIGER_MEAT);
            entries.accept(COOKED_TIGER_MEAT);
            entries.accept(WOLF_MEAT);
            entries.accept(COOKED_WOLF_MEAT);
            entries.accept(BEAR_MEAT);
            entries.accept(COOKED_BEAR_MEAT);
            entries.accept(WHITE_MEAT);
            entries.accept(COOKED_WHITE_MEAT);
            entries.accept(GAZELLE_MEAT);
            entries.accept(COOKED_GAZELLE_MEAT);
            entries.accept(DISINFECTED_WATER);
            entries.accept(CHOCOLATE_COFFEE);
            entries.accept(WATER_BAG);
            entries.accept(ORGANIC_WASTE);
            entries.accept(SALT);
            entries.accept(DAY_CRYSTAL);
            entries.accept(WATER_FILTER_CARTRIDGE);
            entries.accept(OBSIDIAN_INGOT_MOULD);
            entries.accept(DIM_ENDER_EYE);
            // Adds every knowledge book in enum order without naming each one, so a new
            // KnowledgeBook constant shows up in the tab on its own.
            KNOWLEDGE_BOOKS.values().forEach(entries::accept);
            // Two vanilla potion stacks with their potion contents filled in, one drinkable and
            // one splash, built by the helpers at the end of the class.
            entries.accept(potionStack(Potions.NIGHT_VISION));
            entries.accept(splashPotionStack(Potions.WEAKNESS));
            // Vanilla items are added by their Items constants, which always exist, so these lines
            // cannot fail to find the item.
            entries.accept(Items.MAP);
            entries.accept(Items.GOLDEN_APPLE);
            entries.accept(Items.APPLE);
            entries.accept(Items.RAW_IRON);
            entries.accept(Items.RAW_COPPER);
            entries.accept(Items.WITHER_SKELETON_SKULL);
            // The shulker box is found by id instead, so the line adds nothing when the lookup
            // finds no such item.
            vanillaItem("gray_shulker_box").ifPresent(item -> entries.accept(item.value()));
            entries.accept(Items.ARROW);
            entries.accept(Items.CAMPFIRE);
            entries.accept(Items.ENDER_EYE);
            entries.accept(Items.WOODEN_SWORD);
            entries.accept(Items.WOODEN_SHOVEL);
            // This item comes from another namespace, so it is added only when something has
            // registered it; otherwise the empty Optional is skipped and the tab still builds.
            BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("xaero_atlases", "atlas")).ifPresent(item -> entries.accept(item.value()));
        });
    }

    /**
     * Looks up an id in the minecraft namespace and returns a holder, or an empty Optional when
     * nothing is registered under that path.
     */
    private static Optional<? extends Holder<Item>> vanillaItem(String path) {
        return BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("minecraft", path));
    }

    /**
     * Makes a single potion bottle with the given potion stored in its contents, so the tab shows
     * that potion instead of a bare bottle.
     */
    private static ItemStack potionStack(Holder<Potion> potion) {
        return PotionContents.createItemStack(Items.POTION, potion);
    }

    /**
     * Same as potionStack but on the splash potion item, so the stack is thrown rather than drunk.
     */
    private static ItemStack splashPotionStack(Holder<Potion> potion) {
        return PotionContents.createItemStack(Items.SPLASH_POTION, potion);
    }
}
