// Stand-in for Minecraft 26.1 net.minecraft.client.sounds.MusicManager: which track is playing (nothing is heard).
package net.minecraft.client.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.Music;
import org.jspecify.annotations.Nullable;

public class MusicManager {
    private @Nullable Identifier currentMusic;

    public void startPlaying(MusicInfo info) {
        // Only records the track's id, while Minecraft actually starts the sound.
        if (info.music() != null) currentMusic = info.music().sound().value().location();
    }

    public void stopPlaying() {
        currentMusic = null;
    }

    public boolean isPlayingMusic(Music music) {
        return currentMusic != null && currentMusic.equals(music.sound().value().location());
    }

    public @Nullable Identifier currentMusic() {
        return currentMusic;
    }
}
