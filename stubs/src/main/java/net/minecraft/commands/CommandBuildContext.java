// Stand-in for Minecraft 26.1 net.minecraft.commands.CommandBuildContext: handed to command registration (no lookups yet).
package net.minecraft.commands;

public interface CommandBuildContext {
}
