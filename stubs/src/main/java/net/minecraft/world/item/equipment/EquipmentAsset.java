// Stand-in for Minecraft 26.1 net.minecraft.world.item.equipment.EquipmentAsset: the key type of worn-equipment looks.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
