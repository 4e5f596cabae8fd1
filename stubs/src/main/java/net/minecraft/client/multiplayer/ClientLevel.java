// Stand-in for Minecraft 26.1 net.minecraft.client.multiplayer.ClientLevel: the client's view of a server level (same blocks, own entities, time, sounds and particles).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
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

    // The blocks within 16 of the player show their ambient effects (particles and sounds are recorded).
    public void animateTick(int x, int y, int z) {
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos pos = block.getKey();
            if (Math.abs(pos.getX() - x) <= 16 && Math.abs(pos.getY() - y) <= 16 && Math.abs(pos.getZ() - z) <= 16) block.getValue().getBlock().animateTick(block.getValue(), this, pos, getRandom());
        }
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
