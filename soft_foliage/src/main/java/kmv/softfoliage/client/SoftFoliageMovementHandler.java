/*
 * Slows the local player while their bounding box overlaps leaves, azalea or bamboo that the
 * current policy lets players pass through, and drives client-only feedback. tick is the single
 * entry point: it finds the first qualifying block, scales velocity, spawns rustle particles, then
 * plays a rustle or countdown warning from the player's soft-platform support state. The two
 * static fields carry the previous tick's support contact and the level it belonged to, so a level
 * change discards the remembered contact. All methods read the level and player on the client,
 * never the server.
 */
package kmv.softfoliage.client;

import kmv.softfoliage.BambooSupportFootprint;
import kmv.softfoliage.SoftPlatformContact;
import kmv.softfoliage.SoftPlatformState;
import kmv.softfoliage.SoftPlatformStateAccess;
import kmv.softfoliage.SoftPlatformWorldState;
import kmv.softfoliage.SoftPlatformWorldStateManager;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.AzaleaBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class SoftFoliageMovementHandler {

    /**
     * Applied on every tick of contact, so it compounds: with no other change, a horizontal speed
     * of 0.3 becomes 0.201, then about 0.135.
     */
    static final double HORIZONTAL_MULTIPLIER = 0.67;
    /**
     * Only downward speed is scaled, so jumping out of foliage keeps full upward speed; -0.5
     * becomes -0.335.
     */
    static final double FALLING_MULTIPLIER = 0.67;

    /**
     * Shrinks the box inward before flooring so a face lying exactly on a block boundary does not
     * count the neighbouring cell; maxX 5.0 floors to 4, not 5.
     */
    private static final double INTERSECTION_EPSILON = 1.0E-7;
    /**
     * Squared horizontal speed, equivalent to 0.05 blocks per tick; x 0.04 and z 0.03 give exactly
     * 0.0025 and pass.
     */
    private static final double FEEDBACK_MOVEMENT_THRESHOLD_SQUARED = 0.0025;
    /**
     * Particles spawn only on even tick counts, halving the rate.
     */
    private static final int PARTICLE_INTERVAL_TICKS = 2;

    // Transient per-client feedback state (not policy, not server-authoritative)
    private static SoftPlatformContact lastPlatformContact;
    /**
     * Compared by identity against player.level(), so switching dimension or reconnecting resets
     * lastPlatformContact.
     */
    private static Object lastFeedbackWorld;

    private SoftFoliageMovementHandler() {}

    /**
     * Called once per client tick; spectators and players riding something are skipped entirely.
     */
    static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        if (player == null || player.isSpectator() || player.isPassenger()) {
            return;
        }

        // Single policy snapshot for the entire tick
        SoftFoliagePolicy policy = SoftFoliagePolicyManager.current();
        FoliageContact contact = findSoftFoliageContact(player, policy);
        Vec3 movement = player.getDeltaMovement();

        if (contact != null) {
            if (policy.movement().slowdown()) {
                double y = movement.y < 0.0 ? movement.y * FALLING_MULTIPLIER : movement.y;
                player.setDeltaMovement(movement.x * HORIZONTAL_MULTIPLIER, y, movement.z * HORIZONTAL_MULTIPLIER);
            }

            // Uses the velocity read before slowdown, so the particle threshold sees the player's
            // unreduced speed.
            double horizontalSpeedSq = movement.x * movement.x + movement.z * movement.z;
            if (horizontalSpeedSq >= FEEDBACK_MOVEMENT_THRESHOLD_SQUARED
                    && policy.feedback().movementParticles()
                    && player.tickCount % PARTICLE_INTERVAL_TICKS == 0) {
                spawnMovementParticles(client, player, contact.state());
            }
        }

        // These share the SoftPlatformState read — gate each independently
        if (policy.feedback().movementSounds()) {
            emitGiveWayRustle(player);
        } else {
            // Still track state changes for correctness
            trackPlatformContact(player);
        }
        if (policy.feedback().platformWarning()) {
            emitPlatformWarning(player);
        }
    }

    static boolean isInsideSoftFoliage(LocalPlayer player, SoftFoliagePolicy policy) {
        return findSoftFoliageContact(player, policy) != null;
    }

    /**
     * Scans every block cell the epsilon-shrunk box overlaps, y outermost, then x, then z, and
     * returns the first match, so the lowest cell wins; null means no qualifying block.
     */
    private static FoliageContact findSoftFoliageContact(LocalPlayer player, SoftFoliagePolicy policy) {
        AABB box = player.getBoundingBox();
        int minX = Mth.floor(box.minX + INTERSECTION_EPSILON);
        int maxX = Mth.floor(box.maxX - INTERSECTION_EPSILON);
        int minY = Mth.floor(box.minY + INTERSECTION_EPSILON);
        int maxY = Mth.floor(box.maxY - INTERSECTION_EPSILON);
        int minZ = Mth.floor(box.minZ + INTERSECTION_EPSILON);
        int maxZ = Mth.floor(box.maxZ - INTERSECTION_EPSILON);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    cursor.set(x, y, z);
                    BlockState state = player.level().getBlockState(cursor);
                    if (isSoftFoliageAt(state, cursor, box, policy)) {
                        // The cursor is mutable and reused, so the returned position must be an
                        // immutable copy.
                        return new FoliageContact(cursor.immutable(), state);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Leaves and azalea count over their whole cell; bamboo counts only when the policy allows it
     * and BambooSupportFootprint reports horizontal overlap with the player box.
     */
    private static boolean isSoftFoliageAt(
            BlockState state,
            BlockPos pos,
            AABB playerBox,
            SoftFoliagePolicy policy
    ) {
        if (state.getBlock() instanceof LeavesBlock) return policy.foliage().playersPassThroughLeaves();
        if (state.getBlock() instanceof AzaleaBlock) return policy.foliage().playersPassThroughAzalea();
        if (state.getBlock() instanceof BambooStalkBlock) {
            return policy.foliage().playersPassThroughBamboo()
                    && BambooSupportFootprint.intersectsHorizontally(playerBox, state, pos);
        }
        return false;
    }

    /**
     * Plays a quiet step sound when the contact remembered from the previous tick is in the
     * RECOVERING phase at the current game time, pitched between 0.92 and 1.02. The remembered
     * contact is then replaced with the current one, which may be null.
     */
    private static void emitGiveWayRustle(LocalPlayer player) {
        if (lastFeedbackWorld != player.level()) {
            lastFeedbackWorld = player.level();
            lastPlatformContact = null;
        }

        SoftPlatformState state = ((SoftPlatformStateAccess) player).softFoliage$getSoftPlatformState();
        SoftPlatformContact currentContact = state.supportContact();

        if (lastPlatformContact != null) {
            long tick = player.level().getGameTime();
            SoftPlatformWorldState worldState = SoftPlatformWorldStateManager.forWorld(player.level());
            SoftPlatformWorldState.Phase phase = worldState.phase(lastPlatformContact, tick);

            if (phase == SoftPlatformWorldState.Phase.RECOVERING) {
                BlockPos pos = new BlockPos(
                        lastPlatformContact.blockX(),
                        lastPlatformContact.blockY(),
                        lastPlatformContact.blockZ());
                BlockState blockState = player.level().getBlockState(pos);
                player.playSound(
                        stepSoundFor(blockState),
                        0.20f,
                        0.92f + player.getRandom().nextFloat() * 0.10f
                );
                lastPlatformContact = currentContact;
                return;
            }
        }

        lastPlatformContact = currentContact;
    }

    /**
     * Keeps lastPlatformContact current while sounds are off, so enabling them later compares
     * against last tick's contact rather than one from before they were disabled.
     */
    private static void trackPlatformContact(LocalPlayer player) {
        if (lastFeedbackWorld != player.level()) {
            lastFeedbackWorld = player.level();
            lastPlatformContact = null;
        }
        SoftPlatformState state = ((SoftPlatformStateAccess) player).softFoliage$getSoftPlatformState();
        lastPlatformContact = state.supportContact();
    }

    /**
     * Anything other than bamboo or azalea, including leaves, falls back to the grass step sound.
     */
    private static SoundEvent stepSoundFor(BlockState state) {
        if (state.getBlock() instanceof BambooStalkBlock) return SoundEvents.BAMBOO_STEP;
        if (state.getBlock() instanceof AzaleaBlock) return SoundEvents.AZALEA_STEP;
        return SoundEvents.GRASS_STEP;
    }

    /**
     * Spawns three block-texture particles spread across the player's width plus 0.35, drifting
     * against motion at a tenth of its speed, plus two in front of the eye in first person so the
     * effect stays visible.
     */
    private static void spawnMovementParticles(
            Minecraft client,
            LocalPlayer player,
            BlockState state
    ) {
        RandomSource random = player.getRandom();
        Vec3 motion = player.getDeltaMovement();

        for (int i = 0; i < 3; i++) {
            double offsetX = (random.nextDouble() - 0.5) * (player.getBbWidth() + 0.35);
            // Height spans from 0.2 up to at least 0.9 above the feet, further for taller boxes.
            double offsetY = 0.2 + random.nextDouble() * Math.max(0.7, player.getBbHeight() - 0.15);
            double offsetZ = (random.nextDouble() - 0.5) * (player.getBbWidth() + 0.35);
            player.level().addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, state),
                    player.getX() + offsetX,
                    player.getY() + offsetY,
                    player.getZ() + offsetZ,
                    -motion.x * 0.10 + (random.nextDouble() - 0.5) * 0.05,
                    0.025 + random.nextDouble() * 0.035,
                    -motion.z * 0.10 + (random.nextDouble() - 0.5) * 0.05);
        }

        if (client.options.getCameraType().isFirstPerson()) {
            Vec3 eye = player.getEyePosition();
            Vec3 look = player.getLookAngle();
            // Horizontal vector perpendicular to the look direction; when looking straight up or
            // down its length is near zero, normalising is skipped, and the sideways spread nearly
            // vanishes.
            Vec3 right = new Vec3(-look.z, 0.0, look.x);
            if (right.lengthSqr() > 1.0E-6) {
                right = right.normalize();
            }
            for (int i = 0; i < 2; i++) {
                double side = (random.nextDouble() - 0.5) * 0.55;
                double vertical = (random.nextDouble() - 0.5) * 0.35;
                // Places particles 0.55 to 0.8 blocks ahead of the eye.
                double forward = 0.55 + random.nextDouble() * 0.25;
                Vec3 point = eye.add(look.scale(forward)).add(right.scale(side)).add(0.0, vertical, 0.0);
                player.level().addParticle(
                        new BlockParticleOption(ParticleTypes.BLOCK, state),
                        point.x, point.y, point.z,
                        -look.x * 0.025 + (random.nextDouble() - 0.5) * 0.015,
                        (random.nextDouble() - 0.5) * 0.015,
                        -look.z * 0.025 + (random.nextDouble() - 0.5) * 0.015);
            }
        }
    }

    /**
     * Gives a countdown cue while the player stands on a soft platform contact that is not held.
     */
    private static void emitPlatformWarning(LocalPlayer player) {
        SoftPlatformState state = ((SoftPlatformStateAccess) player).softFoliage$getSoftPlatformState();
        SoftPlatformContact contact = state.supportContact();
        if (contact == null || state.isHeld()) return;
        long currentTick = player.level().getGameTime();
        SoftPlatformWorldState worldState = SoftPlatformWorldStateManager.forWorld(player.level());
        long remaining = worldState.remainingSupportTicks(contact, currentTick);
        // Fires only when exactly 20, 10 or 5 support ticks remain, giving up to three cues per
        // countdown rather than one every tick.
        if (remaining != 20L && remaining != 10L && remaining != 5L) return;

        BlockPos pos = new BlockPos(contact.blockX(), contact.blockY(), contact.blockZ());
        BlockState blockState = player.level().getBlockState(pos);
        SoundEvent sound = blockState.getBlock() instanceof BambooStalkBlock
                ? SoundEvents.BAMBOO_HIT
                : blockState.getBlock() instanceof AzaleaBlock
                ? SoundEvents.AZALEA_HIT
                : SoundEvents.GRASS_HIT;
        // Pitch rises as support runs out: 20 gives 0.96, 10 gives 1.08, 5 gives 1.20; at 5 one
        // extra particle is also spawned.
        float urgency = remaining <= 5 ? 1.20f : remaining <= 10 ? 1.08f : 0.96f;
        player.playSound(sound, 0.18f, urgency);

        RandomSource random = player.getRandom();
        int count = remaining <= 5 ? 3 : 2;
        for (int i = 0; i < count; i++) {
            // Particles appear in the central 0.6 of the cell, on its top 0.15, rising slowly.
            player.level().addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, blockState),
                    pos.getX() + 0.20 + random.nextDouble() * 0.60,
                    pos.getY() + 0.85 + random.nextDouble() * 0.15,
                    pos.getZ() + 0.20 + random.nextDouble() * 0.60,
                    (random.nextDouble() - 0.5) * 0.025,
                    0.02 + random.nextDouble() * 0.02,
                    (random.nextDouble() - 0.5) * 0.025);
        }
    }

    /**
     * Pairs the matched block position with its state; tick uses the state as the particle
     * texture.
     */
    private record FoliageContact(BlockPos pos, BlockState state) {}
}
