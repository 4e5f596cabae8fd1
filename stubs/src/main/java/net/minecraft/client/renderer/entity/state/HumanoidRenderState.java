// Stand-in for Minecraft 26.1 net.minecraft.client.renderer.entity.state.HumanoidRenderState: only what its layers read (the chest item).
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.item.ItemStack;

public class HumanoidRenderState extends EntityRenderState {
    public ItemStack chestEquipment = ItemStack.EMPTY;
}
