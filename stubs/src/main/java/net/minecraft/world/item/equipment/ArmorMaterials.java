// Stand-in for Minecraft 26.1 net.minecraft.world.item.equipment.ArmorMaterials: the vanilla armour materials this project uses.
package net.minecraft.world.item.equipment;

import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public interface ArmorMaterials {
    /**
     * Repair tags here are tool-material tags, not the game's armour repair tags.
     */
    ArmorMaterial LEATHER = material("leather", 5, 1, 3, 2, 1, 15, SoundEvents.ARMOR_EQUIP_GENERIC, 0.0F, 0.0F, ItemTags.WOODEN_TOOL_MATERIALS);
    ArmorMaterial COPPER = material("copper", 11, 1, 4, 3, 1, 8, SoundEvents.ARMOR_EQUIP_GENERIC, 0.0F, 0.0F, ItemTags.COPPER_TOOL_MATERIALS);
    ArmorMaterial IRON = material("iron", 15, 2, 6, 5, 2, 9, SoundEvents.ARMOR_EQUIP_IRON, 0.0F, 0.0F, ItemTags.IRON_TOOL_MATERIALS);
    ArmorMaterial GOLD = material("gold", 7, 2, 5, 3, 1, 25, SoundEvents.ARMOR_EQUIP_GENERIC, 0.0F, 0.0F, ItemTags.GOLD_TOOL_MATERIALS);
    ArmorMaterial DIAMOND = material("diamond", 33, 3, 8, 6, 3, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F, ItemTags.DIAMOND_TOOL_MATERIALS);
    ArmorMaterial NETHERITE = material("netherite", 37, 3, 8, 6, 3, 15, SoundEvents.ARMOR_EQUIP_GENERIC, 3.0F, 0.1F, ItemTags.NETHERITE_TOOL_MATERIALS);

    private static ArmorMaterial material(String name, int durability, int helmet, int chestplate, int leggings, int boots, int enchantment,
                                          SoundEvent sound, float toughness, float knockbackResistance, TagKey<Item> repair) {
        // Unlike the game, the defense map has no BODY entry.
        return new ArmorMaterial(durability, Map.of(ArmorType.HELMET, helmet, ArmorType.CHESTPLATE, chestplate, ArmorType.LEGGINGS, leggings, ArmorType.BOOTS, boots),
                enchantment, sound, toughness, knockbackResistance, repair, ResourceKey.create(EquipmentAssets.ROOT_ID, Identifier.withDefaultNamespace(name)));
    }
}
