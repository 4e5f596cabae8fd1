/*
 * Registers the mod's custom recipe serializers in the built-in recipe serializer registry through
 * static field initializers, so every registration runs once, when the class is first initialized.
 * Most recipe types carry no data and use unit codecs, which write nothing and always decode to
 * one shared instance. Quality upgrade and radiation protection recipes use their own map and
 * stream codecs instead. Calling the empty initialize method is what triggers class
 * initialization, and with it the registrations.
 */
package name.mite.be.recipe;

import com.mojang.serialization.MapCodec;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class ModRecipeSerializers {
    /**
     * Each shared instance is declared above the serializer that uses it. Static fields initialize
     * in source order, so a later declaration would still be null when its codec is built.
     */
    private static final SinewCuttingRecipe SINEW_CUTTING_RECIPE = new SinewCuttingRecipe();
    /**
     * Registry.register stores the serializer under the mod-namespaced id and returns it, so the
     * public field holds the registered object.
     */
    public static final RecipeSerializer<SinewCuttingRecipe> SINEW_CUTTING = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("sinew_cutting"),
            new RecipeSerializer<>(MapCodec.unit(SINEW_CUTTING_RECIPE), StreamCodec.unit(SINEW_CUTTING_RECIPE)));
    /**
     * Quality upgrade recipes are decoded from data with their own codecs, so separate decodes can
     * produce distinct recipe objects.
     */
    public static final RecipeSerializer<QualityUpgradeRecipe> QUALITY_UPGRADE = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("quality_upgrade"),
            new RecipeSerializer<>(QualityUpgradeRecipe.MAP_CODEC, QualityUpgradeRecipe.STREAM_CODEC));
    /**
     * Like quality upgrade, radiation protection takes its codecs from its own class rather than
     * using a unit codec.
     */
    public static final RecipeSerializer<RadiationProtectionRecipe> RADIATION_PROTECTION = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("radiation_protection"),
            new RecipeSerializer<>(RadiationProtectionRecipe.MAP_CODEC, RadiationProtectionRecipe.STREAM_CODEC));
    private static final WarhammerFusionRecipe WARHAMMER_FUSION_RECIPE = new WarhammerFusionRecipe();
    /**
     * A unit map codec reads no fields from the recipe data, and the unit stream codec sends no
     * payload, so every load yields the same instance.
     */
    public static final RecipeSerializer<WarhammerFusionRecipe> WARHAMMER_FUSION = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("warhammer_fusion"),
            new RecipeSerializer<>(MapCodec.unit(WARHAMMER_FUSION_RECIPE), StreamCodec.unit(WARHAMMER_FUSION_RECIPE)));
    private static final LogToPlanksRecipe LOG_TO_PLANKS_RECIPE = new LogToPlanksRecipe();
    public static final RecipeSerializer<LogToPlanksRecipe> LOG_TO_PLANKS = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("log_to_planks"),
            new RecipeSerializer<>(MapCodec.unit(LOG_TO_PLANKS_RECIPE), StreamCodec.unit(LOG_TO_PLANKS_RECIPE)));
    private static final MercurySwordCoatingRecipe MERCURY_SWORD_COATING_RECIPE = new MercurySwordCoatingRecipe();
    public static final RecipeSerializer<MercurySwordCoatingRecipe> MERCURY_SWORD_COATING = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("mercury_sword_coating"),
            new RecipeSerializer<>(MapCodec.unit(MERCURY_SWORD_COATING_RECIPE), StreamCodec.unit(MERCURY_SWORD_COATING_RECIPE)));
    private static final NamelessRecipe NAMELESS_RECIPE = new NamelessRecipe();
    public static final RecipeSerializer<NamelessRecipe> NAMELESS = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("nameless"),
            new RecipeSerializer<>(MapCodec.unit(NAMELESS_RECIPE), StreamCodec.unit(NAMELESS_RECIPE)));
    private static final WarpedSwordRecipe WARPED_SWORD_RECIPE = new WarpedSwordRecipe();
    public static final RecipeSerializer<WarpedSwordRecipe> WARPED_SWORD = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("warped_sword"),
            new RecipeSerializer<>(MapCodec.unit(WARPED_SWORD_RECIPE), StreamCodec.unit(WARPED_SWORD_RECIPE)));
    private static final ElementalCoreFusionRecipe ELEMENTAL_CORE_FUSION_RECIPE = new ElementalCoreFusionRecipe();
    public static final RecipeSerializer<ElementalCoreFusionRecipe> ELEMENTAL_CORE_FUSION = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("elemental_core_fusion"),
            new RecipeSerializer<>(MapCodec.unit(ELEMENTAL_CORE_FUSION_RECIPE), StreamCodec.unit(ELEMENTAL_CORE_FUSION_RECIPE)));
    private static final ObsidianIngotMouldRecipe OBSIDIAN_INGOT_MOULD_RECIPE = new ObsidianIngotMouldRecipe();
    public static final RecipeSerializer<ObsidianIngotMouldRecipe> OBSIDIAN_INGOT_MOULD = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("obsidian_ingot_mould"),
            new RecipeSerializer<>(MapCodec.unit(OBSIDIAN_INGOT_MOULD_RECIPE), StreamCodec.unit(OBSIDIAN_INGOT_MOULD_RECIPE)));
    private static final RottenFleshCuttingRecipe ROTTEN_FLESH_CUTTING_RECIPE = new RottenFleshCuttingRecipe();
    public static final RecipeSerializer<RottenFleshCuttingRecipe> ROTTEN_FLESH_CUTTING = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("rotten_flesh_cutting"),
            new RecipeSerializer<>(MapCodec.unit(ROTTEN_FLESH_CUTTING_RECIPE), StreamCodec.unit(ROTTEN_FLESH_CUTTING_RECIPE)));
    private static final ResistancePotionRecipe RESISTANCE_POTION_RECIPE = new ResistancePotionRecipe();
    public static final RecipeSerializer<ResistancePotionRecipe> RESISTANCE_POTION = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("resistance_potion"),
            new RecipeSerializer<>(MapCodec.unit(RESISTANCE_POTION_RECIPE), StreamCodec.unit(RESISTANCE_POTION_RECIPE)));
    private static final NuggetBreakingRecipe NUGGET_BREAKING_RECIPE = new NuggetBreakingRecipe();
    public static final RecipeSerializer<NuggetBreakingRecipe> NUGGET_BREAKING = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER,
            MiteBe2.id("nugget_breaking"),
            new RecipeSerializer<>(MapCodec.unit(NUGGET_BREAKING_RECIPE), StreamCodec.unit(NUGGET_BREAKING_RECIPE)));

    /**
     * The class only holds static registrations, and the private constructor stops it from being
     * instantiated.
     */
    private ModRecipeSerializers() {
    }

    /**
     * Has no body: calling any static method initializes the class, which runs each
     * Registry.register call above exactly once. It therefore has to be called while the built-in
     * registries still accept new entries.
     */
    public static void initialize() {
    }
}
