/*
 * Smithing-table recipe that puts a quality tier on gear. Matching and crafting are both handed to
 * QualityUpgrades, which gets the template, base and addition stacks. The three ingredient methods
 * list every candidate item from QualityItems for the smithing slots. The recipe holds no data, so
 * both codecs yield one shared instance.
 */
package name.mite.be.recipe;

import java.util.Optional;

import com.mojang.serialization.MapCodec;

import name.mite.be.quality.QualityItems;
import name.mite.be.quality.QualityUpgrades;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

/** Activated quality template + quality gear + the tier's material at a smithing table: the gear gets the tier's quality. */
public class QualityUpgradeRecipe implements SmithingRecipe {
    private static final QualityUpgradeRecipe INSTANCE = new QualityUpgradeRecipe();
    /**
     * MapCodec.unit encodes nothing and always decodes to INSTANCE, so the recipe's data carries
     * no fields of its own.
     */
    static final MapCodec<QualityUpgradeRecipe> MAP_CODEC = MapCodec.unit(INSTANCE);
    /**
     * The network codec likewise writes no bytes and yields the same instance on the client.
     */
    static final StreamCodec<RegistryFriendlyByteBuf, QualityUpgradeRecipe> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // The level is not used; the match depends only on the three stacks.
        return QualityUpgrades.canApply(input.template(), input.base(), input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        // Only the template and base are passed in; the addition affects matching but not the
        // result.
        return QualityUpgrades.apply(input.template(), input.base());
    }

    @Override
    public Optional<Ingredient> templateIngredient() {
        return Optional.of(Ingredient.of(QualityItems.allTemplates()));
    }

    @Override
    public Ingredient baseIngredient() {
        return Ingredient.of(QualityItems.allGear());
    }

    @Override
    public Optional<Ingredient> additionIngredient() {
        return Optional.of(Ingredient.of(QualityItems.allMaterials()));
    }

    @Override
    public RecipeSerializer<QualityUpgradeRecipe> getSerializer() {
        return ModRecipeSerializers.QUALITY_UPGRADE;
    }
}
