// Stand-in for Minecraft 26.1 net.minecraft.world.entity.Entity: position, box, motion with block collision, falling, riding.
package net.minecraft.world.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import org.jspecify.annotations.Nullable;
import net.minecraft.world.level.ChunkPos;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Entity implements AttachmentTarget {
    private static final double EPSILON = 1.0E-7;
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private int remainingFireTicks;

    private final EntityType<?> type;
    private Level level;
    private final RandomSource random = RandomSource.create();
    private final List<Entity> passengers = new ArrayList<>();
    private @Nullable Entity vehicle;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    private boolean onGround;
    public boolean horizontalCollision;
    public boolean verticalCollision;
    public double fallDistance;
    public int tickCount;
    private int airSupply = 300;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private boolean sprinting;
    private boolean swimming;
    private boolean removed;
    private @Nullable Portal portal;
    private @Nullable BlockPos portalEntrancePos;
    private @Nullable Component customName;

    protected final SynchedEntityData entityData;
    public boolean noPhysics;
    private boolean noGravity;
    private boolean silent;
    private boolean invulnerable;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder data = new SynchedEntityData.Builder(this);
        defineSynchedData(data);
        this.entityData = data.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public Level level() {
        return level;
    }

    // Turns to face the target from the anchor.
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // Only xRot and yRot change here; Minecraft's lookAt also sets the head yaw and the
        // previous-tick rotations.
        Vec3 from = anchor.apply(this);
        double dx = target.x - from.x;
        double dy = target.y - from.y;
        double dz = target.z - from.z;
        setXRot(Mth.wrapDegrees((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)))));
        setYRot(Mth.wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F));
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        this.portal = portal;
        this.portalEntrancePos = pos;
    }

    // The portal the entity stood in during its last tick takes it (server side) where the portal's destination says.
    protected void handlePortal() {
        // Teleports on the first tick after entry; Minecraft counts a portal wait time and
        // cooldown first.
        Portal entered = portal;
        portal = null;
        if (entered == null || !(level instanceof ServerLevel serverLevel)) return;
        TeleportTransition transition = entered.getPortalDestination(serverLevel, this, portalEntrancePos);
        if (transition != null) teleport(transition);
    }

    public @Nullable Entity teleport(TeleportTransition transition) {
        // Moves this same object to the new level; for non-player entities Minecraft makes a copy
        // there, removes the original and returns the copy.
        if (transition.newLevel() != level) {
            level.removeEntity(this);
            level = transition.newLevel();
            level.addFreshEntity(this);
        }
        Vec3 position = transition.position();
        setPos(position.x, position.y, position.z);
        setDeltaMovement(transition.deltaMovement());
        yRot = transition.yRot();
        xRot = transition.xRot();
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSpectator() {
        return false;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public void makeStuckInBlock(BlockState state, Vec3 multiplier) {
        resetFallDistance();
        stuckSpeedMultiplier = multiplier;
    }

    public void sendSystemMessage(Component message) {
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays even when silent and always on NEUTRAL; Minecraft skips silent entities and uses
        // getSoundSource().
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    // The stack as an item entity at the entity's feet; nothing for an empty stack.
    public @Nullable ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        // No pickup delay is set; Minecraft gives the item its default pickup delay.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public EntityType<?> getType() {
        return type;
    }

    public boolean isAlive() {
        return !removed;
    }

    public int getId() {
        return id;
    }

    public int getBlockX() {
        return Mth.floor(x);
    }

    public int getBlockZ() {
        return Mth.floor(z);
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20.0F));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(Mth.floor(x) >> 4, Mth.floor(z) >> 4);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public BlockPos getOnPos() {
        return BlockPos.containing(x, y - 0.2, z);
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    public boolean isVisuallySwimming() {
        return pose == Pose.SWIMMING;
    }

    public boolean isVisuallyCrawling() {
        return isVisuallySwimming() && !isInWater();
    }

    // A suffocating block's collision shape overlaps the thin box (0.8 of the width) at eye height.
    public boolean isInWall() {
        // noPhysics is not checked; Minecraft returns false for such entities.
        float width = getBbWidth() * 0.8F;
        AABB eyeBox = AABB.ofSize(getEyePosition(), width, 1.0E-6, width);
        return BlockPos.betweenClosedStream(eyeBox).anyMatch(pos -> {
            BlockState state = level.getBlockState(pos);
            return !state.isAir() && state.isSuffocating(level, pos)
                && Shapes.joinIsNotEmpty(state.getCollisionShape(level, pos).move(pos), Shapes.create(eyeBox), BooleanOp.AND);
        });
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        // Ignores the fluid's height within the cell, which Minecraft compares against the eye.
        return level.getBlockState(BlockPos.containing(getEyePosition())).getFluidState().is(fluid);
    }

    // The first non-air block along the look within the distance (stepping 1/20 block), else a miss.
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        // partialTicks and fluids are ignored, and any non-air cell counts as hit whatever its
        // shape; Minecraft casts a ray against block outlines, optionally fluids.
        Vec3 eye = getEyePosition();
        Vec3 look = getLookAngle();
        BlockPos last = BlockPos.containing(eye);
        for (double d = 0.0; d <= distance; d += 0.05) {
            BlockPos pos = BlockPos.containing(eye.add(look.scale(d)));
            if (!level.getBlockState(pos).isAir()) {
                Direction face = pos.getY() != last.getY() ? (last.getY() > pos.getY() ? Direction.UP : Direction.DOWN)
                        : pos.getX() != last.getX() ? (last.getX() > pos.getX() ? Direction.EAST : Direction.WEST)
                        : last.getZ() > pos.getZ() ? Direction.SOUTH : Direction.NORTH;
                return new BlockHitResult(eye.add(look.scale(d)), face, pos, false);
            }
            last = pos;
        }
        return BlockHitResult.miss(eye.add(look.scale(distance)), getDirection().getOpposite(), BlockPos.containing(eye.add(look.scale(distance))));
    }

    public boolean isInWater() {
        // Only still water in the feet cell counts; Minecraft checks water around the whole box,
        // flowing included.
        return level.getBlockState(blockPosition()).getFluidState().getType() == Fluids.WATER;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public double distanceToSqr(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public @Nullable Component getCustomName() {
        return customName;
    }

    public void setCustomName(@Nullable Component name) {
        customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public boolean addTag(String tag) {
        // No limit here; Minecraft refuses a new tag once an entity has 1024.
        return tags.add(tag);
    }

    public Set<String> entityTags() {
        return tags;
    }

    // Entities are not written to disk here; these are what a kind would save and load.
    protected void readAdditionalSaveData(ValueInput input) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    public boolean shouldBeSaved() {
        return !removed;
    }

    public boolean isPickable() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean canBeCollidedWith(@Nullable Entity entity) {
        return false;
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // A fixed 64-block range; Minecraft scales it by the bounding box size and the entity view
        // scale.
        return distance < 4096.0;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        // Only sets the flag; Minecraft's discard also takes the entity out of its level and off
        // its vehicle and passengers.
        removed = true;
    }

    // Whether it should leave its level now; most entities never do.
    public void checkDespawn() {
    }

    public void tick() {
        baseTick();
    }

    /**
     * Keeps only portal use, burning and old positions; Minecraft's base tick also handles fluid
     * state, lava and falling out of the world.
     */
    public void baseTick() {
        handlePortal();
        // Burning costs one point a second (server side); water puts it out.
        if (remainingFireTicks > 0) {
            if (isInWater()) remainingFireTicks = 0;
            else if (remainingFireTicks-- % 20 == 0 && level instanceof ServerLevel serverLevel) hurtServer(serverLevel, damageSources().onFire(), 1.0F);
        }
        xo = x;

        yo = y;
        zo = z;
        tickCount++;
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        // Places the rider on top of the vehicle's box; Minecraft lets the vehicle position it at
        // its passenger attachment point.
        if (vehicle != null) setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
    }

    public boolean startRiding(Entity vehicle) {
        // Refuses only when already riding or riding itself; Minecraft also checks whether the
        // vehicle accepts passengers and rejects loops.
        if (this.vehicle != null || vehicle == this) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public @Nullable Entity getVehicle() {
        return vehicle;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    public @Nullable Entity getFirstPassenger() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public @Nullable LivingEntity getControllingPassenger() {
        return null;
    }

    // Moves by the given motion, clipped axis by axis (y, x, z) against the blocks' collision shapes.
    public void move(MoverType type, Vec3 movement) {
        // MoverType and noPhysics are ignored and there is no step-up or entity collision, unlike
        // Minecraft's move.
        if (stuckSpeedMultiplier.lengthSqr() > EPSILON) {
            movement = movement.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            setDeltaMovement(Vec3.ZERO);
        }
        Vec3 moved = collide(movement);
        setPos(x + moved.x, y + moved.y, z + moved.z);
        boolean clippedX = Math.abs(moved.x - movement.x) > 1.0E-5;
        boolean clippedZ = Math.abs(moved.z - movement.z) > 1.0E-5;
        horizontalCollision = clippedX || clippedZ;
        verticalCollision = Math.abs(moved.y - movement.y) > 1.0E-5;
        onGround = verticalCollision && movement.y < 0.0;
        if (onGround) {
            if (fallDistance > 0.0) {
                // Damage is applied directly with multiplier 1; Minecraft routes landing through
                // the block below's fallOn.
                causeFallDamage(fallDistance, 1.0F, damageSources().fall());
                resetFallDistance();
            }
        } else if (moved.y < 0.0) {
            fallDistance -= moved.y;
        }
        Vec3 d = getDeltaMovement();
        setDeltaMovement(clippedX ? 0.0 : d.x, verticalCollision ? 0.0 : d.y, clippedZ ? 0.0 : d.z);
        checkInsideBlocks();
    }

    private Vec3 collide(Vec3 movement) {
        AABB box = getBoundingBox();
        List<AABB> obstacles = new ArrayList<>();
        CollisionContext context = CollisionContext.of(this);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int bx = Mth.floor(Math.min(box.minX, box.minX + movement.x) - EPSILON); bx <= Mth.floor(Math.max(box.maxX, box.maxX + movement.x) + EPSILON); bx++) {
            for (int by = Mth.floor(Math.min(box.minY, box.minY + movement.y) - EPSILON); by <= Mth.floor(Math.max(box.maxY, box.maxY + movement.y) + EPSILON); by++) {
                for (int bz = Mth.floor(Math.min(box.minZ, box.minZ + movement.z) - EPSILON); bz <= Mth.floor(Math.max(box.maxZ, box.maxZ + movement.z) + EPSILON); bz++) {
                    BlockState state = level.getBlockState(pos.set(bx, by, bz));
                    if (state.isAir()) continue;
                    for (AABB shape : state.getCollisionShape(level, pos, context).toAabbs()) obstacles.add(shape.move(bx, by, bz));
                }
            }
        }
        double[] move = {movement.x, movement.y, movement.z};
        // Always y, x, z; Minecraft resolves z before x when the z movement is larger.
        for (int axis : new int[] {1, 0, 2}) {
            for (AABB obstacle : obstacles) move[axis] = clip(axis, box, obstacle, move[axis]);
            box = box.move(axis == 0 ? move[0] : 0.0, axis == 1 ? move[1] : 0.0, axis == 2 ? move[2] : 0.0);
        }
        return new Vec3(move[0], move[1], move[2]);
    }

    private static double clip(int axis, AABB box, AABB obstacle, double distance) {
        for (int other = 0; other < 3; other++) {
            if (other != axis && (max(obstacle, other) <= min(box, other) + EPSILON || min(obstacle, other) >= max(box, other) - EPSILON)) return distance;
        }
        if (distance > 0.0 && min(obstacle, axis) >= max(box, axis) - EPSILON) return Math.min(distance, min(obstacle, axis) - max(box, axis));
        if (distance < 0.0 && max(obstacle, axis) <= min(box, axis) + EPSILON) return Math.max(distance, max(obstacle, axis) - min(box, axis));
        return distance;
    }

    private static double min(AABB box, int axis) {
        return axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
    }

    private static double max(AABB box, int axis) {
        return axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
    }

    // Each block cell the box overlaps gets entityInside.
    private void checkInsideBlocks() {
        // Only the cells of the final box; Minecraft also visits those crossed along the movement.
        AABB box = getBoundingBox();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int bx = Mth.floor(box.minX + EPSILON); bx <= Mth.floor(box.maxX - EPSILON); bx++) {
            for (int by = Mth.floor(box.minY + EPSILON); by <= Mth.floor(box.maxY - EPSILON); by++) {
                for (int bz = Mth.floor(box.minZ + EPSILON); bz <= Mth.floor(box.maxZ - EPSILON); bz++) {
                    BlockState state = level.getBlockState(pos.set(bx, by, bz));
                    if (!state.isAir()) state.entityInside(level, pos.immutable(), this);
                }
            }
        }
    }
}
