// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.BuiltinStructures: the vanilla structure keys this project names.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class BuiltinStructures {
    public static final ResourceKey<Structure> FORTRESS = ResourceKey.create(Registries.STRUCTURE, Identifier.withDefaultNamespace("fortress"));

    private BuiltinStructures() {
    }
}
