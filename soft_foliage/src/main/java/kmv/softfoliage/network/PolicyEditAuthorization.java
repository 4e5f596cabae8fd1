/*
 * Allows policy edits by the owner of an integrated server or by any player with the gamemaster
 * command permission.
 */
package kmv.softfoliage.network;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

final class PolicyEditAuthorization {
    private PolicyEditAuthorization() {
    }

    static boolean mayEdit(ServerPlayer player, MinecraftServer server) {
        return mayEdit(
                server.isSingleplayerOwner(player.nameAndId()),
                player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER)
        );
    }

    /**
     * Pure boolean form that can be checked without a server or player.
     */
    static boolean mayEdit(boolean integratedOwner, boolean gameMaster) {
        return integratedOwner || gameMaster;
    }
}
