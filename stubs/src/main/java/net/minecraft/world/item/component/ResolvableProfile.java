// Stand-in for Minecraft 26.1 net.minecraft.world.item.component.ResolvableProfile: a player profile (a skin's owner), here always resolved.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile profile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
