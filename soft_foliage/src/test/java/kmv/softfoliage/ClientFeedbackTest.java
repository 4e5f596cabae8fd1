/*
 * Checks what the client sees and hears around foliage: leaves scale motion by 0.67 except for
 * spectators, and walking through leaves sheds oak-leaf particles. It also checks that a leaves
 * platform plays rising warning sounds and one rustle when it gives way, each under the Movement
 * and Feedback flags. Each case uses its own x column and starts from cleared particle and sound
 * lists on the client level.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import kmv.softfoliage.policy.SoftFoliagePolicy;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientFeedbackTest {
    /**
     * All three feedback flags are off.
     */
    private static final SoftFoliagePolicy.Feedback QUIET = new SoftFoliagePolicy.Feedback(false, false, false);

    private static ClientLevel level() {
        return Boot.client().level;
    }

    // The player stands inside two leaves on a stone path; the client's records start empty.
    private static void inLeaves(int x) {
        Game.floor(x);
        Game.set(x, 64, 0, Blocks.OAK_LEAVES);
        Game.set(x, 65, 0, Blocks.OAK_LEAVES);
        Game.place(x + 0.5, 64.0, 0.2);
        level().particles.clear();
        level().sounds.clear();
    }

    private static Vec3 clientMotionAfterOneStep(int x) {
        inLeaves(x);
        // The client player's motion is set directly and one tick is run, so the returned motion
        // shows a single step's slowdown.
        Boot.client().player.setDeltaMovement(0.0, 0.0, 0.2);
        Boot.tick(1);
        return Boot.client().player.getDeltaMovement();
    }

    @Test
    void movingThroughLeavesIsSlowedUnlessTurnedOff() {
        Game.start();
        Game.apply(new SoftFoliagePolicy.Movement(false));
        Vec3 free = clientMotionAfterOneStep(10);
        Game.apply();
        Vec3 slowed = clientMotionAfterOneStep(11);
        // Both the horizontal and vertical components must be scaled by the same 0.67.
        assertEquals(free.z * 0.67, slowed.z, 1.0E-9);
        assertEquals(free.y * 0.67, slowed.y, 1.0E-9);
    }

    @Test
    void spectatorsAreNotSlowedByLeaves() {
        Game.start();
        Game.apply();
        Vec3 slowed = clientMotionAfterOneStep(12);
        Boot.player().setGameMode(GameType.SPECTATOR);
        Vec3 spectating = clientMotionAfterOneStep(13);
        // Survival is restored so that later tests in the same JVM start from a normal player.
        Boot.player().setGameMode(GameType.SURVIVAL);
        assertEquals(slowed.z / 0.67, spectating.z, 1.0E-9);
    }

    @Test
    void movingThroughLeavesShedsLeafParticlesUnlessTurnedOff() {
        Game.start();
        Game.apply();
        inLeaves(20);
        Game.walk(0.2, 2);
        // Two ticks of walking through leaves must shed exactly five particles.
        assertEquals(5, level().particles.size());
        // Each recorded particle is a BlockParticleOption, and every one must carry the oak leaves
        // state.
        assertTrue(level().particles.stream().allMatch(p -> ((BlockParticleOption) p).getState().is(Blocks.OAK_LEAVES)));

        Game.apply(QUIET);
        inLeaves(21);
        Game.walk(0.2, 2);
        assertEquals(0, level().particles.size());
    }

    // Stands on one leaves block until it gives way; returns the sounds the client played.
    private static List<Level.PlayedSound> standUntilGiveWay(int x) {
        Game.set(x, 63, 0, Blocks.OAK_LEAVES);
        // Stone three blocks below catches the player once the leaves give way.
        Game.set(x, 60, 0, Blocks.STONE);
        Game.place(x + 0.5, 64.0, 0.5);
        level().sounds.clear();
        // 75 ticks outlasts the default hold of 70 standing support ticks.
        Boot.tick(75);
        return level().sounds;
    }

    @Test
    void platformWarnsAtTwentyTenAndFiveTicksLeft() {
        Game.start();
        Game.apply();
        List<Float> pitches = standUntilGiveWay(30).stream().filter(s -> s.sound() == SoundEvents.GRASS_HIT).map(Level.PlayedSound::pitch).toList();
        // Three warnings are expected, with pitch rising 0.96, 1.08, 1.20 as fewer ticks remain.
        assertEquals(List.of(0.96F, 1.08F, 1.20F), pitches);
        Game.apply(new SoftFoliagePolicy.Feedback(true, true, false));
        // With only the third feedback flag off, no GRASS_HIT warnings are played.
        assertTrue(standUntilGiveWay(31).stream().noneMatch(s -> s.sound() == SoundEvents.GRASS_HIT));
    }

    @Test
    void platformRustlesWhenItGivesWay() {
        Game.start();
        Game.apply();
        List<Level.PlayedSound> steps = standUntilGiveWay(40).stream().filter(s -> s.sound() == SoundEvents.GRASS_STEP).toList();
        assertEquals(1, steps.size());
        // The give-way rustle is a single GRASS_STEP at volume 0.20.
        assertEquals(0.20F, steps.get(0).volume());
        Game.apply(QUIET);
        assertEquals(List.of(), standUntilGiveWay(41));
    }
}
