// Stand-in for Minecraft 26.1 net.minecraft.server.permissions.Permissions: the permissions this project checks.
package net.minecraft.server.permissions;

public final class Permissions {
    public static final Permission COMMANDS_GAMEMASTER = new Permission.HasCommandLevel(PermissionLevel.GAMEMASTERS);

    private Permissions() {
    }
}
