// Stand-in for Minecraft 26.1 net.minecraft.world.item.alchemy.PotionBrewing: the server's brewing mixes (a potion plus an ingredient gives another potion).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PotionBrewing {
    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = List.copyOf(mixes);
    }

    // Water and nether wart make awkward potions; the mods add theirs through FabricPotionBrewingBuilder.BUILD.
    public static PotionBrewing bootstrap() {
        Builder builder = new Builder();
        // Only this mix and the mods' mixes exist here; vanilla also registers every vanilla
        // potion mix plus splash and lingering container mixes.
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        FabricPotionBrewingBuilder.BUILD.invoker().build(builder);
        return new PotionBrewing(builder.mixes);
    }

    public boolean hasMix(ItemStack potion, ItemStack ingredient) {
        return !mix(ingredient, potion).isEmpty();
    }

    // The brewed potion, or EMPTY when no mix fits.
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        for (Mix mix : mixes) {
            if (ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
                ItemStack result = potion.copyWithCount(1);
                result.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
                return result;
            }
        }
        return ItemStack.EMPTY;
    }

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static final class Builder implements FabricPotionBrewingBuilder {
        private final List<Mix> mixes = new ArrayList<>();

        @Override
        public void addMix(Holder<Potion> input, Item ingredient, Holder<Potion> output) {
            mixes.add(new Mix(input, ingredient, output));
        }
    }
}
