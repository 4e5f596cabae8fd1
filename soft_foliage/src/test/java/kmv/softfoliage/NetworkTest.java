/*
 * Sends policy requests and snapshots between the client and server and checks the server's
 * answers and the client's state. On join the client adopts the snapshot without a message, and a
 * client without the mod is kicked. An apply answers as applied, stale, invalid or not saved, and
 * only the owner or an operator may edit. The client also refuses an invalid snapshot. send posts
 * an apply request, runs one tick, and returns the messages the client received.
 */
package kmv.softfoliage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import kmv.softfoliage.network.PolicyApplyRequestPayload;
import kmv.softfoliage.network.PolicySnapshotPayload;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Boot;

import org.junit.jupiter.api.Test;

class NetworkTest {
    /**
     * 90 support ticks differs from the default 70, so applying it is visible in the policy and
     * the saved file.
     */
    private static final SoftFoliagePolicy.SoftPlatforms SLOW_PLATFORMS =
            new SoftFoliagePolicy.SoftPlatforms(SoftFoliagePolicy.SoftPlatformBehavior.ALWAYS, 90, 40, true);

    @Test
    void joinAdoptsTheSnapshotSilentlyAndKicksAClientWithoutTheMod() {
        Game.start();
        assertTrue(SoftFoliagePolicyManager.hasRemoteSnapshot());
        assertTrue(SoftFoliagePolicyManager.editable());

        // Reconnecting without the mod must kick the player, show the message, and drop the
        // client's snapshot.
        Boot.reconnect(false);
        assertEquals(List.of("Soft Foliage is required on both the server and client."), Boot.output());
        assertNull(Boot.client().player);
        assertFalse(SoftFoliagePolicyManager.hasRemoteSnapshot());

        Boot.reconnect(true);
        Boot.tick(1);
        // A normal rejoin adopts the snapshot without any message.
        assertEquals(List.of(), Boot.output());
        assertTrue(SoftFoliagePolicyManager.hasRemoteSnapshot());
    }

    @Test
    void applyAnswersAppliedStaleInvalidAndSaveFailed() throws Exception {
        Game.start();
        long revision = SoftFoliagePolicyManager.clientRevision();
        assertEquals(List.of("Soft Foliage settings applied by the server."), send(revision, Game.policy(SLOW_PLATFORMS)));
        assertEquals(Game.policy(SLOW_PLATFORMS), SoftFoliagePolicyManager.current());
        // A successful apply raises the client's revision by exactly one.
        assertEquals(revision + 1, SoftFoliagePolicyManager.clientRevision());
        assertTrue(Files.readString(Game.CONFIG).contains("\"normalSupportTicks\": 90"));

        // Reusing the old revision, which is now one behind, is refused as stale.
        assertEquals(List.of("Soft Foliage settings changed while you were editing. Reopen the screen and try again."),
                send(revision, Game.policy()));
        SoftFoliagePolicy.SoftPlatforms tooShort = new SoftFoliagePolicy.SoftPlatforms(SoftFoliagePolicy.SoftPlatformBehavior.ALWAYS, 5, 40, true);
        assertEquals(List.of("The server rejected invalid Soft Foliage settings."),
                send(SoftFoliagePolicyManager.clientRevision(), Game.policy(tooShort)));

        // A directory at the temporary file's path makes the save fail. The test then checks that
        // the earlier policy is still in force.
        Path blocker = Files.createDirectories(Game.CONFIG.resolveSibling("soft_foliage.json.tmp"));
        assertEquals(List.of("The server could not save Soft Foliage settings; nothing changed."),
                send(SoftFoliagePolicyManager.clientRevision(), Game.policy()));
        Files.delete(blocker);
        assertEquals(Game.policy(SLOW_PLATFORMS), SoftFoliagePolicyManager.current());
    }

    @Test
    void onlyTheOwnerOrAnOperatorMayEdit() {
        Game.start();
        // With no singleplayer owner and no operator rights, the request is refused and editing is
        // turned off.
        Boot.server().setSingleplayerProfile(null);
        assertEquals(List.of("You do not have permission to edit Soft Foliage settings."),
                send(SoftFoliagePolicyManager.clientRevision(), Game.policy(SLOW_PLATFORMS)));
        assertFalse(SoftFoliagePolicyManager.editable());

        Boot.server().getPlayerList().op(Boot.player().nameAndId());
        assertEquals(List.of("Soft Foliage settings applied by the server."),
                send(SoftFoliagePolicyManager.clientRevision(), Game.policy()));
        assertTrue(SoftFoliagePolicyManager.editable());
        Boot.server().getPlayerList().deop(Boot.player().nameAndId());
        // Operator rights and the owner profile are restored for the tests that follow in the same
        // JVM.
        Boot.server().setSingleplayerProfile(Boot.PROFILE);
    }

    @Test
    void clientRejectsAnInvalidSnapshot() {
        Game.start();
        long revision = SoftFoliagePolicyManager.clientRevision();
        // A null platform behaviour makes the snapshot invalid.
        SoftFoliagePolicy invalid = Game.policy(new SoftFoliagePolicy.SoftPlatforms(null, 70, 40, true));
        // The server sends the bad snapshot straight to the player with revision 99. The client
        // must refuse it and keep its old revision.
        ServerPlayNetworking.send(Boot.player(), new PolicySnapshotPayload(invalid, 99, true, PolicySnapshotPayload.Status.APPLIED));
        Boot.tick(1);
        assertEquals(List.of("Soft Foliage rejected an invalid policy snapshot."), Boot.output());
        assertEquals(revision, SoftFoliagePolicyManager.clientRevision());
    }

    private static List<String> send(long revision, SoftFoliagePolicy policy) {
        ClientPlayNetworking.send(new PolicyApplyRequestPayload(revision, policy));
        Boot.tick(1);
        return Boot.output();
    }
}
