/*
 * Checks the timed sequence that plays while a player stays in the unknown dimension: its silence,
 * its chat lines, the blocks it clears and the void dust it leaves owed. enter resets the
 * overworld's concluded flag and the player's attachments, places stone markers and moves the
 * player in from the overworld. tick then advances the server and gathers what was said. The first
 * test expects silence, a join line, a fifteen-line poem, then the wipe and void dust. The second
 * expects that leaving restarts the count and that a concluded save wipes without speaking.
 */
package name.mite.be.dimension;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class UnknownSequenceTest {
    /**
     * FLOOR is the block under the entry point (0.5, 64, 0.5). The test expects the wipe to clear
     * FLOOR and NEAR but to leave FAR as stone.
     */
    static final BlockPos FLOOR = new BlockPos(0, 63, 0), NEAR = new BlockPos(100, 10, 100), FAR = new BlockPos(200, 10, 0);

    static ServerLevel unknown() {
        return Boot.server().getLevel(UnknownDimension.LEVEL);
    }

    // Blocks in three chunks of the unknown dimension; the player comes from the overworld on the floor of a save that has or has not concluded.
    static ServerPlayer enter(boolean concluded) {
        ServerPlayer player = TestBoot.player();
        // Starting in the overworld and ticking there makes the final teleport a real change of
        // dimension into the unknown level.
        player.teleportTo(Boot.server().overworld(), 0.5, 64, 0.5, Set.of(), 0, 0, false);
        Boot.tick(5);
        Boot.server().overworld().setAttached(ModAttachments.UNKNOWN_CONCLUDED, concluded);
        // Presetting both attachments gives a known start, so the later change of
        // PENDING_VOID_DUST from false to true can be asserted.
        player.setAttached(ModAttachments.PENDING_VOID_DUST, false);
        player.setAttached(ModAttachments.WELCOME_FEED_GRANTED, true);
        // Flag 3 makes setBlock notify neighbours and send the change to clients.
        for (BlockPos pos : List.of(FLOOR, NEAR, FAR)) unknown().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        player.teleportTo(unknown(), 0.5, 64, 0.5, Set.of(), 0, 0, false);
        // Drains output already queued, so messages from the teleports do not show up in the first
        // tick() result.
        Boot.output();
        return player;
    }

    /**
     * Drains output after every single tick and appends it, so the list holds every line said
     * during the n ticks, in order.
     */
    static List<String> tick(int n) {
        List<String> said = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Boot.tick(1);
            said.addAll(Boot.output());
        }
        return said;
    }

    @Test
    void aLongStayBringsThePoemThenTheWipeAndVoidDustAfterDeath() {
        ServerPlayer player = enter(false);
        // The count must stay silent for exactly TRIGGER_TICKS ticks and speak on the very next
        // one.
        assertEquals(List.of(), tick(UnknownSequence.TRIGGER_TICKS));
        assertEquals(List.of("null has joined the game"), tick(1));
        // 200 + 11 * 120 + 80 = 1600 ticks. The test expects 15 lines: poem lines at indices 0 to
        // 11, then two blank lines and a credit line.
        List<String> poem = tick(200 + 11 * 120 + 80);
        assertEquals(15, poem.size());
        assertEquals("What is Hope? A smiling rainbow", poem.get(0));
        assertEquals("      One small grave is what he gets.", poem.get(11));
        assertEquals(List.of("", "", "- NO SUCH PLACE by ExampleAuthor"), poem.subList(12, 15));
        // The concluded flag is still unset when the poem ends and must be set within the next 45
        // ticks.
        assertFalse(Boot.server().overworld().getAttachedOrElse(ModAttachments.UNKNOWN_CONCLUDED, false));
        tick(45);
        assertTrue(Boot.server().overworld().getAttachedOrElse(ModAttachments.UNKNOWN_CONCLUDED, false));
        assertTrue(player.getAttachedOrElse(ModAttachments.PENDING_VOID_DUST, false));
        assertTrue(unknown().getBlockState(FLOOR).isAir() && unknown().getBlockState(NEAR).isAir());
        assertTrue(unknown().getBlockState(FAR).is(Blocks.STONE));
        // 1000 magic damage kills the player, and the respawn is expected to pay out 16 void dust.
        player.hurtServer(player.level(), player.damageSources().magic(), 1000);
        Boot.server().getPlayerList().respawn(player, false);
        assertEquals(16, TestBoot.count(ModItems.VOID_DUST));
    }

    @Test
    void leavingRestartsTheCountAndAConcludedSaveWipesWithoutThePoem() {
        enter(true);
        // 9000 ticks of staying before re-entry. Calling enter again moves the player out and
        // back, so the count has to start over.
        tick(9000);
        ServerPlayer player = enter(true);
        assertEquals(List.of(), tick(UnknownSequence.TRIGGER_TICKS));
        assertFalse(player.getAttachedOrElse(ModAttachments.PENDING_VOID_DUST, false));
        // In a concluded save the trigger tick sets the pending dust but adds no chat line.
        assertEquals(List.of(), tick(1));
        assertTrue(player.getAttachedOrElse(ModAttachments.PENDING_VOID_DUST, false));
        tick(5);
        assertTrue(unknown().getBlockState(FLOOR).isAir());
    }
}
