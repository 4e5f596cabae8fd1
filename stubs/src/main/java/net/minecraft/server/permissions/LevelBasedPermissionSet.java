// Stand-in for Minecraft 26.1 net.minecraft.server.permissions.LevelBasedPermissionSet: permissions from an operator level.
package net.minecraft.server.permissions;

public record LevelBasedPermissionSet(PermissionLevel level) implements PermissionSet {
    @Override
    public boolean hasPermission(Permission permission) {
        return permission instanceof Permission.HasCommandLevel required && level.isEqualOrHigherThan(required.level());
    }
}
