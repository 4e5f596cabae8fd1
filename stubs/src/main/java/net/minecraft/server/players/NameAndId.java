// Stand-in for Minecraft 26.1 net.minecraft.server.players.NameAndId: a player's id and name.
package net.minecraft.server.players;

import java.util.UUID;

public record NameAndId(UUID id, String name) {
}
