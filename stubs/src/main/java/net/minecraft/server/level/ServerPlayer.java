// Stand-in for Minecraft 26.1 net.minecraft.server.level.ServerPlayer: the server side of a connected player.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.server.players.NameAndId;
import java.util.OptionalInt;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;
import java.util.Set;
import net.minecraft.world.entity.Relative;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;

/**
 * Server player that, where the real class sends packets over the network, runs client handlers
 * directly on the client's Minecraft instance through connection.toClient; messages, opened and
 * closed menus, world changes and game mode changes all reach the client that way.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    private @Nullable RespawnConfig respawnConfig;

    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {
    }


    public ServerPlayer(MinecraftServer server, ServerLevel level, NameAndId nameAndId) {
        super(level, nameAndId);
        this.server = server;
        gameMode.player = this;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    private int containerCounter;

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (connection != null) {
            int containerId = containerCounter;
            Component title = provider.getDisplayName();
            MenuType<?> type = menu.getType();
            connection.toClient(() -> Minecraft.getInstance().getConnection().handleOpenScreen(containerId, type, title));
            menu.setSynchronizer((synced, items, carried, data) ->
                    connection.toClient(() -> Minecraft.getInstance().getConnection().handleContainerContent(synced.containerId, items, data)));
        }
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void closeContainer() {
        int containerId = containerMenu.containerId;
        if (connection != null && containerMenu != inventoryMenu) connection.toClient(() -> Minecraft.getInstance().getConnection().handleContainerClose(containerId));
        containerMenu.removed(this);
        super.closeContainer();
    }

    // Play time counts up; an open menu that is no longer valid (its block gone or too far) closes.
    @Override
    public void tick() {
        super.tick();
        getStats().setValue(Stats.CUSTOM.get(Stats.PLAY_TIME), getStats().getValue(Stats.CUSTOM.get(Stats.PLAY_TIME)) + 1);
        if (!containerMenu.stillValid(this)) closeContainer();
        containerMenu.broadcastChanges();
    }

    // Operators get the default op level (4); everyone else level 0.
    public PermissionSet permissions() {
        // Any operator gets the same level here; the real server keeps a level for each operator
        // entry in the ops list and uses that.
        return new LevelBasedPermissionSet(server.getPlayerList().isOp(nameAndId()) ? PermissionLevel.OWNERS : PermissionLevel.ALL);
    }

    @Override
    public GameType gameMode() {
        return gameMode.getGameModeForPlayer();
    }

    // The client's player learns the new mode with the next client tick.
    public boolean setGameMode(GameType mode) {
        if (mode == gameMode.gameModeForPlayer) return false;
        gameMode.gameModeForPlayer = mode;
        getAbilities().instabuild = mode == GameType.CREATIVE;
        getAbilities().invulnerable = getAbilities().mayfly = mode == GameType.CREATIVE || mode == GameType.SPECTATOR;
        getAbilities().flying = mode == GameType.SPECTATOR || getAbilities().flying && getAbilities().mayfly;
        if (connection != null) connection.toClient(() -> {
            if (Minecraft.getInstance().player != null) Minecraft.getInstance().player.gameType = mode;
        });
        return true;
    }

    // Relative coordinates are not offered here: x, y, z and the rotation are absolute.
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relatives, float yRot, float xRot, boolean setCamera) {
        teleport(new TeleportTransition(level, new Vec3(x, y, z), Vec3.ZERO, yRot, xRot, false, false, relatives, entity -> {
        }));
        return true;
    }

    @Override
    public @Nullable Entity teleport(TeleportTransition transition) {
        ServerLevel origin = level();
        Entity moved = super.teleport(transition);
        if (level() != origin && connection != null) {
            ServerLevel target = level();
            Vec3 position = position();
            connection.toClient(() -> Minecraft.getInstance().getConnection().handleRespawn(target, position));
        }
        if (level() != origin) ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, level());
        return moved;
    }

    public @Nullable RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    public void setRespawnPosition(@Nullable RespawnConfig respawnConfig, boolean showMessage) {
        // showMessage is ignored here, while the real method tells the player that their respawn
        // point was set.
        this.respawnConfig = respawnConfig;
    }

    // A bed's use: the first ALLOW_SLEEPING problem refuses (shown above the hotbar), otherwise the player lies down.
    public Player.@Nullable BedSleepingProblem startSleepInBed(BlockPos pos) {
        Player.BedSleepingProblem problem = EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(this, pos);
        if (problem != null) {
            if (problem.message() != null) sendOverlayMessage(problem.message());
            return problem;
        }
        startSleeping(pos);
        return null;
    }

    // The world spawn spread over the respawn_radius game rule (same height).
    public BlockPos adjustSpawnLocation(ServerLevel level, BlockPos spawnPos) {
        int radius = server.getGameRules().get(GameRules.RESPAWN_RADIUS);
        if (radius <= 0) return spawnPos;
        return spawnPos.offset(getRandom().nextInt(2 * radius + 1) - radius, 0, getRandom().nextInt(2 * radius + 1) - radius);
    }

    // Without keepInventory the inventory falls at the body; then the living entity's death (AFTER_DEATH).
    @Override
    public void die(DamageSource source) {
        if (!server.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            // Every slot drops as it is; the real player's death also destroys items with Curse of
            // Vanishing instead of dropping them.
            for (int slot = 0; slot < getInventory().getContainerSize(); slot++) spawnAtLocation(level(), getInventory().getItem(slot));
            getInventory().clearContent();
        }
        super.die(source);
        if (connection != null && server.getGameRules().get(GameRules.IMMEDIATE_RESPAWN)) connection.toClient(() -> Minecraft.getInstance().player.respawn());
    }

    // The new player of a respawn takes over from the old one: everything when alive (End exit), else with keepInventory
    // the inventory and experience; attachments as Fabric copies them.
    public void restoreFrom(ServerPlayer old, boolean alive) {
        if (alive || server.getGameRules().get(GameRules.KEEP_INVENTORY)) {
            for (int slot = 0; slot < getInventory().getContainerSize(); slot++) getInventory().setItem(slot, old.getInventory().getItem(slot));
            getInventory().setSelectedSlot(old.getInventory().getSelectedSlot());
            experienceLevel = old.experienceLevel;
            totalExperience = old.totalExperience;
            experienceProgress = old.experienceProgress;
        }
        if (alive) {
            setHealth(old.getHealth());
            getFoodData().setFoodLevel(old.getFoodData().getFoodLevel());
            getFoodData().setSaturation(old.getFoodData().getSaturationLevel());
        }
        respawnConfig = old.respawnConfig;
        setGameMode(old.gameMode());
        AttachmentTarget.transfer(old, this, !alive);
    }

    public void sendOverlayMessage(Component message) {
        sendSystemMessage(message, true);
    }

    public ServerStatsCounter getStats() {
        return server.getPlayerList().getPlayerStats(this);
    }

    public PlayerAdvancements getAdvancements() {
        return server.getPlayerList().getPlayerAdvancements(this);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this);
    }

    @Override
    public void sendSystemMessage(Component message) {
        sendSystemMessage(message, false);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (connection != null) connection.toClient(() -> Minecraft.getInstance().getChatListener().handleSystemMessage(message, overlay));
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        sendSystemMessage(message, overlay);
    }
}
