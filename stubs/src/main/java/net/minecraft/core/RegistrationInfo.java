// Stand-in for Minecraft 26.1 net.minecraft.core.RegistrationInfo: where a registry entry came from (only built-in here).
package net.minecraft.core;

public record RegistrationInfo(String source) {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo("built-in");
}
