// Stand-in for Minecraft 26.1 net.minecraft.world.entity.Entity: position, box, motion with block collision, falling, riding.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import org.jspecify.annotations.Nullable;

public abstract class Entity {
    private static final double EPSILON = 1.0E-7;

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
    private boolean shiftKeyDown;
    private boolean removed;
    private @Nullable Portal portal;
    private @Nullable BlockPos portalEntrancePos;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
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
        Portal entered = portal;
        portal = null;
        if (entered == null || !(level instanceof ServerLevel serverLevel)) return;
        TeleportTransition transition = entered.getPortalDestination(serverLevel, this, portalEntrancePos);
        if (transition != null) teleport(transition);
    }

    public @Nullable Entity teleport(TeleportTransition transition) {
        if (transition.newLevel() != level) {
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
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public void tick() {
        baseTick();
    }

    public void baseTick() {
        handlePortal();
        xo = x;

        yo = y;
        zo = z;
        tickCount++;
    }

    public void rideTick() {
        setDeltaMovement(Vec3.ZERO);
        tick();
        if (vehicle != null) setPos(vehicle.getX(), vehicle.getY() + vehicle.getBbHeight(), vehicle.getZ());
    }

    public boolean startRiding(Entity vehicle) {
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
