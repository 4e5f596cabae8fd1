package name.mite.be.corpse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import name.mite.be.MiteBe2;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.ItemStackWithSlot;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns a mannequin-corpse of a dying player and stows their items inside it.
 * The items return to the player when they stand next to it and hold shift down
 * for a second or so.
 *
 * <p>The mannequin is held as still as an entity can manage: no gravity and
 * immovable in case anything still manages to shove it.
 */
public final class PlayerCorpses {
    public static final int ANY_SLOT = 255;

    /** How long the player has to hold shift, in ticks. */
    private static final int RETRIEVE_TICKS = 30;
    /** How close a shifting player must be to a corpse of theirs to retrieve it. */
    private static final double REACH = 1.5;
    /** How far down to look for something solid to lay the corpse on. */
    private static final int GROUND_SEARCH = 64;
    /** How far up to carry the corpse when the death spot is underwater. */
    private static final int FLUID_SEARCH = 64;

    /** Which player this corpse belongs to. */
    public static final AttachmentType<UUID> OWNER = AttachmentRegistry.create(
            MiteBe2.id("corpse_owner"),
            builder -> builder.persistent(UUIDUtil.CODEC)
    );

    /**
     * The items, each tagged with the slot it came from so they go back in the right
     * place where that is still possible.
     */
    public static final AttachmentType<List<ItemStackWithSlot>> CONTENTS = AttachmentRegistry.create(
            MiteBe2.id("corpse_contents"),
            builder -> builder.persistent(ItemStackWithSlot.CODEC.listOf())
    );

    /**
     * Ticks each player has held shift next to their own corpse without a break. Kept in memory
     * only and keyed by UUID.
     */
    private static final Map<UUID, Integer> HOLD_TICKS = new HashMap<>();

