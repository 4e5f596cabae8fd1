/*
 * Filters the recipe lookup inside CraftingMenu.slotChangedCraftingGrid, which serves both
 * crafting tables and the player's own 2x2 grid. A HEAD injection records two things per thread:
 * whether the menu is an InventoryMenu, and which WorkbenchTier the menu has. The redirected
 * getRecipeFor call then runs the real lookup and discards the match in two cases: it is a
 * CraftingTableOnly recipe in the inventory grid, or its assembled result is beyond the recorded
 * tier. The HEAD hook must run before the redirect within each call, because the redirect only
 * reads the thread-locals and never computes them.
 */
package name.mite.be.mixin;

import java.util.Optional;

import name.mite.be.recipe.CraftingTableOnly;
import name.mite.be.workbench.WorkbenchTier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * CraftingMenu.slotChangedCraftingGrid looks recipes up by grid contents alone, so a
 * CraftingTableOnly recipe would also craft in the 2x2 inventory grid. Such recipes are
 * skipped when the menu is the player's InventoryMenu, and recipes whose result the
 * menu's workbench tier cannot craft are skipped everywhere.
 */
@Mixin(CraftingMenu.class)
public abstract class CraftingTableOnlyMixin {
    // slotChangedCraftingGrid is static, so carry per-invocation state in a thread-local.
    @Unique
    private static final ThreadLocal<Boolean> MITEBE2_PLAYER_GRID = ThreadLocal.withInitial(() -> false);
    /**
     * Defaults to NETHERITE until the HEAD hook sets the menu's own tier on this thread.
     */
    @Unique
    private static final ThreadLocal<WorkbenchTier> MITEBE2_TIER = ThreadLocal.withInitial(() -> WorkbenchTier.NETHERITE);

    @Inject(method = "slotChangedCraftingGrid", at = @At("HEAD"))
    private static void mitebe2$rememberGrid(AbstractContainerMenu menu, ServerLevel level, Player player,
                                             CraftingContainer craftSlots, ResultContainer resultSlots,
                                             RecipeHolder<CraftingRecipe> recipeHint, CallbackInfo ci) {
        // Overwritten on every call, so a value left by an earlier menu on this thread is never
        // read by the next lookup.
        MITEBE2_PLAYER_GRID.set(menu instanceof InventoryMenu);
        MITEBE2_TIER.set(WorkbenchTier.of(menu));
    }

    /**
     * The target descriptor must match getRecipeFor(RecipeType, RecipeInput, Level, RecipeHolder)
     * exactly. The hint is passed straight through to the real lookup.
     */
    @Redirect(method = "slotChangedCraftingGrid",
            at = @At(value = "INVOKE",
                     target = "Lnet/minecraft/world/item/crafting/RecipeManager;"
                             + "getRecipeFor(Lnet/minecraft/world/item/crafting/RecipeType;"
                             + "Lnet/minecraft/world/item/crafting/RecipeInput;"
                             + "Lnet/minecraft/world/level/Level;"
                             + "Lnet/minecraft/world/item/crafting/RecipeHolder;)Ljava/util/Optional;"))
    private static <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> mitebe2$blockTableOnlyInInventory(
            RecipeManager manager, RecipeType<T> type, I input, Level level, RecipeHolder<T> hint) {
        Optional<RecipeHolder<T>> found = manager.getRecipeFor(type, input, level, hint);
        // Boolean.TRUE.equals gives false rather than throwing if the thread-local ever holds
        // null. For example, a table-only recipe matched while the menu is an InventoryMenu
        // returns empty here, while the same grid contents in a crafting table keep the match.
        if (Boolean.TRUE.equals(MITEBE2_PLAYER_GRID.get()) && found.isPresent()
                && found.get().value() instanceof CraftingTableOnly) {
            return Optional.empty();
        }
        // A recipe whose result the workbench tier cannot craft is not craftable through this menu.
        if (found.isPresent() && found.get().value() instanceof CraftingRecipe recipe
                && input instanceof CraftingInput craftingInput
                && !MITEBE2_TIER.get().canCraft(recipe.assemble(craftingInput))) {
            // Only a CraftingRecipe matched with a CraftingInput is assembled and tier-checked.
            return Optional.empty();
        }
        // Reached for empty lookups, for matches that pass both filters, and for any non-crafting
        // recipe or input type, which skips the tier check.
        return found;
    }
}
