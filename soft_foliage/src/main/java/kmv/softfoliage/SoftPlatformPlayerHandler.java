/*
 * Each tick, decides whether soft foliage (leaves, lily pads, azalea, bamboo) holds a player up.
 * `tick` reads the current policy and syncs the player's `SoftPlatformState` with the world's
 * `SoftPlatformWorldState`. It then scans the blocks under the player's next horizontal position
 * for a soft block and asks the world state whether that block may still give support. A block
 * that refuses is marked exhausted for this player and ignored until the player is no longer over
 * it. A crouching player's hold on the world state is released whenever the contact changes or the
 * mode becomes disabled.
 */
package kmv.softfoliage;

import java.util.Objects;

import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LilyPadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SoftPlatformPlayerHandler {
    /**
     * Tolerance in blocks, so that a box edge lying exactly on a block boundary or surface counts
     * as outside that block.
     */
    private static final double SURFACE_EPSILON = 1.0E-7D;

    private SoftPlatformPlayerHandler() {
    }

    /**
     * Advances the world state before any contact lookup, so support timers are current for this
     * tick's decisions.
     */
    public static void tick(final Player player) {
        final SoftFoliagePolicy policy = SoftFoliagePolicyManager.current();
        final SoftPlatformState playerState = ((SoftPlatformStateAccess) player).softFoliage$getSoftPlatformState();
        final long currentTick = player.level().getGameTime();
        playerState.enterWorld(player.level().dimension());
        final SoftPlatformWorldState worldState = SoftPlatformWorldStateManager.forWorld(player.level());
        worldState.advance(currentTick);

        final SoftFoliagePolicy.SoftPlatformBehavior mode = policy.softPlatforms().behavior();
        final boolean crouchOnly = mode == SoftFoliagePolicy.SoftPlatformBehavior.CROUCH_ONLY;
        final boolean crouching = player.isShiftKeyDown();
        if (mode == SoftFoliagePolicy.SoftPlatformBehavior.DISABLED) {
            // Must run before `reset`, because it reads the contact and held flag that `reset`
            // would discard, which would leave the hold stuck in the world state.
            releasePreviousHold(player, playerState, worldState, currentTick, policy, crouchOnly);
            playerState.reset();
            return;
        }

        final Vec3 movement = player.getDeltaMovement();
        SoftPlatformContact exhausted = playerState.exhaustedContact();
        // Once the player has moved off the exhausted block, the exclusion is lifted so the block
        // can support again later.
        if (exhausted != null && !isContactStillUnderPlayer(player, movement, exhausted, policy)) {
            playerState.clearExhausted();
            exhausted = null;
        }

        SoftPlatformContact contact = null;
        // Only falling or standing players are scanned, and in crouch-only mode only crouching
        // ones. Otherwise `contact` stays null, so the previous contact is released below.
        if ((!crouchOnly || crouching) && movement.y <= 0.0D) {
            contact = findSoftPlatformContact(player, movement, playerState.supportContact(), exhausted, policy);
            if (exhausted != null && contact != null) {
                // While a block is exhausted, a newly found block is accepted only if the handoff
                // policy allows it for this horizontal motion. Otherwise the player keeps falling
                // through.
                if (SoftPlatformHandoffPolicy.mayTransfer(exhausted, contact, movement.x, movement.z)) {
                    playerState.clearExhausted();
                    exhausted = null;
                } else {
                    contact = null;
                }
            }
        }

        final SoftPlatformContact previous = playerState.supportContact();
        // Covers changes to and from null as well. The old hold is released against the old
        // contact before the player state forgets it.
        if (!Objects.equals(previous, contact)) {
            releasePreviousHold(player, playerState, worldState, currentTick, policy, crouchOnly);
            playerState.clearContact();
        }

        if (contact == null) {
            return;
        }

        if (crouchOnly && !crouching) {
            return;
        }

        // A false result means the block's support time has run out. The contact is then marked
        // exhausted, so the scan skips it from the next tick on.
        final boolean supporting = worldState.activateIfFresh(
            contact,
            currentTick,
            policy.softPlatforms().normalSupportTicks(),
            policy.softPlatforms().resetDelayTicks()
        );
        if (!supporting) {
            playerState.markExhausted(contact);
            playerState.clearContact();
            return;
        }

        playerState.attach(contact);
        // Crouching renews the hold each tick under the player's UUID. When crouching stops, the
        // hold is released once and the flag cleared, so the release is not repeated.
        if (crouching) {
            worldState.hold(contact, player.getUUID(), currentTick);
            playerState.setHeld(true);
        } else if (playerState.isHeld()) {
            worldState.releaseHold(
                contact,
                player.getUUID(),
                currentTick,
                policy.softPlatforms().normalSupportTicks(),
                policy.softPlatforms().resetDelayTicks(),
                crouchOnly
            );
            playerState.setHeld(false);
        }

        // Clearing fall distance while supported means landing on foliage deals no fall damage.
        if (policy.softPlatforms().cushionsFalls()) {
            player.resetFallDistance();
        }
    }

    /**
     * Does nothing unless the player both had a contact and was holding it, so only a held contact
     * is released.
     */
    private static void releasePreviousHold(
        final Player player,
        final SoftPlatformState playerState,
        final SoftPlatformWorldState worldState,
        final long currentTick,
        final SoftFoliagePolicy policy,
        final boolean crouchOnly
    ) {
        final SoftPlatformContact previous = playerState.supportContact();
        if (previous == null) {
            return;
        }
        if (!playerState.isHeld()) {
            return;
        }

        worldState.releaseHold(
            previous,
            player.getUUID(),
            currentTick,
            policy.softPlatforms().normalSupportTicks(),
            policy.softPlatforms().resetDelayTicks(),
            crouchOnly
        );
        playerState.setHeld(false);
    }

    private static SoftPlatformContact findSoftPlatformContact(
        final Player player,
        final Vec3 movement,
        final SoftPlatformContact currentContact,
        final SoftPlatformContact excludedContact,
        final SoftFoliagePolicy policy
    ) {
        // Only horizontal movement is applied to the box. Vertical movement is covered by the Y
        // range of the scan below.
        final AABB destination = player.getBoundingBox().move(movement.x, 0.0D, movement.z);

        // The epsilon keeps boxes that only touch a cell boundary out of the scanned range.
        final int minimumX = Mth.floor(destination.minX + SURFACE_EPSILON);
        // For example, with maxX at exactly 11.0, floor(10.9999999) gives 10, so column 11 is left
        // out.
        final int maximumX = Mth.floor(destination.maxX - SURFACE_EPSILON);
        final int minimumZ = Mth.floor(destination.minZ + SURFACE_EPSILON);
        final int maximumZ = Mth.floor(destination.maxZ - SURFACE_EPSILON);
        // `highestY` is the block just under the feet and `lowestY` is the block the feet reach
        // this tick. With minY 64.3 and movement.y -0.5, the layers 64 and 63 are scanned; with
        // minY 64.0, only layer 63 is.
        final int highestY = Mth.floor(destination.minY - SURFACE_EPSILON);
        final int lowestY = Mth.floor(destination.minY + movement.y - SURFACE_EPSILON);

        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans from top to bottom, and the first layer with any soft block decides the result.
        for (int y = highestY; y >= lowestY; y--) {
            SoftPlatformContact firstContactAtHeight = null;
            for (int x = minimumX; x <= maximumX; x++) {
                for (int z = minimumZ; z <= maximumZ; z++) {
                    cursor.set(x, y, z);
                    final BlockState blockState = player.level().getBlockState(cursor);
                    final SoftPlatformSupportType supportType = supportTypeAt(blockState, cursor, destination, policy);
                    if (supportType == null) {
                        continue;
                    }

                    final SoftPlatformContact candidate = SoftPlatformContact.at(cursor, supportType);
                    // Skipping the excluded block lets another block at the same height or lower
                    // take its place.
                    if (candidate.equals(excludedContact)) {
                        continue;
                    }
                    // The current contact wins at once over other blocks, so a player standing
                    // across two soft blocks keeps the same contact instead of switching between
                    // them.
                    if (candidate.equals(currentContact)) {
                        return candidate;
                    }
                    // Otherwise the first candidate found in x-then-z order is used.
                    if (firstContactAtHeight == null) {
                        firstContactAtHeight = candidate;
                    }
                }
            }
            if (firstContactAtHeight != null) {
                return firstContactAtHeight;
            }
        }

        return null;
    }

    /**
     * True only if the contact's column still overlaps the box horizontally, the feet after this
     * tick's vertical move lie between the block's base and 1.25 above it, and the block still
     * yields the same support type. For example, a contact at y 63 keeps feet at 64.2 but not at
     * 64.3.
     */
    private static boolean isContactStillUnderPlayer(
        final Player player,
        final Vec3 movement,
        final SoftPlatformContact contact,
        final SoftFoliagePolicy policy
    ) {
        final AABB destination = player.getBoundingBox().move(movement.x, 0.0D, movement.z);
        final BlockPos pos = new BlockPos(contact.blockX(), contact.blockY(), contact.blockZ());

        if (destination.maxX <= pos.getX() + SURFACE_EPSILON
            || destination.minX >= pos.getX() + 1.0D - SURFACE_EPSILON
            || destination.maxZ <= pos.getZ() + SURFACE_EPSILON
            || destination.minZ >= pos.getZ() + 1.0D - SURFACE_EPSILON) {
            return false;
        }

        final double feet = destination.minY + movement.y;
        if (feet < pos.getY() - SURFACE_EPSILON || feet > pos.getY() + 1.25D) {
            return false;
        }

        final BlockState blockState = player.level().getBlockState(pos);
        final SoftPlatformSupportType actualType = supportTypeAt(blockState, pos, destination, policy);
        return actualType == contact.supportType();
    }

    private static SoftPlatformSupportType supportTypeAt(
        final BlockState state,
        final BlockPos pos,
        final AABB destination,
        final SoftFoliagePolicy policy
    ) {
        // Returns null when the block is not soft under the current policy. Azalea needs both of
        // its flags, and bamboo also needs its footprint to overlap the destination box.
        if (state.getBlock() instanceof LeavesBlock) {
            return policy.foliage().playersPassThroughLeaves() ? SoftPlatformSupportType.LEAVES : null;
        }
        if (state.getBlock() instanceof LilyPadBlock) {
            return policy.foliage().lilyPadsAreSoft() ? SoftPlatformSupportType.LILY_PAD : null;
        }
        if (state.getBlock() instanceof AzaleaBlock) {
            return policy.foliage().playersPassThroughAzalea() && policy.foliage().azaleaSoftPlatforms()
                ? SoftPlatformSupportType.AZALEA
                : null;
        }
        if (state.getBlock() instanceof BambooStalkBlock
            && policy.foliage().playersPassThroughBamboo()
            && policy.foliage().bambooSoftPlatforms()
            && BambooSupportFootprint.intersectsHorizontally(destination, state, pos)) {
            return SoftPlatformSupportType.BAMBOO;
        }
        return null;
    }
}
