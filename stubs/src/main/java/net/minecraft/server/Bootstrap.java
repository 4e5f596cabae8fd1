// Stand-in for Minecraft 26.1 net.minecraft.server.Bootstrap: fills the built-in registries with the vanilla entries before any mod starts.
package net.minecraft.server;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Object[] vanilla = {Blocks.AIR, Items.AIR, EntityTypes.ZOMBIE};
    }
}
