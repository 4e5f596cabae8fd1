// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.state.properties.NoteBlockInstrument: the sound a note block plays over a block.
package net.minecraft.world.level.block.state.properties;

public enum NoteBlockInstrument {
    HARP, BASEDRUM
}
