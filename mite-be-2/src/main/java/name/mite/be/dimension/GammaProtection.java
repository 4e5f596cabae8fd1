/*
 * Registers a beneficial mob effect and two potions that apply it, then adds brewing recipes that
 * produce them. The static fields must stay in declaration order, since both potions wrap EFFECT;
 * initialize only hooks the brewing builder, which reads EntryPointBlocks.RADIATED_MUSHROOM_ITEM
 * when recipes are built.
 */
package name.mite.be.dimension;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.registry.FabricPotionBrewingBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;

public final class GammaProtection {
	private static final int COLOR = 0x6CE04A;
	private static final int NORMAL_TICKS = 3600; // 3 minutes
	private static final int LONG_TICKS = 9600; // 8 minutes

	public static final Holder<MobEffect> EFFECT = Registry.registerForHolder(
			BuiltInRegistries.MOB_EFFECT,
			MiteBe2.id("gamma_protection"),
			new GammaProtectionEffect()
	);
	public static final Holder<Potion> POTION = Registry.registerForHolder(
			BuiltInRegistries.POTION,
			MiteBe2.id("gamma_protection"),
			new Potion("gamma_protection", new MobEffectInstance(EFFECT, NORMAL_TICKS))
	);
	/**
	 * Passes the same potion name as POTION, so the two share a base name and differ only in
	 * duration.
	 */
	public static final Holder<Potion> LONG_POTION = Registry.registerForHolder(
			BuiltInRegistries.POTION,
			MiteBe2.id("long_gamma_protection"),
			new Potion("gamma_protection", new MobEffectInstance(EFFECT, LONG_TICKS))
	);

	private GammaProtection() {
	}

	public static void initialize() {
		// An awkward potion plus a radiated mushroom brews the 3-minute potion, and adding
		// redstone extends it to 8 minutes.
		FabricPotionBrewingBuilder.BUILD.register(builder -> {
			builder.addMix(Potions.AWKWARD, EntryPointBlocks.RADIATED_MUSHROOM_ITEM, POTION);
			builder.addMix(POTION, Items.REDSTONE, LONG_POTION);
		});
	}

	private static final class GammaProtectionEffect extends MobEffect {
		private GammaProtectionEffect() {
			super(MobEffectCategory.BENEFICIAL, COLOR);
		}
	}
}
