// Stand-in for Minecraft 26.1 net.minecraft.client.sounds.MusicInfo: a track to play and its volume.
package net.minecraft.client.sounds;

import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

public record MusicInfo(@Nullable Music music, float volume) {
    public MusicInfo(@Nullable Music music) {
        this(music, 1.0F);
    }
}
