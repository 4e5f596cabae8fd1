package name.mite.be.quality;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import name.mite.be.MiteBe2;
import name.mite.be.item.ModDataComponents;
import name.mite.be.mooninfuser.MoonInfusion;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

/** Quality smithing template logic: checks and applies a quality tier to a piece of gear. */
public final class QualityUpgrades {

    private static final Identifier ATTACK_MODIFIER_ID = MiteBe2.id("quality_attack_damage");
    private static final Identifier MINING_MODIFIER_ID = MiteBe2.id("quality_mining_efficiency");
    private static final Identifier ARMOR_TOUGHNESS_MODIFIER_ID = MiteBe2.id("quality_armor_toughness_bonus");
    private static final Identifier ELYTRA_ARMOR_MODIFIER_ID = MiteBe2.id("quality_elytra_armor_bonus");
    // A distinct movement-speed modifier id per armour slot.
    private static final Map<EquipmentSlot, Identifier> NETHERITE_ARMOR_SPEED_MODIFIER_IDS = buildSpeedModifierIds();

    // Removed before rebuilding so re-smithing never accumulates duplicate bonus modifiers.
    private static final Set<Identifier> OUR_MODIFIER_IDS = Set.of(
        ATTACK_MODIFIER_ID, MINING_MODIFIER_ID, ARMOR_TOUGHNESS_MODIFIER_ID,
        ELYTRA_ARMOR_MODIFIER_ID,
        NETHERITE_ARMOR_SPEED_MODIFIER_IDS.get(EquipmentSlot.HEAD),
        NETHERITE_ARMOR_SPEED_MODIFIER_IDS.get(EquipmentSlot.CHEST),
        NETHERITE_ARMOR_SPEED_MODIFIER_IDS.get(EquipmentSlot.LEGS),
        NETHERITE_ARMOR_SPEED_MODIFIER_IDS.get(EquipmentSlot.FEET)
    );

    private static Map<EquipmentSlot, Identifier> buildSpeedModifierIds() {
        Map<EquipmentSlot, Identifier> ids = new EnumMap<>(EquipmentSlot.class);
        ids.put(EquipmentSlot.HEAD, MiteBe2.id("quality_netherite_movement_speed_head"));
        ids.put(EquipmentSlot.CHEST, MiteBe2.id("quality_netherite_movement_speed_chest"));
        ids.put(EquipmentSlot.LEGS, MiteBe2.id("quality_netherite_movement_speed_legs"));
        ids.put(EquipmentSlot.FEET, MiteBe2.id("quality_netherite_movement_speed_feet"));
        return ids;
    }

    private QualityUpgrades() {}

    /** Returns the quality tier {@code template} activates, or {@code null} if it is not a
     *  quality template or carries no quality component. */
    public static QualityTier activatedTier(ItemStack template) {
        QualityTier tier = QualityItems.tierOfTemplate(template.getItem());
        if (tier == null || !template.has(ModDataComponents.QUALITY)) {
            return null;
        }
        return tier;
    }

    /** True when {@code template} is an activated template whose tier is not below
     *  {@code base}'s material tier, {@code addition} is that tier's quality material, and
     *  {@code base} does not already have this tier or a higher one. */
    public static boolean canApply(ItemStack template, ItemStack base, ItemStack addition) {
        QualityTier tier = activatedTier(template);
        if (tier == null) {
            return false;
        }
        QualityItems.Entry gear = QualityItems.gearEntry(base.getItem());
        if (gear == null) {
            return false;
        }
        // A template below the gear's own material tier cannot be applied.
        if (tier.ordinal() < gear.materialRank()) {
            return false;
        }
        if (!addition.is(QualityItems.materialOf(tier))) {
            return false;
        }
        Integer existing = base.get(ModDataComponents.QUALITY);
        return existing == null || existing < tier.ordinal();
    }

    /** True when this upgrade carries the mithril armour-toughness bonus: a
     *  mithril-quality item on mithril-tier armour. */
    public static boolean hasMithrilArmorBonus(QualityTier tier, QualityItems.Entry gear) {
        return tier == QualityTier.MITHRIL
            && gear.category() == QualityCategory.ARMOR
            && gear.materialRank() == QualityTier.MITHRIL.ordinal();
    }

    /** True when this upgrade carries the netherite armour movement-speed bonus: a
     *  netherite-quality item on netherite-tier armour. */
    public static boolean hasNetheriteArmorSpeedBonus(QualityTier tier, QualityItems.Entry gear) {
        return tier == QualityTier.NETHERITE
            && gear.category() == QualityCategory.ARMOR
            && gear.materialRank() == QualityTier.NETHERITE.ordinal();
    }

