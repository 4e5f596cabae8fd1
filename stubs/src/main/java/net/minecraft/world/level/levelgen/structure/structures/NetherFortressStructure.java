// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.structures.NetherFortressStructure: a small fortress, a castle entrance and a corridor, between y 48 and 70.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class NetherFortressStructure extends Structure {
    @Override
    protected List<StructurePiece> createPieces(RandomSource random, ChunkPos pos) {
        // Always just two fixed pieces; Minecraft grows a random fortress outward from the
        // entrance.
        int x = pos.getMinBlockX() + 2;
        int y = 48 + random.nextInt(23);
        int z = pos.getMinBlockZ() + 2;
        return List.of(new NetherFortressPieces.CastleEntrance(x, y, z), new NetherFortressPieces.CastleSmallCorridorLeftTurnPiece(x + 13, y, z + 4));
    }
}
