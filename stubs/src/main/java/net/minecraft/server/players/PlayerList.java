// Stand-in for Minecraft 26.1 net.minecraft.server.players.PlayerList: the online players and the operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import org.jspecify.annotations.Nullable;
import net.minecraft.stats.ServerStatsCounter;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Map<UUID, ServerStatsCounter> stats = new HashMap<>();
    private final Map<UUID, ServerPlayer> left = new HashMap<>();

    // In chunks; the integrated server's default.
    public int getViewDistance() {
        return 10;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    // A player joining again gets back what was saved when they left (persistent attachments).
    public void placeNewPlayer(ServerPlayer player) {
        ServerPlayer saved = left.remove(player.getUUID());
        if (saved != null) AttachmentTarget.restorePersistent(saved, player);
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer player : players) if (player.getUUID().equals(id)) return player;
        return null;
    }

    // A new player replaces the dead one (or the one leaving the End): at their respawn point, else at the adjusted world
    // spawn; restoreFrom copies what carries over, then AFTER_RESPAWN.
    public ServerPlayer respawn(ServerPlayer player, boolean alive) {
        MinecraftServer server = player.level().getServer();
        ServerPlayer.RespawnConfig config = player.getRespawnConfig();
        ServerLevel level = config == null ? null : server.getLevel(config.respawnData().dimension());
        BlockPos pos;
        if (level != null) {
            pos = config.respawnData().pos();
        } else {
            level = server.overworld();
            pos = player.adjustSpawnLocation(level, level.getRespawnData().pos());
        }
        ServerPlayer fresh = new ServerPlayer(server, level, player.nameAndId());
        fresh.restoreFrom(player, alive);
        fresh.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        fresh.connection = player.connection;
        if (fresh.connection != null) fresh.connection.player = fresh;
        players.set(players.indexOf(player), fresh);
        player.discard();
        level.addFreshEntity(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, fresh, alive);
        return fresh;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        left.put(player.getUUID(), player);
        player.discard();
    }

    // Kept per player for the server's life, like advancements.
    public ServerStatsCounter getPlayerStats(ServerPlayer player) {
        return stats.computeIfAbsent(player.getUUID(), id -> new ServerStatsCounter());
    }

    // Kept per player for the server's life, so a rejoin keeps its progress.
    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.getUUID(), id -> new PlayerAdvancements());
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
