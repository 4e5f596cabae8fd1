// Stand-in for Minecraft 26.1 net.minecraft.world.item.Item: an item kind.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.Level;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import org.jspecify.annotations.Nullable;

public class Item implements ItemLike {
    protected static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    protected static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Map<DataComponentType<?>, Object> components;
    private final @Nullable Item craftingRemainingItem;

    public Item(Properties properties) {
        this.components = properties.components;
        this.craftingRemainingItem = properties.craftingRemainingItem;
    }

    // The default components of this item's stacks; DefaultItemComponentEvents.MODIFY edits them in place.
    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public int getDefaultMaxStackSize() {
        return (Integer) components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public int getDefaultMaxDamage() {
        return (Integer) components.getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    // Food and drinks start being used; other items do nothing.
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Unlike Minecraft's Item.use, an item with an equippable component is not put on when
        // used here.
        FoodProperties food = player.getItemInHand(hand).get(DataComponents.FOOD);
        if (food != null && !player.canEat(food.canAlwaysEat())) return InteractionResult.FAIL;
        return player.getItemInHand(hand).has(DataComponents.CONSUMABLE) ? ItemUtils.startUsingInstantly(level, player, hand) : InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? ItemUseAnimation.NONE : consumable.animation();
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? 0 : consumable.consumeTicks();
    }

    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseTicks) {
    }

    // A consumable is eaten (its food goes to a player's food data) and one is used up; its use remainder comes back.
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Unlike Minecraft, which hands this to the consumable component, this stub applies no
        // consume effects, sounds or stats; only food and the use remainder are handled.
        if (!stack.has(DataComponents.CONSUMABLE)) return stack;
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) player.getFoodData().eat(food);
        ItemStackTemplate remainder = stack.get(DataComponents.USE_REMAINDER);
        stack.consume(1, entity);
        if (remainder == null) return stack;
        if (stack.isEmpty()) return remainder.create();
        if (entity instanceof Player player && !player.getInventory().add(remainder.create())) player.drop(remainder.create(), false);
        return stack;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
    }

    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) {
        return false;
    }

    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess carried) {
        return false;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public @Nullable ItemStackTemplate getCraftingRemainder() {
        return craftingRemainingItem == null ? null : new ItemStackTemplate(craftingRemainingItem);
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        /**
         * Only the maximum stack size is set by default here, whereas Minecraft's properties start
         * from its common item components, such as rarity and repair cost.
         */
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));
        @Nullable Item craftingRemainingItem;

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return component(DataComponents.MAX_STACK_SIZE, maxStackSize);
        }

        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1);
        }

        public Properties food(FoodProperties food) {
            return food(food, Consumables.DEFAULT_FOOD);
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            return component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable);
        }

        public Properties usingConvertsTo(Item item) {
            return component(DataComponents.USE_REMAINDER, new ItemStackTemplate(item));
        }

        public Properties fireResistant() {
            return component(DataComponents.DAMAGE_RESISTANT, Unit.INSTANCE);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            // Unlike Minecraft, a sword here gets no special mining rules, such as the one for
            // cobwebs; it is built like any other tool of its material.
            return tool(material, null, attackDamage, attackSpeed);
        }

        public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, BlockTags.MINEABLE_WITH_PICKAXE, attackDamage, attackSpeed);
        }

        // Repaired by the tag's items (read when asked).
        public Properties repairable(TagKey<Item> items) {
            return component(DataComponents.REPAIRABLE, new Repairable(() -> items.members().stream()
                    .<Holder<Item>>flatMap(id -> BuiltInRegistries.ITEM.get(id).stream()).toList()));
        }

        // Durability, mining rule and main-hand attack modifiers from the material.
        public Properties tool(ToolMaterial material, @Nullable TagKey<Block> mineable, float attackDamage, float attackSpeed) {
            // Unlike Minecraft, no enchantable or weapon component is added to tools here.
            return durability(material.durability()).repairable(material.repairItems()).component(DataComponents.TOOL, new Tool(mineable, material.incorrectBlocksForDrops(), material.speed()))
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                            .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage + material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                            .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build());
        }

        // Durability, armour modifiers for its slot and the equippable component.
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            // Unlike Minecraft, no knockback resistance modifier or enchantable component is added
            // to armour here.
            EquipmentSlotGroup group = EquipmentSlotGroup.bySlot(type.getSlot());
            Identifier id = Identifier.withDefaultNamespace("armor." + type.getName());
            return durability(type.getDurability(material.durability())).repairable(material.repairIngredient())
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.builder()
                            .add(Attributes.ARMOR, new AttributeModifier(id, material.defense().getOrDefault(type, 0), AttributeModifier.Operation.ADD_VALUE), group)
                            .add(Attributes.ARMOR_TOUGHNESS, new AttributeModifier(id, material.toughness(), AttributeModifier.Operation.ADD_VALUE), group).build())
                    .component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.equipSound(), Optional.of(material.assetId())));
        }

        public Properties craftRemainder(Item item) {
            this.craftingRemainingItem = item;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            // The properties are returned unchanged, while Minecraft switches the item's
            // description id to its block's.
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            // The id is ignored here; Minecraft stores it, and its Item constructor fails when no
            // id was set.
            return this;
        }
    }
}
