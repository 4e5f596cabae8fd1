/*
 * Moves the shared player between the overworld and the Unknown dimension and checks the client's
 * music manager after each move. goTo teleports to 0.5, 64, 0.5 in the given level and runs one
 * tick so the client has seen the change.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.dimension.UnknownDimension;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class UnknownDimensionMusicTest {
    private static void goTo(ServerLevel level) {
        TestBoot.player().teleportTo(level, 0.5, 64.0, 0.5, Set.of(), 0.0F, 0.0F, false);
        Boot.tick(1);
    }

    @Test
    void theUnknownPlaysItsOwnTrackOnlyWhileThePlayerIsInside() {
        ServerPlayer player = TestBoot.player();
        MusicManager music = Boot.client().getMusicManager();
        goTo(Boot.server().overworld());
        assertFalse(music.isPlayingMusic(UnknownDimensionMusic.MUSIC));
        goTo(Boot.server().getLevel(UnknownDimension.LEVEL));
        assertTrue(music.isPlayingMusic(UnknownDimensionMusic.MUSIC));
        goTo(Boot.server().overworld());
        // Leaving stops the track at once: no music is current at all, not just a different track.
        assertNull(music.currentMusic());
    }
}
