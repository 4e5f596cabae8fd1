// Stand-in for Minecraft 26.1 net.minecraft.world.level.storage.loot.predicates.LocationCheck: tests the roll's level and origin against a location predicate.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.advancements.predicates.LocationPredicate;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public record LocationCheck(LocationPredicate predicate) implements LootItemCondition {
    public static LootItemCondition.Builder checkLocation(LocationPredicate.Builder predicate) {
        return () -> new LocationCheck(predicate.build());
    }

    @Override
    public boolean test(LootParams params) {
        // Unlike the game's check, this stub has no block offset and always tests the origin
        // itself.
        Vec3 origin = params.getParameter(LootContextParams.ORIGIN);
        return origin != null && predicate.matches(params.getLevel(), origin.x, origin.y, origin.z);
    }
}
