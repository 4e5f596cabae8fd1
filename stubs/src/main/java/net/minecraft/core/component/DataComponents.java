// Stand-in for Minecraft 26.1 net.minecraft.core.component.DataComponents: the vanilla item components this project uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Unit;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.equipment.Equippable;
import org.jspecify.annotations.Nullable;
import net.minecraft.world.item.component.ResolvableProfile;

public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", null);
    public static final DataComponentType<Component> ITEM_NAME = register("item_name", null);
    public static final DataComponentType<Rarity> RARITY = register("rarity", null);
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", Codec.BOOL);
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", null);
    public static final DataComponentType<ItemStackTemplate> USE_REMAINDER = register("use_remainder", null);
    public static final DataComponentType<Tool> TOOL = register("tool", null);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null);
    public static final DataComponentType<Unit> GLIDER = register("glider", null);
    public static final DataComponentType<Holder<SoundEvent>> BREAK_SOUND = register("break_sound", null);
    public static final DataComponentType<Unit> DAMAGE_RESISTANT = register("damage_resistant", null);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", null);
    public static final DataComponentType<Repairable> REPAIRABLE = register("repairable", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", null);
    public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", ItemContainerContents.CODEC);
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = register("bundle_contents", BundleContents.CODEC);
    public static final DataComponentType<ResolvableProfile> PROFILE = register("profile", null);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, @Nullable Codec<T> codec) {
        DataComponentType.Builder<T> builder = DataComponentType.builder();
        // With null the type gets no save codec, while in Minecraft custom_name, rarity, food and
        // the other components given null here each have one.
        if (codec != null) builder.persistent(codec);
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name), builder.build());
    }
}
