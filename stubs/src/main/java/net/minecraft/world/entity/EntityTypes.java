// Stand-in for Minecraft 26.1 net.minecraft.world.entity.EntityTypes: the vanilla entity types this project spawns.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

public final class EntityTypes {
    public static final EntityType<Zombie> ZOMBIE = register("zombie", new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F));

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(name), type);
    }
}
