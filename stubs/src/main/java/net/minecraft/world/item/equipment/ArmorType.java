// Stand-in for Minecraft 26.1 net.minecraft.world.item.equipment.ArmorType: the four armour pieces, their slot and durability per unit.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

public enum ArmorType {
    HELMET(EquipmentSlot.HEAD, 11, "helmet"),
    CHESTPLATE(EquipmentSlot.CHEST, 16, "chestplate"),
    LEGGINGS(EquipmentSlot.LEGS, 15, "leggings"),
    /**
     * The game has a fifth type, BODY, for animal armour, which this stub lacks.
     */
    BOOTS(EquipmentSlot.FEET, 13, "boots");

    private final EquipmentSlot slot;
    private final int unitDurability;
    private final String name;

    ArmorType(EquipmentSlot slot, int unitDurability, String name) {
        this.slot = slot;
        this.unitDurability = unitDurability;
        this.name = name;
    }

    public EquipmentSlot getSlot() {
        return slot;
    }

    public int getDurability(int baseDurability) {
        return unitDurability * baseDurability;
    }

    public String getName() {
        return name;
    }
}
