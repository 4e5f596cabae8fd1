// Stand-in for Minecraft 26.1 net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager: structure templates; the stand-in's structures need none.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
