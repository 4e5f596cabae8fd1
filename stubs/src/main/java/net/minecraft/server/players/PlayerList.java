// Stand-in for Minecraft 26.1 net.minecraft.server.players.PlayerList: the online players and the operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.discard();
    }

    public void op(NameAndId player) {
        ops.add(player);
    }

    public void deop(NameAndId player) {
        ops.remove(player);
    }

    public boolean isOp(NameAndId player) {
        return ops.contains(player);
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        for (ServerPlayer player : List.copyOf(players)) player.sendSystemMessage(message, overlay);
    }
}
