/*
 * Redirects the wings layer's read of chestEquipment so that a player avatar whose chest holds no
 * elytra is drawn with the stack from EquippedElytra instead. The player is found by the render
 * state's entity id in the client level; every other case returns the chest stack unchanged.
 */
package name.mite.be.client.mixin;

import name.mite.be.elytra.EquippedElytra;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Draws the wings of the elytra in a player's equipped elytra slot, as if worn, when the chest
 * slot holds no elytra of its own.
 */
@Mixin(WingsLayer.class)
public abstract class EquippedElytraWingsMixin {
    @Redirect(method = "submit", at = @At(value = "FIELD",
            target = "Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;chestEquipment:Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack mitebe2$equippedElytra(HumanoidRenderState state) {
        ItemStack chest = state.chestEquipment;
        // The real chest stack wins when it is already an elytra, when the state is not a player
        // avatar, or when no client level is loaded to look the entity up in.
        if (EquippedElytra.isElytra(chest) || !(state instanceof AvatarRenderState avatar) || Minecraft.getInstance().level == null) {
            return chest;
        }
        // The render state carries only an id, so the live entity is fetched from the level; an id
        // that resolves to no player gives an empty stack.
        Entity entity = Minecraft.getInstance().level.getEntity(avatar.id);
        ItemStack equipped = entity instanceof Player player ? EquippedElytra.get(player) : ItemStack.EMPTY;
        // An empty equipped slot falls back to the chest stack, so the layer then behaves as it
        // would without the redirect.
        return equipped.isEmpty() ? chest : equipped;
    }
}
