// Stand-in for Minecraft 26.1 net.minecraft.world.item.equipment.Equippable: the slot an item is worn in, its sound and look.
package net.minecraft.world.item.equipment;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EquipmentSlot;

public record Equippable(EquipmentSlot slot, SoundEvent equipSound, Optional<ResourceKey<EquipmentAsset>> assetId) {
}
