/*
 * At the end of every client tick, compares whether the client's level is the Unknown dimension
 * with whether MUSIC is playing. On entry it stops the current track and starts MUSIC, and on
 * leaving it stops it, so each transition acts once and steady states do nothing.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.dimension.UnknownDimension;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.sounds.MusicInfo;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.core.Holder;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;

/** Keeps the mod's own track playing, in place of the vanilla music, while the player is in the Unknown. */
public final class UnknownDimensionMusic {
    public static final SoundEvent SOUND = SoundEvent.createVariableRangeEvent(MiteBe2.id("music.unknown"));
    /**
     * The two numbers are the minimum and maximum delay between plays, in ticks, and true lets
     * this music replace what is playing.
     */
    public static final Music MUSIC = new Music(Holder.direct(SOUND), 20, 600, true);

    private UnknownDimensionMusic() {}

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            MusicManager music = client.getMusicManager();
            boolean inside = client.level != null && UnknownDimension.LEVEL.equals(client.level.dimension());
            boolean playing = music.isPlayingMusic(MUSIC);
            if (inside && !playing) {
                // Stopping first clears whatever track is on, so the new track starts at once
                // instead of waiting for the old one to end.
                music.stopPlaying();
                music.startPlaying(new MusicInfo(MUSIC));
            } else if (!inside && playing) {
                music.stopPlaying();
            }
        });
    }
}
