/*
 * Registers two resistance potions in the built-in potion registry during class initialization,
 * and initialize adds their brewing recipes through the Fabric brewing build event. An awkward
 * potion plus a hardstone ingot brews the normal potion, and adding redstone to that brews the
 * long one. Calling initialize loads the class first, so both holders exist before the recipe
 * callback refers to them.
 */
package name.mite.be.effect;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

public final class ModPotions {
    /**
     * Durations are in game ticks. At 20 ticks per second, 3600 is three minutes and 9600 is eight
     * minutes.
     */
    private static final int NORMAL_TICKS = 3600;
    private static final int LONG_TICKS = 9600;

    public static final Holder<Potion> RESISTANCE = register("resistance", new Potion("resistance",
            new MobEffectInstance(MobEffects.RESISTANCE, NORMAL_TICKS)));
    /**
     * The long variant passes the same base name "resistance" to Potion and differs only in
     * registry path and duration.
     */
    public static final Holder<Potion> LONG_RESISTANCE = register("long_resistance", new Potion("resistance",
            new MobEffectInstance(MobEffects.RESISTANCE, LONG_TICKS)));

    private ModPotions() {
    }

    public static void initialize() {
        FabricPotionBrewingBuilder.BUILD.register(builder -> {
            builder.addMix(Potions.AWKWARD, ModItems.HARDSTONE_INGOT, RESISTANCE);
            builder.addMix(RESISTANCE, Items.REDSTONE, LONG_RESISTANCE);
        });
    }

    private static Holder<Potion> register(String path, Potion potion) {
        // The id is built from the path by MiteBe2.id, so each path must be distinct within the
        // potion registry. The returned holder is what the recipes and callers use.
        return Registry.registerForHolder(BuiltInRegistries.POTION, MiteBe2.id(path), potion);
    }
}
