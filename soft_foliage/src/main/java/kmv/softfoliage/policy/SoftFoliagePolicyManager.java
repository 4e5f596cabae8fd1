/*
 * Holds the process-wide active policy and its revision state in static fields. On the server,
 * initializeLocal installs the baseline policy and persister, and applyServer swaps in a new
 * policy only after a revision check and a successful save. On a client, beginRemoteConnection,
 * acceptRemote and disconnectRemote switch the active policy between the local policy and a
 * snapshot received from the server. Every mutator and revision getter is synchronized on the
 * class, while current() reads the atomic reference without taking the lock.
 */
package kmv.softfoliage.policy;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SoftFoliagePolicyManager {
    /**
     * Always holds either localPolicy or the last accepted remote snapshot.
     */
    private static final AtomicReference<SoftFoliagePolicy> ACTIVE = new AtomicReference<>(SoftFoliagePolicy.defaults());
    private static SoftFoliagePolicy localPolicy = SoftFoliagePolicy.defaults();
    /**
     * This default persister rejects every save, so applyServer returns SAVE_FAILED until
     * initializeLocal installs a real one.
     */
    private static PolicyPersister persister = policy -> false;
    private static long serverRevision;
    private static long clientRevision;
    private static boolean clientEditable;
    private static boolean clientRemoteSnapshot;

    private SoftFoliagePolicyManager() {
    }

    public static SoftFoliagePolicy current() {
        return ACTIVE.get();
    }

    public static synchronized long serverRevision() {
        return serverRevision;
    }

    public static synchronized long clientRevision() {
        return clientRevision;
    }

    public static synchronized boolean editable() {
        return clientEditable;
    }

    public static synchronized boolean hasRemoteSnapshot() {
        return clientRemoteSnapshot;
    }

    public static synchronized void initializeLocal(SoftFoliagePolicy policy, PolicyPersister newPersister) {
        // Validation runs before any assignment, so an invalid policy throws and leaves the active
        // policy unchanged.
        requireValid(policy);
        localPolicy = policy;
        ACTIVE.set(policy);
        persister = Objects.requireNonNull(newPersister, "newPersister");
        serverRevision = 0;
        clientRevision = 0;
        clientEditable = false;
        clientRemoteSnapshot = false;
    }

    public static synchronized void beginRemoteConnection() {
        // serverRevision is left as it is; only client-side state is reset.
        ACTIVE.set(localPolicy);
        clientRevision = 0;
        clientEditable = false;
        clientRemoteSnapshot = false;
    }

    public static synchronized void acceptRemote(SoftFoliagePolicy remotePolicy, long revision, boolean editable) {
        requireValid(remotePolicy);
        ACTIVE.set(remotePolicy);
        // Negative revisions clamp to zero; for example, -5 is stored as 0.
        clientRevision = Math.max(0, revision);
        clientEditable = editable;
        clientRemoteSnapshot = true;
    }

    public static synchronized void disconnectRemote() {
        ACTIVE.set(localPolicy);
        clientRevision = 0;
        clientEditable = false;
        clientRemoteSnapshot = false;
    }

    /**
     * The checks run in order: validity, then revision, then save, and nothing changes unless all
     * three pass. With serverRevision at 3, a call expecting 3 saves, publishes and moves the
     * revision to 4; a second caller that still expects 3 then gets STALE.
     */
    public static synchronized ApplyResult applyServer(long expectedRevision, SoftFoliagePolicy candidate) {
        if (candidate == null || !candidate.isValid()) {
            return ApplyResult.INVALID;
        }
        if (expectedRevision != serverRevision) {
            return ApplyResult.STALE;
        }
        if (!persister.save(candidate)) {
            return ApplyResult.SAVE_FAILED;
        }

        // localPolicy is updated as well, so a later disconnectRemote or beginRemoteConnection
        // falls back to the saved policy instead of the older one.
        localPolicy = candidate;
        ACTIVE.set(candidate);
        serverRevision++;
        return ApplyResult.APPLIED;
    }

    private static void requireValid(SoftFoliagePolicy policy) {
        if (policy == null || !policy.isValid()) {
            throw new IllegalArgumentException("Soft Foliage policy must be fully validated");
        }
    }

    @FunctionalInterface
    public interface PolicyPersister {
        boolean save(SoftFoliagePolicy policy);
    }

    public enum ApplyResult {
        APPLIED,
        STALE,
        INVALID,
        SAVE_FAILED
    }
}
