// Stand-in for Minecraft 26.1 net.minecraft.server.permissions.Permission: something a player may be allowed.
package net.minecraft.server.permissions;

public interface Permission {
    record HasCommandLevel(PermissionLevel level) implements Permission {
    }
}
