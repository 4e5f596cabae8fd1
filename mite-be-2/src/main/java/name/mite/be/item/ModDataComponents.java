/*
 * Registers five custom item data components when the class loads. Each is saved with the item
 * stack through a codec and sent to clients through a stream codec.
 */
package name.mite.be.item;

import com.mojang.serialization.Codec;

import name.mite.be.MiteBe2;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;

public final class ModDataComponents {
    /**
     * Integer components use VAR_INT on the network, which encodes small values in fewer bytes.
     * Codec.INT is the form saved with the item.
     */
    public static final DataComponentType<Integer> QUALITY = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("quality"), DataComponentType.<Integer>builder().persistent(Codec.INT)
            .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    /**
     * Boolean flags use matching BOOL codecs for saving and sync. The registered id under the mod
     * namespace is the key their stored data is read back by.
     */
    public static final DataComponentType<Boolean> HAMMER_AOE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("hammer_aoe"), DataComponentType.<Boolean>builder().persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<Boolean> FIRE_WARD = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("fire_ward"), DataComponentType.<Boolean>builder().persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL).build());
    public static final DataComponentType<Integer> MOON_BOOST = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("moon_boost"), DataComponentType.<Integer>builder().persistent(Codec.INT)
            .networkSynchronized(ByteBufCodecs.VAR_INT).build());
    public static final DataComponentType<Boolean> RADIATION_PROTECTION = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, MiteBe2.id("radiation_protection"), DataComponentType.<Boolean>builder().persistent(Codec.BOOL)
            .networkSynchronized(ByteBufCodecs.BOOL).build());

    private ModDataComponents() {
    }

    /**
     * The body is empty, but calling the method forces the class to initialize, and that runs
     * every Registry.register call above. It must therefore be called while the data component
     * registry still accepts registrations.
     */
    public static void initialize() {
    }
}
