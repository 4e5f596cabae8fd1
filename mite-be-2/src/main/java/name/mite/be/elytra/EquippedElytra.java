/*
 * Keeps an elytra-like item stack in a per-player attachment outside the vanilla equipment slots,
 * answers glide checks against it, and applies durability damage with break sound and particles.
 * set writes the attachment only on the server and records the damage value it wrote in a
 * UUID-keyed map. A server tick handler compares each online player's current damage with that
 * record and writes a fresh copy back when they differ, for example after code damaged the
 * attached stack in place. The record is dropped on disconnect and seeded again on the first tick
 * after the player is back online.
 */
package name.mite.be.elytra;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import name.mite.be.attachment.ModAttachments;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public final class EquippedElytra {
    /**
     * Holds the damage value last written per player. A value of -1 marks an empty stack, so
     * "nothing equipped" is distinct from an undamaged item (0).
     */
    private static final Map<UUID, Integer> LAST_SYNCED_DAMAGE = new HashMap<>();

    private EquippedElytra() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(EquippedElytra::resyncChangedDurability);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                LAST_SYNCED_DAMAGE.remove(handler.getPlayer().getUUID()));
    }

    /**
     * Returns ItemStack.EMPTY when nothing is attached. Otherwise it returns the attached stack
     * itself, so edits made to it bypass the damage record until the tick check notices them.
     */
    public static ItemStack get(Player player) {
        return player.getAttachedOrElse(ModAttachments.EQUIPPED_ELYTRA, ItemStack.EMPTY);
    }

    public static void set(Player player, ItemStack stack) {
        // Calls made on the client are ignored, so the attachment and the map change only on the
        // server.
        if (player.level().isClientSide()) {
            return;
        }

        ItemStack value = stack.isEmpty() ? ItemStack.EMPTY : stack;
        player.setAttached(ModAttachments.EQUIPPED_ELYTRA, value);
        LAST_SYNCED_DAMAGE.put(player.getUUID(), value.isEmpty() ? -1 : value.getDamageValue());
    }

    public static boolean isElytra(ItemStack stack) {
        // An item qualifies only if it has both a glider component and an equippable component
        // whose slot is the chest. A glider meant for another slot is rejected.
        if (stack.isEmpty() || !stack.has(DataComponents.GLIDER)) {
            return false;
        }

        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        return equippable != null && equippable.slot() == EquipmentSlot.CHEST;
    }

    public static boolean canGlideWithSlot(Player player) {
        // Delegates to vanilla's glide test as though the stored stack were worn in the chest
        // slot.
        return LivingEntity.canGlideUsing(get(player), EquipmentSlot.CHEST);
    }

    public static boolean hasVanillaGlider(LivingEntity entity) {
        // Returns true at the first equipment slot whose worn item can glide from that slot.
        for (EquipmentSlot slot : EquipmentSlot.VALUES) {
            if (LivingEntity.canGlideUsing(entity.getItemBySlot(slot), slot)) {
                return true;
            }
        }
        return false;
    }

    public static void damage(ServerPlayer player, int amount) {
        ItemStack stack = get(player);
        if (stack.isEmpty()) {
            return;
        }

        ServerLevel level = player.level();
        // The copy is taken before damaging, because a breaking stack can shrink to empty and the
        // break callback still needs the original item for its sound and particles.
        ItemStack snapshot = stack.copy();
        // Afterwards, a copy of the stack (or EMPTY if it broke) is stored through set, which also
        // updates the damage record so the next tick sees no change.
        stack.hurtAndBreak(amount, level, player, broken -> playBreakEffects(player, level, snapshot));
        set(player, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
    }

    private static void playBreakEffects(ServerPlayer player, ServerLevel level, ItemStack broken) {
        // Falls back to the generic item-break sound when the stack has no break-sound component.
        var sound = broken.get(DataComponents.BREAK_SOUND);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                sound != null ? sound : SoundEvents.ITEM_BREAK, player.getSoundSource(),
                0.8F, 0.8F + level.getRandom().nextFloat() * 0.4F);
        // Spawns five item particles at 60% of the player's height, spread 0.2 on each axis, with
        // speed 0.05.
        level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM, broken.getItem()),
                player.getX(), player.getY() + player.getBbHeight() * 0.6, player.getZ(),
                5, 0.2, 0.2, 0.2, 0.05);
    }

    private static void resyncChangedDurability(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ItemStack stack = get(player);
            int damage = stack.isEmpty() ? -1 : stack.getDamageValue();
            Integer last = LAST_SYNCED_DAMAGE.get(player.getUUID());
            // When no record exists, such as just after joining, only the baseline is stored and
            // nothing is rewritten. The next comparison unboxes last, so values are compared, not
            // references.
            if (last == null) {
                LAST_SYNCED_DAMAGE.put(player.getUUID(), damage);
            } else if (last != damage) {
                set(player, stack.isEmpty() ? ItemStack.EMPTY : stack.copy());
            }
        }
    }
}
