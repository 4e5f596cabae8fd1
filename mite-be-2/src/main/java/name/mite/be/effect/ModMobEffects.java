/*
 * Registers five harmful status effects in the mob effect registry when the class loads;
 * initialize is empty and only forces that load. Each effect is a HarmfulEffect with its own
 * colour and an id built by MiteBe2.id.
 */
package name.mite.be.effect;

import name.mite.be.MiteBe2;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public final class ModMobEffects {
    /**
     * These static fields register in declaration order as soon as the class is first touched.
     */
    public static final Holder<MobEffect> UNBALANCED_DIET = register("unbalanced_diet", 0xC9A227);
    public static final Holder<MobEffect> MALNUTRITION = register("malnutrition", 0x6B4F2A);
    public static final Holder<MobEffect> INCUBATION_STAGE = register("incubation_stage", 0x7A9A5A);
    public static final Holder<MobEffect> GROWTH_STAGE = register("growth_stage", 0x4F7A32);
    public static final Holder<MobEffect> CANCEROUS_STAGE = register("cancerous_stage", 0x2E4A1C);

    private ModMobEffects() {
    }

    public static void initialize() {
    }

    /**
     * registerForHolder returns a holder bound to the registered entry, which is the form code
     * that applies the effects needs.
     */
    private static Holder<MobEffect> register(String path, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, MiteBe2.id(path), new HarmfulEffect(color));
    }

    private static final class HarmfulEffect extends MobEffect {
        private HarmfulEffect(int color) {
            // Every effect made here falls in the HARMFUL category; only the colour differs
            // between them.
            super(MobEffectCategory.HARMFUL, color);
        }
    }
}
