// Stand-in for Minecraft 26.1 net.minecraft.sounds.SoundEvents: the vanilla sounds this project plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent BAMBOO_STEP = register("block.bamboo.step");
    public static final SoundEvent BAMBOO_HIT = register("block.bamboo.hit");
    public static final SoundEvent AZALEA_STEP = register("block.azalea.step");
    public static final SoundEvent AZALEA_HIT = register("block.azalea.hit");
    public static final SoundEvent GRASS_STEP = register("block.grass.step");
    public static final SoundEvent GRASS_HIT = register("block.grass.hit");
    public static final SoundEvent FLINTANDSTEEL_USE = register("item.flintandsteel.use");
    public static final SoundEvent GLASS_BREAK = register("block.glass.break");


    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
