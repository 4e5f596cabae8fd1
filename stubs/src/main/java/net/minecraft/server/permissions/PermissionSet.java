// Stand-in for Minecraft 26.1 net.minecraft.server.permissions.PermissionSet: what a command source may do.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(Permission permission);
}
