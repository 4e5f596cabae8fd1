/*
 * Smithing-table recipe that marks an armour piece with RADIATION_PROTECTION when it is combined
 * with the blueprint template and mercury. A piece counts as armour by the slot type of its
 * equippable component, not by a list. The same test filters the whole item registry to build the
 * base ingredient. One stateless instance backs both codecs.
 */
package name.mite.be.recipe;

import java.util.Optional;

import com.mojang.serialization.MapCodec;

import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;

/** Radiation protection blueprint + an armour piece + mercury at a smithing table: the piece gets radiation protection. */
public class RadiationProtectionRecipe implements SmithingRecipe {
    private static final RadiationProtectionRecipe INSTANCE = new RadiationProtectionRecipe();
    static final MapCodec<RadiationProtectionRecipe> MAP_CODEC = MapCodec.unit(INSTANCE);
    static final StreamCodec<RegistryFriendlyByteBuf, RadiationProtectionRecipe> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        // A piece already carrying the component does not match, so protection cannot be applied
        // twice.
        return input.template().is(ModItems.RADIATION_PROTECTION_BLUEPRINT)
                && isArmor(input.base()) && !input.base().has(ModDataComponents.RADIATION_PROTECTION)
                && input.addition().is(ModItems.MERCURY);
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        // The copy keeps the piece's other components and is trimmed to one item.
        ItemStack result = input.base().copyWithCount(1);
        result.set(ModDataComponents.RADIATION_PROTECTION, true);
        return result;
    }

    private static boolean isArmor(ItemStack stack) {
        // Stacks without an equippable component fail, and so do equippables for the hands or an
        // animal's body, because only slots of type HUMANOID_ARMOR pass.
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot().getType() == EquipmentSlot.Type.HUMANOID_ARMOR;
    }

    @Override
    public Optional<Ingredient> templateIngredient() {
        return Optional.of(Ingredient.of(ModItems.RADIATION_PROTECTION_BLUEPRINT));
    }

    @Override
    public Ingredient baseIngredient() {
        // Only each item's default stack is tested here, so the list holds items that are armour
        // as registered, while matches checks the actual stack.
        return Ingredient.of(BuiltInRegistries.ITEM.listElements().map(Holder::value).filter(item -> isArmor(item.getDefaultInstance())));
    }

    @Override
    public Optional<Ingredient> additionIngredient() {
        return Optional.of(Ingredient.of(ModItems.MERCURY));
    }

    @Override
    public RecipeSerializer<RadiationProtectionRecipe> getSerializer() {
        return ModRecipeSerializers.RADIATION_PROTECTION;
    }
}
