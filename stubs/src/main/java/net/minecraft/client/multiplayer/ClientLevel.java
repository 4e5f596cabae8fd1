// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.ClientLevel: the client's view of a server level (same blocks, own entities, time, sounds and particles).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(serverLevel.dimension(), serverLevel);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
