// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EquipmentSlot: the hands and the armour slots.
package net.minecraft.world.entity;

import java.util.List;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    public static final List<EquipmentSlot> VALUES = List.of(values());

    public Type getType() {
        return this == MAINHAND || this == OFFHAND ? Type.HAND : this == BODY ? Type.ANIMAL_ARMOR : Type.HUMANOID_ARMOR;
    }

    public enum Type {
        HAND, HUMANOID_ARMOR, ANIMAL_ARMOR
    }
}
