/*
 * Runs a furnace that keeps the inherited input, fuel and result slots and adds an obsidian ingot
 * mould slot, with its own server tick in place of the inherited one. Each serverTick counts down
 * burn time, looks up a smelting recipe through the cached check, and applies tier rules:
 * subclasses block inputs through isBlockedInput, and inputs that isMineralInput reports need a
 * usable mould. Tagged inputs are consumed nine at a time. When the cook timer reaches its total,
 * burn moves the result and input and damageMould wears the mould. All helpers work on the shared
 * items list and dataAccess slots.
 */
package name.mite.be.furnace;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class TieredFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    /**
     * Slot index after the three inherited input, fuel and result slots; CONTAINER_SIZE of 4
     * leaves room for it.
     */
    public static final int SLOT_MOULD = 3;

    /**
     * Caches the last matched smelting recipe so serverTick can look it up every tick cheaply.
     */
    private final RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> quickCheck =
            RecipeManager.createCheck(RecipeType.SMELTING);

    protected TieredFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, RecipeType.SMELTING);
        // Replaces the inherited item list with a four-slot one so SLOT_MOULD is a valid index for
        // every helper below.
        this.items = NonNullList.withSize(CONTAINER_SIZE, ItemStack.EMPTY);
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        Level level = this.getLevel();
        if (level != null) {
            // Drops every slot, the mould included, at the block position before the inherited
            // removal side effects run.
            Containers.dropContents(level, pos, this.items);
        }

        super.preRemoveSideEffects(pos, state);
    }

    // Items tagged smelts_nine_to_one need 9 inputs per smelt (9 items -> 1 output); the furnace
    // consumes 9 of them per recipe.
    private static final TagKey<Item> SMELTS_NINE_TO_ONE =
            TagKey.create(Registries.ITEM, MiteBe2.id("smelts_nine_to_one"));

    /** 9 for items tagged smelts_nine_to_one, 1 for ordinary inputs. */
    public static int requiredInputCount(ItemStack ingredient) {
        // Example: a stack of 12 tagged items passes the count check, one smelt leaves 3, and
        // those 3 then fail the check in serverTick and stay in the slot.
        return ingredient.is(SMELTS_NINE_TO_ONE) ? 9 : 1;
    }

    protected abstract boolean isMineralInput(ItemStack input);

    protected abstract boolean isBlockedInput(ItemStack input);

    /**
     * Subclasses returning true get dataAccess 0 and 1 pinned at 200 each tick, so the countdown
     * never runs out and no fuel is needed to light.
     */
    protected boolean alwaysLit() {
        return false;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack itemStack) {
        // Only the mould item may go into the mould slot; every other slot keeps the inherited
        // placement rules.
        if (slot == SLOT_MOULD) return itemStack.is(ModItems.OBSIDIAN_INGOT_MOULD);
        return super.canPlaceItem(slot, itemStack);
    }

    // Is the mould slot usable: an un-broken obsidian ingot mould.
    private static boolean hasUsableMould(ItemStack mould) {
        // Damage below maximum means at least one more smelt is left.
        return !mould.isEmpty() && mould.is(ModItems.OBSIDIAN_INGOT_MOULD)
                && mould.getDamageValue() < mould.getMaxDamage();
    }

    // Durability tax: one point per smelt; at full durability the mould is removed ("broken").
    private static void damageMould(ServerLevel level, BlockPos pos, TieredFurnaceBlockEntity entity, ItemStack mould) {
        // The stack is the live slot stack, so the damage persists. Example: with max 64, damage
        // 63 becomes 64, the slot is emptied and the break sound plays.
        mould.setDamageValue(mould.getDamageValue() + 1);
        if (mould.getDamageValue() >= mould.getMaxDamage()) {
            entity.items.set(SLOT_MOULD, ItemStack.EMPTY);
            level.playSound(null, pos, SoundEvents.ITEM_BREAK.value(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    // Whether the result slot can take the smelt result.
    private static boolean canBurn(NonNullList<ItemStack> items, int maxStackSize, ItemStack burnResult) {
        ItemStack resultItemStack = items.get(SLOT_RESULT);

        if (resultItemStack.isEmpty()) {
            return true;
        } else if (!ItemStack.isSameItemSameComponents(resultItemStack, burnResult)) {
            return false;
        } else {
            // Example: 60 in the result slot plus 4 gives 64, which fits a limit of 64; 61 plus 4
            // does not.
            int resultCount = resultItemStack.getCount() + burnResult.count();
            int maxResultCount = Math.min(maxStackSize, burnResult.getMaxStackSize());

            return resultCount <= maxResultCount;
        }
    }

    // Uses one fuel item, leaving its crafting remainder once the stack is empty.
    private static void consumeFuel(NonNullList<ItemStack> items, ItemStack fuel) {
        Item fuelItem = fuel.getItem();

        // Shrinks the live fuel slot stack; the remainder replaces it only once the last item is
        // used.
        fuel.shrink(1);
        if (fuel.isEmpty()) {
            ItemStackTemplate remainder = fuelItem.getCraftingRemainder();

            items.set(SLOT_FUEL, remainder != null ? remainder.create() : ItemStack.EMPTY);
        }
    }

    // Vanilla's: empty buckets exchanged for water buckets from wet sponges.
    private static void burn(NonNullList<ItemStack> items, ItemStack inputItemStack, ItemStack result) {
        ItemStack resultItemStack = items.get(SLOT_RESULT);

        if (resultItemStack.isEmpty()) {
            items.set(SLOT_RESULT, result.copy());
        } else {
            resultItemStack.grow(result.getCount());
        }

        // The bucket swap checks the fuel slot, since that is where the empty bucket sits.
        if (inputItemStack.is(Items.WET_SPONGE) && !items.get(SLOT_FUEL).isEmpty() && items.get(SLOT_FUEL).is(Items.BUCKET)) {
            items.set(SLOT_FUEL, new ItemStack(Items.WATER_BUCKET));
        }

        // Consumes the required input count (9 for smelts_nine_to_one items); serverTick checks
        // the count before a smelt can start.
        inputItemStack.shrink(requiredInputCount(inputItemStack));
    }

    /**
     * Order matters: the lit countdown first, then recipe and tier checks, ignition, cook
     * progress, the LIT block state, and finally marking the entity changed.
     */
    public static void serverTick(ServerLevel level, BlockPos pos, BlockState state, TieredFurnaceBlockEntity entity) {
        boolean changed = false;
        boolean wasLit;
        boolean isLit;
        if (entity.alwaysLit()) {
            wasLit = state.getValue(AbstractFurnaceBlock.LIT);
            isLit = true;
            entity.dataAccess.set(0, 200);
            entity.dataAccess.set(1, 200);
        } else {
            int litRemaining = entity.dataAccess.get(0);
            if (litRemaining > 0) {
                wasLit = true;
                litRemaining--;
                entity.dataAccess.set(0, litRemaining);
                // Example: a countdown of 1 drops to 0 on this tick, giving wasLit true and isLit
                // false, so the LIT property is switched off below.
                isLit = litRemaining > 0;
            } else {
                wasLit = false;
                isLit = false;
            }
        }

        ItemStack fuel = entity.items.get(SLOT_FUEL);
        ItemStack ingredient = entity.items.get(SLOT_INPUT);
        ItemStack mould = entity.items.get(SLOT_MOULD);
        boolean hasIngredient = !ingredient.isEmpty();
        boolean hasFuel = !fuel.isEmpty();
        // Work proceeds only while still burning, or when fresh fuel and an ingredient could start
        // a burn.
        if (isLit || hasFuel && hasIngredient) {
            if (hasIngredient) {
                SingleRecipeInput input = new SingleRecipeInput(ingredient);
                RecipeHolder<? extends AbstractCookingRecipe> recipe =
                        entity.quickCheck.getRecipeFor(input, level).orElse(null);
                AbstractCookingRecipe recipeValue = recipe != null ? recipe.value() : null;
                ItemStack burnResult = recipeValue != null ? recipeValue.assemble(input) : ItemStack.EMPTY;
                // A smelt needs a recipe with a result, an input this tier doesn't block, and
                // at least the required input count.
                boolean allowed = recipeValue != null && !burnResult.isEmpty()
                        && !entity.isBlockedInput(ingredient)
                        && ingredient.getCount() >= TieredFurnaceBlockEntity.requiredInputCount(ingredient);
                // Mineral smelts need a usable obsidian ingot mould, which takes damage per smelt.
                boolean mineralInput = allowed && entity.isMineralInput(ingredient);
                // Non-mineral inputs pass regardless of what is in the mould slot.
                boolean mouldOk = !mineralInput || hasUsableMould(mould);
                if (allowed && mouldOk && canBurn(entity.items, entity.getMaxStackSize(), burnResult)) {
                    if (!isLit) {
                        // Fuel that FurnaceFuelRules.isWoodFuel reports gets a burn time of 0, so
                        // it is not consumed and the furnace stays unlit.
                        int newLitTime = FurnaceFuelRules.isWoodFuel(fuel) ? 0 : entity.getBurnDuration(level.fuelValues(), fuel);

                        entity.dataAccess.set(0, newLitTime);
                        entity.dataAccess.set(1, newLitTime);

                        // Fuel is used only when it yields a positive burn time.
                        if (newLitTime > 0) {
                            consumeFuel(entity.items, fuel);
                            isLit = true;
                            changed = true;
                        }
                    }

                    if (isLit) {
                        // Progress at index 2 rises one per tick and is compared with the total at
                        // index 3.
                        int cookingTimer = entity.dataAccess.get(2) + 1;

                        entity.dataAccess.set(2, cookingTimer);
                        if (cookingTimer >= entity.dataAccess.get(3)) {
                            entity.dataAccess.set(2, 0);
                            // The total is reloaded from this recipe's cooking time after each
                            // finished smelt.
                            entity.dataAccess.set(3, recipeValue.cookingTime());
                            burn(entity.items, ingredient, burnResult);
                            entity.setRecipeUsed(recipe);
                            // The mould is damaged after the smelt completes, once per result
                            // produced.
                            if (mineralInput) damageMould(level, pos, entity, mould);
                            changed = true;
                        }
                    } else {
                        // No burn could start, so any progress is discarded.
                        entity.dataAccess.set(2, 0);
                    }
                } else {
                    // A missing recipe, a blocked input, too few items, a missing mould or a full
                    // result slot resets progress.
                    entity.dataAccess.set(2, 0);
                }
            } else {
                // An empty input slot resets progress.
                entity.dataAccess.set(2, 0);
            }
        } else if (entity.dataAccess.get(2) > 0) {
            int total = entity.dataAccess.get(3);

            // Unlit with progress left, it cools by 2 per tick within 0 and the total. Example: 5,
            // 3, 1, then 0.
            entity.dataAccess.set(2, Mth.clamp(entity.dataAccess.get(2) - 2, 0, total));
        }

        if (wasLit != isLit) {
            changed = true;
            state = state.setValue(AbstractFurnaceBlock.LIT, isLit);
            // The block state is written only when the lit status actually flips.
            level.setBlock(pos, state, Block.UPDATE_ALL);
        }

        if (changed) {
            // Marks the block entity for saving when slots, timers or the lit state changed this
            // tick.
            setChanged(level, pos, state);
        }
    }

    /**
     * A compile-time constant, so the constructor can use it even though it is declared later.
     */
    private static final int CONTAINER_SIZE = 4;
}