    private PlayerCorpses() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(PlayerCorpses::tick);
    }

    /**
     * Creates the corpse for a player that has just died and stows their items. Returns
     * false if the corpse could not be created or added to the level.
     */
    public static boolean spawn(ServerPlayer player, ServerLevel level, List<ItemStackWithSlot> items) {
        if (items.isEmpty()) {
            // With no items, having no corpse still counts as success.
            return true; // nothing to keep or to lose
        }
        // create can return null; the caller then gets false and keeps responsibility for the
        // items.
        Mannequin corpse = EntityTypes.MANNEQUIN.create(level, EntitySpawnReason.TRIGGERED);
        if (corpse == null) {
            return false;
        }
        Vec3 pos = restingPosition(level, player.position());
        corpse.snapTo(pos.x, pos.y, pos.z, player.getYRot(), 0.0F);
        corpse.setYBodyRot(player.getYRot());
        corpse.setYHeadRot(player.getYRot());
        // The player's own skin.
        corpse.setComponent(DataComponents.PROFILE, ResolvableProfile.createResolved(player.getGameProfile()));
        corpse.setCustomName(Component.literal(player.getGameProfile().name()));
        corpse.setCustomNameVisible(true);
        corpse.setHideDescription(true);
        corpse.setPose(Pose.SLEEPING);
        // Frozen in place: nothing to fall in, nothing to shove it.
        corpse.setImmovable(true);
        corpse.setNoGravity(true);
        corpse.setSilent(true);
        // Invulnerable, so the corpse cannot be killed with the items inside.
        corpse.setInvulnerable(true);

        // Copies the stacks and drops empty ones, so later changes to the caller's stacks do not
        // reach the corpse.
        List<ItemStackWithSlot> stored = new ArrayList<>(items.size());
        for (ItemStackWithSlot entry : items) {
            if (!entry.stack().isEmpty()) {
                stored.add(new ItemStackWithSlot(entry.slot(), entry.stack().copy()));
            }
        }

        corpse.setAttached(OWNER, player.getUUID());
        corpse.setAttached(CONTENTS, stored);
        // The result is whether the level accepted the entity. On false, the items are not held
        // anywhere in the level.
        return level.addFreshEntity(corpse);
    }

    // Corpse placement.

    /**
     * Finds where the corpse should lie so that it never hangs in mid-air: in fluid it
     * rises to the surface, and elsewhere it settles on whatever is below.
     */
    private static Vec3 restingPosition(ServerLevel level, Vec3 death) {
        int minY = level.getMinY();
        int maxY = level.getMaxY();
        // The start is clamped to at least minY + 1, so a death in the void still has a block
        // below it to test.
        BlockPos.MutableBlockPos cursor = BlockPos.containing(death.x, Math.max(death.y, minY + 1), death.z).mutable();
        if (!level.getFluidState(cursor).isEmpty()) {
            // Climbs at most 64 blocks, stopping at the first non-fluid block or the top of the
            // world. With water from y 50 to 57, the corpse lies at y 58, on the surface.
            for (int i = 0; i < FLUID_SEARCH && cursor.getY() < maxY && !level.getFluidState(cursor).isEmpty(); i++) {
                cursor.move(0, 1, 0);
            }
            return new Vec3(death.x, cursor.getY(), death.z);
        }
        double y = Math.max(death.y, minY + 1);
        // Descends at most 64 blocks. The corpse rests on the top of the collision shape below, or
        // on top of fluid below. A slab at y 63 gives 63.5. If nothing is found, the clamped death
        // height is kept.
        for (int i = 0; i < GROUND_SEARCH && cursor.getY() > minY; i++) {
            BlockPos below = cursor.below();
            boolean solid = !level.getBlockState(below).getCollisionShape(level, below).isEmpty();
            boolean fluid = !level.getFluidState(below).isEmpty();
            if (solid || fluid) {
                y = solid
                        ? below.getY() + level.getBlockState(below).getCollisionShape(level, below).max(Direction.Axis.Y)
                        : cursor.getY();
                break;
            }
            cursor.move(0, -1, 0);
        }
        return new Vec3(death.x, y, death.z);
    }

    // Retrieval.

    private static void tick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Count by id, not by reference: the player object changes over respawn and dimension change.
            UUID id = player.getUUID();
            // Any break in holding shift starts the count over.
            if (!player.isAlive() || player.isSpectator() || !player.isShiftKeyDown()) {
                HOLD_TICKS.remove(id);
                continue;
            }
            ServerLevel level = player.level();
            AABB area = player.getBoundingBox().inflate(REACH);
            List<Mannequin> owned = level.getEntitiesOfClass(Mannequin.class, area,
                    candidate -> candidate.isAlive() && id.equals(candidate.getAttached(OWNER)));
            if (owned.isEmpty()) {
                HOLD_TICKS.remove(id);
                continue;
            }
            // 30 consecutive ticks are needed, 1.5 seconds at 20 ticks per second.
            int held = HOLD_TICKS.merge(id, 1, Integer::sum);
            if (held < RETRIEVE_TICKS) {
                continue;
            }
            // Cleared before retrieving, so the next corpse needs a full hold of its own.
            HOLD_TICKS.remove(id);
            // Take the nearest one.
            Mannequin corpse = owned.stream()
                    .min(Comparator.comparingDouble(player::distanceToSqr))
                    .get();
            retrieve(player, level, corpse);
        }
    }

    private static void retrieve(ServerPlayer player, ServerLevel level, Mannequin corpse) {
        List<ItemStackWithSlot> contents = corpse.getAttached(CONTENTS);
        // The corpse is stripped and discarded before the items are handed over, so it cannot be
        // emptied twice.
        corpse.removeAttached(CONTENTS);
        corpse.removeAttached(OWNER);
        corpse.discard();
        if (contents == null) {
            return;
        }
        Inventory inventory = player.getInventory();
        List<ItemStack> leftovers = new ArrayList<>();
        for (ItemStackWithSlot entry : contents) {
            // A copy, so the stored list is left untouched.
            ItemStack stack = entry.stack().copy();
            if (stack.isEmpty()) {
                continue;
            }
            // Try the original slot first so that hotbar and armour slots survive the trip.
            if (entry.isValidInContainer(inventory.getContainerSize()) && inventory.getItem(entry.slot()).isEmpty()) {
                inventory.setItem(entry.slot(), stack);
                continue;
            }
            // If not, merge it in as best you can, and do not lose the remainder.
            leftovers.add(stack);
        }
        // Merging waits until every entry has had its own slot, so merged stacks cannot take a
        // slot that a later entry needed.
        for (ItemStack stack : leftovers) {
            insert(inventory, stack);
            if (!stack.isEmpty()) {
                // Whatever does not fit is dropped at the player.
                player.spawnAtLocation(level, stack);
            }
        }
        // Sends the inventory changes to the client.
        player.inventoryMenu.broadcastChanges();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.6F, 0.8F);
    }

    /** Stuffs what it can into the inventory, and leaves whatever is left in {@code stack}. */
    private static void insert(Inventory inventory, ItemStack stack) {
        while (!stack.isEmpty()) {
            // Stacking onto a matching partial stack comes before using an empty slot. With
            // neither, the remainder stays in the stack.
            int slot = inventory.getSlotWithRemainingSpace(stack);
            if (slot < 0) {
                slot = inventory.getFreeSlot();
            }
            if (slot < 0) {
                return;
            }
            int limit = Math.min(stack.getMaxStackSize(), inventory.getMaxStackSize());
            ItemStack existing = inventory.getItem(slot);
            if (existing.isEmpty()) {
                // split takes up to the limit out of the stack, so the loop places the rest in
                // later passes.
                inventory.setItem(slot, stack.split(limit));
                continue;
            }
            int moved = Math.min(stack.getCount(), limit - existing.getCount());
            // Stops if the chosen slot has no room left, which would otherwise loop forever.
            if (moved <= 0) {
                return;
            }
            existing.grow(moved);
            stack.shrink(moved);
        }
    }
}
