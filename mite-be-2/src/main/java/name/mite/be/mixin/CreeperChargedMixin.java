/*
 * Exposes a setter that turns a creeper's charged flag on or off through the ChargedCreeperAccess
 * interface.
 */
package name.mite.be.mixin;

import name.mite.be.access.ChargedCreeperAccess;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

/**
 * Lets blood moon spawns make a creeper charged.
 */
@Mixin(Creeper.class)
public abstract class CreeperChargedMixin implements ChargedCreeperAccess {
    @Shadow
    @Final
    private static EntityDataAccessor<Boolean> DATA_IS_POWERED;

    /**
     * The flag is written into synced entity data, so clients see the charged state as well.
     */
    @Override
    public void mitebe2$setPowered(boolean powered) {
        ((Creeper) (Object) this).getEntityData().set(DATA_IS_POWERED, powered);
    }
}
