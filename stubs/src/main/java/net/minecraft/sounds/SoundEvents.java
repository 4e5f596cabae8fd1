// Stand-in for Minecraft 26.1 net.minecraft.sounds.SoundEvents: the vanilla sounds this project plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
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


    /**
     * This is a direct holder that is not bound to a registry entry, unlike the real constant,
     * which is a registered reference holder.
     */
    public static final Holder<SoundEvent> ITEM_BREAK = Holder.direct(register("entity.item.break"));
    public static final SoundEvent GENERIC_DRINK = register("entity.generic.drink");
    public static final SoundEvent SWEET_BERRY_BUSH_PICK_BERRIES = register("block.sweet_berry_bush.pick_berries");
    public static final SoundEvent ANVIL_DESTROY = register("block.anvil.destroy");
    public static final SoundEvent ARMOR_EQUIP_GENERIC = register("item.armor.equip_generic");
    public static final SoundEvent ARMOR_EQUIP_IRON = register("item.armor.equip_iron");
    public static final SoundEvent ARMOR_EQUIP_DIAMOND = register("item.armor.equip_diamond");
    public static final SoundEvent ARMOR_EQUIP_ELYTRA = register("item.armor.equip_elytra");
    public static final SoundEvent BRUSH_GRAVEL = register("item.brush.brushing.gravel");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        // The event is created but not put into the sound event registry, as the real register
        // does.
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
