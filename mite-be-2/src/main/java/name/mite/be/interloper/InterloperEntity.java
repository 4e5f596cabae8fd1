package name.mite.be.interloper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The interloper's body: no physics, no gravity, silent and invulnerable.
 * On the server it removes itself whenever {@link Interloper} does not track it.
 */
public class InterloperEntity extends Entity {
    /** Synced twitch value, 0 by default. */
    private static final EntityDataAccessor<Integer> DATA_TWITCH =
            SynchedEntityData.defineId(InterloperEntity.class, EntityDataSerializers.INT);

    public InterloperEntity(EntityType<? extends InterloperEntity> type, Level level) {
        super(type, level);
        // Movement ignores block collision.
        this.noPhysics = true;
        this.setNoGravity(true);
        this.setSilent(true);
        this.setInvulnerable(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Every accessor must be defined here with its default before get or set is used on it.
        builder.define(DATA_TWITCH, 0);
    }

    public int twitch() {
        return this.entityData.get(DATA_TWITCH);
    }

    public void setTwitch(int twitch) {
        // Only a server-side set is sent on to tracking clients.
        this.entityData.set(DATA_TWITCH, twitch);
    }

    // Takes no damage.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public void tick() {
        // super.tick() is not called, so none of the base entity's per-tick work runs here.
        this.setDeltaMovement(0, 0, 0); // Never drifts.
        // Removal runs only on the server; the discard then reaches clients, so their copies are
        // never checked against Interloper.
        if (!this.level().isClientSide()) {
            // Any body the Interloper doesn't track is stale; it removes itself.
            if (!Interloper.isTracked(this)) {
                this.discard();
            }
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        // No state beyond the base entity.
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {}

    // Not pickable, pushable or collidable; always rendered and never saved.
    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith(Entity entity) {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return true;
    }

    @Override
    public boolean shouldBeSaved() {
        // Since bodies are never written to chunks, a reloaded world starts without any.
        return false;
    }

    // Never shown burning.
    @Override
    public boolean isOnFire() {
        return false;
    }

}
