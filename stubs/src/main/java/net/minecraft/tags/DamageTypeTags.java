// Stand-in for Minecraft 26.1 net.minecraft.tags.DamageTypeTags: the vanilla damage type tags this project names, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_PROJECTILE = tag("is_projectile", "arrow", "trident", "mob_projectile", "fireball", "wither_skull", "thrown");
    public static final TagKey<DamageType> IS_EXPLOSION = tag("is_explosion", "explosion", "player_explosion", "fireworks");

    private DamageTypeTags() {
    }

    private static TagKey<DamageType> tag(String name, String... ids) {
        return TagKey.builtIn(TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)), ids);
    }
}
