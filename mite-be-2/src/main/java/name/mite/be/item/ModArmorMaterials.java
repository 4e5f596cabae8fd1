/*
 * Defines armor materials for seven armor tiers as shared constants, along with the item tags that
 * name each tier's repair ingredients and the keys that link each tier to its equipment asset.
 * Each material combines a durability base, per-slot defense points, enchantability, equip sound,
 * toughness and knockback resistance with one repair tag and one asset key. The three mithril
 * tiers take their durability from one computed base, so the reinforced tiers scale with it.
 * Static fields initialize in textual order, which is why the derived multipliers are declared
 * above the materials that read them.
 */
package name.mite.be.item;

import java.util.Map;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class ModArmorMaterials {
    /**
     * Durability base for hardstone. The game multiplies it by a per-slot factor, so each piece's
     * maximum damage grows with this number rather than equalling it.
     */
    public static final int BASE_DURABILITY = 30;
    /**
     * These calls create tag keys only. Which items count as repair material comes from the
     * matching item tag data loaded by the game, not from this code.
     */
    public static final TagKey<Item> REPAIRS_HARDSTONE_ARMOR = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_hardstone_armor"));
    public static final TagKey<Item> REPAIRS_MITHRIL_ARMOR = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_mithril_armor"));
    public static final TagKey<Item> REPAIRS_REINFORCED_DIAMOND_ARMOR = TagKey.create(BuiltInRegistries.ITEM.key(), MiteBe2.id("repairs_reinforced_diamond_armor"));

    /**
     * Each key sits under the equipment asset root and names the asset the game looks up to render
     * armor of that material when it is worn.
     */
    public static final ResourceKey<EquipmentAsset> HARDSTONE_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("hardstone"));
    public static final ResourceKey<EquipmentAsset> IRON_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("iron"));
    public static final ResourceKey<EquipmentAsset> DIAMOND_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("diamond"));
    public static final ResourceKey<EquipmentAsset> MITHRIL_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("mithril"));
    public static final ResourceKey<EquipmentAsset> REINFORCED_DIAMOND_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("reinforced_diamond"));
    public static final ResourceKey<EquipmentAsset> REINFORCED_MITHRIL_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("reinforced_mithril"));
    public static final ResourceKey<EquipmentAsset> REINFORCED_MITHRIL_II_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, MiteBe2.id("reinforced_mithril_ii"));

    /**
     * Hardstone's chestplate 6 and leggings 5 give it more defense than IRON below, with no
     * toughness or knockback resistance.
     */
    public static final ArmorMaterial HARDSTONE = new ArmorMaterial(
            BASE_DURABILITY,
            Map.of(
                    ArmorType.HELMET, 2,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            9,
            SoundEvents.ARMOR_EQUIP_IRON,
            0.0F,
            0.0F,
            REPAIRS_HARDSTONE_ARMOR,
            HARDSTONE_ASSET
    );

    /**
     * Iron repairs through the game's own iron tool material tag but uses this mod's iron asset
     * key.
     */
    public static final ArmorMaterial IRON = new ArmorMaterial(
            8,
            Map.of(
                    ArmorType.HELMET, 2,
                    ArmorType.CHESTPLATE, 5,
                    ArmorType.LEGGINGS, 4,
                    ArmorType.BOOTS, 2
            ),
            9,
            SoundEvents.ARMOR_EQUIP_IRON,
            0.0F,
            0.0F,
            ItemTags.IRON_TOOL_MATERIALS,
            IRON_ASSET
    );

    /**
     * Diamond has defense 3/6/5/2 with 1.0 toughness and repairs through the game's diamond tool
     * material tag.
     */
    public static final ArmorMaterial DIAMOND = new ArmorMaterial(
            33,
            Map.of(
                    ArmorType.HELMET, 3,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            10,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            1.0F,
            0.0F,
            ItemTags.DIAMOND_TOOL_MATERIALS,
            DIAMOND_ASSET
    );

    /**
     * Math.round on a double returns a long, hence the int cast. 1430 * 0.03 = 42.9, which rounds
     * to 43.
     */
    private static final int MITHRIL_DURABILITY_MULTIPLIER = (int) Math.round(1430 * 0.03);
    /**
     * 43 * 1.1 = 47.3, which rounds to 47. Both reinforced tiers multiply the already rounded 43,
     * not 42.9.
     */
    private static final int REINFORCED_MITHRIL_DURABILITY_MULTIPLIER = (int) Math.round(MITHRIL_DURABILITY_MULTIPLIER * 1.1);
    /**
     * 43 * 1.2 = 51.6, which rounds to 52.
     */
    private static final int REINFORCED_MITHRIL_II_DURABILITY_MULTIPLIER = (int) Math.round(MITHRIL_DURABILITY_MULTIPLIER * 1.2);

    /**
     * Mithril matches diamond's defense points but has no toughness, and the reinforced tiers
     * below add 1.0.
     */
    public static final ArmorMaterial MITHRIL = new ArmorMaterial(
            MITHRIL_DURABILITY_MULTIPLIER,
            Map.of(
                    ArmorType.HELMET, 3,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            10,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            0.0F,
            0.0F,
            REPAIRS_MITHRIL_ARMOR,
            MITHRIL_ASSET
    );

    /**
     * Defenses match MITHRIL. Only the durability base, toughness and asset differ, and it shares
     * the mithril repair tag.
     */
    public static final ArmorMaterial REINFORCED_MITHRIL = new ArmorMaterial(
            REINFORCED_MITHRIL_DURABILITY_MULTIPLIER,
            Map.of(
                    ArmorType.HELMET, 3,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            10,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            1.0F,
            0.0F,
            REPAIRS_MITHRIL_ARMOR,
            REINFORCED_MITHRIL_ASSET
    );

    /**
     * It differs from REINFORCED_MITHRIL only in its durability base (52 against 47) and its asset
     * key.
     */
    public static final ArmorMaterial REINFORCED_MITHRIL_II = new ArmorMaterial(
            REINFORCED_MITHRIL_II_DURABILITY_MULTIPLIER,
            Map.of(
                    ArmorType.HELMET, 3,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            10,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            1.0F,
            0.0F,
            REPAIRS_MITHRIL_ARMOR,
            REINFORCED_MITHRIL_II_ASSET
    );

    /**
     * Reinforced diamond keeps diamond's durability base of 33 and its defenses, but has 2.0
     * toughness and its own repair tag.
     */
    public static final ArmorMaterial REINFORCED_DIAMOND = new ArmorMaterial(
            33,
            Map.of(
                    ArmorType.HELMET, 3,
                    ArmorType.CHESTPLATE, 6,
                    ArmorType.LEGGINGS, 5,
                    ArmorType.BOOTS, 2
            ),
            10,
            SoundEvents.ARMOR_EQUIP_DIAMOND,
            2.0F,
            0.0F,
            REPAIRS_REINFORCED_DIAMOND_ARMOR,
            REINFORCED_DIAMOND_ASSET
    );

    /**
     * The constructor is private because the class only holds constants and is never instantiated.
     */
    private ModArmorMaterials() {
    }
}