    /** Applies {@code template} to {@code base}, returning a copy at the template's tier.
     *  Returns empty if not applicable. */
    public static ItemStack apply(ItemStack template, ItemStack base) {
        QualityTier tier = activatedTier(template);
        QualityItems.Entry gear = QualityItems.gearEntry(base.getItem());
        if (tier == null || gear == null) {
            return ItemStack.EMPTY;
        }

        ItemStack result = base.copy();
        result.set(ModDataComponents.QUALITY, tier.ordinal());

        int baseMax = new ItemStack(base.getItem(), 1).getMaxDamage();
        if (baseMax > 0) {
            double durabilityBonus = switch (gear.category()) {
                case ELYTRA -> QualityBonuses.elytraDurability(tier);
                case HEAVY_WEAPON -> QualityBonuses.heavyWeaponDurability(tier);
                default -> QualityBonuses.durability(tier);
            };
            // Heavy weapons keep their moon durability bonus on top of the quality one.
            double moon = gear.category() == QualityCategory.HEAVY_WEAPON
                ? MoonInfusion.boostCount(base) * MoonInfusion.HEAVY_WEAPON_DURABILITY_PER_BOOST : 0D;
            int boosted = (int) Math.round(baseMax * (1D + durabilityBonus) * (1D + moon));
            result.set(DataComponents.MAX_DAMAGE, boosted);
        }

        double attack = QualityBonuses.attackDamage(tier, gear.category());
        double mining = QualityBonuses.miningEfficiency(tier, gear.category());
        double armorToughness = hasMithrilArmorBonus(tier, gear)
            ? QualityBonuses.mithrilArmorToughnessBonus() : 0D;
        double elytraArmor = gear.category() == QualityCategory.ELYTRA
            ? QualityBonuses.elytraArmorBonus(tier) : 0D;
        double movementSpeed = hasNetheriteArmorSpeedBonus(tier, gear)
            ? QualityBonuses.netheriteArmorMovementSpeedBonus() : 0D;
        if (attack > 0D || mining > 0D || armorToughness > 0D || elytraArmor > 0D || movementSpeed > 0D) {
            result.set(DataComponents.ATTRIBUTE_MODIFIERS,
                rebuildModifiers(result, attack, mining, armorToughness, elytraArmor, movementSpeed));
        }
        return result;
    }

    private static ItemAttributeModifiers rebuildModifiers(
        ItemStack stack,
        double attack,
        double mining,
        double armorToughness,
        double elytraArmor,
        double movementSpeed
    ) {
        ItemAttributeModifiers current = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder();
        for (ItemAttributeModifiers.Entry entry : current.modifiers()) {
            if (OUR_MODIFIER_IDS.contains(entry.modifier().id())) {
                continue;
            }
            builder.add(entry.attribute(), entry.modifier(), entry.slot());
        }
        if (attack > 0D) {
            builder.add(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(ATTACK_MODIFIER_ID, attack, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            );
        }
        if (mining > 0D) {
            builder.add(
                Attributes.MINING_EFFICIENCY,
                new AttributeModifier(MINING_MODIFIER_ID, mining, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND
            );
        }
        if (armorToughness > 0D) {
            builder.add(
                Attributes.ARMOR_TOUGHNESS,
                new AttributeModifier(ARMOR_TOUGHNESS_MODIFIER_ID, armorToughness, AttributeModifier.Operation.ADD_VALUE),
                armorSlotGroup(stack)
            );
        }
        if (elytraArmor > 0D) {
            builder.add(
                Attributes.ARMOR,
                new AttributeModifier(ELYTRA_ARMOR_MODIFIER_ID, elytraArmor, AttributeModifier.Operation.ADD_VALUE),
                armorSlotGroup(stack)
            );
        }
        if (movementSpeed > 0D) {
            builder.add(
                Attributes.MOVEMENT_SPEED,
                new AttributeModifier(speedModifierId(stack), movementSpeed, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL),
                armorSlotGroup(stack)
            );
        }
        return builder.build();
    }

    /** The speed modifier id for the armour piece's equipment slot, falling back to HEAD when
     *  the stack is not equippable. */
    private static Identifier speedModifierId(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        EquipmentSlot slot = equippable != null ? equippable.slot() : EquipmentSlot.HEAD;
        return NETHERITE_ARMOR_SPEED_MODIFIER_IDS.get(slot);
    }

    /** The equipment slot group an armour attribute modifier applies in, falling back to
     *  {@link EquipmentSlotGroup#ARMOR} when the stack is not equippable. */
    private static EquipmentSlotGroup armorSlotGroup(ItemStack stack) {
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null ? EquipmentSlotGroup.bySlot(equippable.slot()) : EquipmentSlotGroup.ARMOR;
    }
}
