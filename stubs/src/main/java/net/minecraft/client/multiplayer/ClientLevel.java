// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.ClientLevel: the client's view of a server level (same blocks, own entities, time, sounds and particles).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(serverLevel.dimension(), serverLevel);
        this.serverLevel = serverLevel;
    }

    @Override
    public long getOverworldClockTime() {
        return serverLevel.getOverworldClockTime();
    }

    @Override
    public boolean isRaining() {
        return serverLevel.isRaining();
    }

    public int tintCacheClears;
    public final List<int[]> dirtySectionRanges = new ArrayList<>();

    // Foliage, grass and water colours are worked out again (counted: nothing is drawn).
    public void clearTintCaches() {
        tintCacheClears++;
    }

    // These sections are built again (recorded: nothing is drawn).
    public void setSectionRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        dirtySectionRanges.add(new int[] {minX, minY, minZ, maxX, maxY, maxZ});
    }

    public @Nullable Entity getEntity(int id) {
        for (Entity entity : getAllEntities()) if (entity.getId() == id) return entity;
        return null;
    }

    public int getMinSectionY() {
        return SectionPos.blockToSectionCoord(getMinY());
    }

    public int getMaxSectionY() {
        return SectionPos.blockToSectionCoord(getMaxY());
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
