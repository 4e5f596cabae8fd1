/*
 * Filters the crafter block's recipe lookup by workbench tier. After vanilla getPotentialResults
 * returns, the matched recipe is assembled against the same input. If WorkbenchTier.CRAFTER
 * rejects the resulting stack, the method reports no recipe instead.
 */
package name.mite.be.mixin;

import java.util.Optional;

import name.mite.be.workbench.WorkbenchTier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.CrafterBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the crafter's workbench tier to the crafter block: a recipe whose result
 * the tier cannot craft yields no result.
 */
@Mixin(CrafterBlock.class)
public abstract class CrafterWorkbenchTierMixin {

    @Inject(method = "getPotentialResults", at = @At("RETURN"), cancellable = true)
    private static void mitebe2$crafterTier(ServerLevel level, CraftingInput input,
                                            CallbackInfoReturnable<Optional<RecipeHolder<CraftingRecipe>>> cir) {
        Optional<RecipeHolder<CraftingRecipe>> result = cir.getReturnValue();
        // Nothing matched, so there is no stack to test and the empty Optional is returned
        // unchanged.
        if (result.isEmpty()) return;
        // The stack built by assemble is used only for the tier check, so the decision rests on
        // the concrete result for this input rather than on the recipe type.
        if (!WorkbenchTier.CRAFTER.canCraft(result.get().value().assemble(input))) {
            cir.setReturnValue(Optional.empty());
        }
    }
}
