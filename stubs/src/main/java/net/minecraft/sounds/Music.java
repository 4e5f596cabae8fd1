// Stand-in for Minecraft 26.1 net.minecraft.sounds.Music: a music track with the delays between plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public record Music(Holder<SoundEvent> sound, int minDelay, int maxDelay, boolean replaceCurrentMusic) {
}
