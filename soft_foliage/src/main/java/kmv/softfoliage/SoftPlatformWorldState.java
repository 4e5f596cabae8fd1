/*
 * Tracks a tick-driven lifecycle for each contact in one world, moving from FRESH to ACTIVE to
 * RECOVERING and back to FRESH. A contact with no entry is FRESH. Activation creates an entry with
 * a support deadline. Players holding the contact keep it ACTIVE past that deadline. Once it is
 * unheld and expired, it recovers for a set number of ticks. Queries derive the phase from the
 * current tick, and advance applies the same transitions and drops finished entries, so queries
 * stay correct between calls to advance.
 */
package kmv.softfoliage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SoftPlatformWorldState {
    private final Map<SoftPlatformContact, Entry> entries = new HashMap<>();

    public void advance(final long currentTick) {
        this.entries.entrySet().removeIf(contactEntry -> {
            final Entry entry = contactEntry.getValue();
            // A holder survives only if it renewed this tick or the previous one. For example, a
            // hold at tick 100 survives advance(101) but is dropped by advance(102).
            entry.holders.entrySet().removeIf(holder -> holder.getValue() < currentTick - 1L);
            // Recovery is timed from the tick on which advance notices expiry, not from
            // supportEndsAt.
            if (entry.phase == Phase.ACTIVE && entry.holders.isEmpty() && currentTick >= entry.supportEndsAt) {
                entry.phase = Phase.RECOVERING;
                entry.recoveryEndsAt = currentTick + entry.recoveryTicks;
            }
            // Because recoveryTicks is at least 1, an entry that just switched to recovery is
            // never removed in the same pass. Removal returns the contact to FRESH.
            return entry.phase == Phase.RECOVERING && currentTick >= entry.recoveryEndsAt;
        });
    }

    public Phase phase(final SoftPlatformContact contact, final long currentTick) {
        final Entry entry = this.entries.get(contact);
        if (entry == null) {
            return Phase.FRESH;
        }

        // This mirrors advance without changing anything. Holders are not aged here, so an old
        // holder keeps the entry ACTIVE until advance prunes it.
        if (entry.phase == Phase.ACTIVE && entry.holders.isEmpty() && currentTick >= entry.supportEndsAt) {
            return Phase.RECOVERING;
        }

        // A finished recovery already reads as FRESH, even before advance removes the entry.
        if (entry.phase == Phase.RECOVERING && currentTick >= entry.recoveryEndsAt) {
            return Phase.FRESH;
        }

        return entry.phase;
    }

    public boolean isSupporting(final SoftPlatformContact contact, final long currentTick) {
        return this.phase(contact, currentTick) == Phase.ACTIVE;
    }

    public long remainingSupportTicks(final SoftPlatformContact contact, final long currentTick) {
        final Entry entry = this.entries.get(contact);
        // Returns -1 when the contact is not supporting.
        if (entry == null || this.phase(contact, currentTick) != Phase.ACTIVE) {
            return -1L;
        }

        if (!entry.holders.isEmpty()) {
            // While anyone holds the contact, support does not count down.
            return Long.MAX_VALUE;
        }

        // For example, supportEndsAt 120 at tick 115 gives 5.
        return Math.max(0L, entry.supportEndsAt - currentTick);
    }

    public boolean canActivate(final SoftPlatformContact contact, final long currentTick) {
        return this.phase(contact, currentTick) == Phase.FRESH;
    }

    public boolean activateIfFresh(
        final SoftPlatformContact contact,
        final long currentTick,
        final int supportTicks,
        final int recoveryTicks
    ) {
        // A contact that is not fresh is left untouched. The result only reports whether it is
        // still active, so repeating an activation during support also returns true.
        if (!this.canActivate(contact, currentTick)) {
            return this.isSupporting(contact, currentTick);
        }

        final Entry entry = new Entry();
        entry.phase = Phase.ACTIVE;
        // Durations are clamped to at least one tick, so supportTicks 0 at tick 50 ends support at
        // 51.
        entry.supportEndsAt = currentTick + Math.max(1, supportTicks);
        entry.recoveryTicks = Math.max(1, recoveryTicks);
        // This replaces any leftover entry, such as a finished recovering one that phase already
        // reads as FRESH.
        this.entries.put(contact, entry);
        return true;
    }

    public void hold(final SoftPlatformContact contact, final UUID playerId, final long currentTick) {
        final Entry entry = this.entries.get(contact);
        // Only an ACTIVE entry accepts holds, and holding again refreshes the player's tick.
        if (entry != null && entry.phase == Phase.ACTIVE) {
            entry.holders.put(playerId, currentTick);
        }
    }

    public void releaseHold(
        final SoftPlatformContact contact,
        final UUID playerId,
        final long currentTick,
        final int normalSupportTicks,
        final int recoveryTicks,
        final boolean crouchOnly
    ) {
        final Entry entry = this.entries.get(contact);
        if (entry == null || entry.phase != Phase.ACTIVE) {
            return;
        }

        entry.holders.remove(playerId);
        // While other players still hold the contact, it stays ACTIVE with its timing unchanged.
        if (!entry.holders.isEmpty()) {
            return;
        }

        // In crouch-only mode, the last release ends support immediately. Otherwise a new window
        // starts at the release tick; for example, a release at 200 with 40 normal ticks ends
        // support at 240.
        if (crouchOnly) {
            entry.phase = Phase.RECOVERING;
            entry.recoveryTicks = Math.max(1, recoveryTicks);
            entry.recoveryEndsAt = currentTick + entry.recoveryTicks;
        } else {
            entry.supportEndsAt = currentTick + Math.max(1, normalSupportTicks);
            entry.recoveryTicks = Math.max(1, recoveryTicks);
        }
    }

    public void beginRecovery(final SoftPlatformContact contact, final long currentTick, final int recoveryTicks) {
        final Entry entry = this.entries.get(contact);
        if (entry == null) {
            return;
        }

        // Forces recovery from any phase and clears the holders so nobody keeps the contact alive.
        // A contact with no entry stays FRESH.
        entry.phase = Phase.RECOVERING;
        entry.holders.clear();
        entry.recoveryTicks = Math.max(1, recoveryTicks);
        entry.recoveryEndsAt = currentTick + entry.recoveryTicks;
    }

    int trackedContactCount() {
        return this.entries.size();
    }

    public enum Phase {
        FRESH,
        ACTIVE,
        RECOVERING
    }

    private static final class Entry {
        private Phase phase = Phase.FRESH;
        private long supportEndsAt;
        private long recoveryEndsAt;
        /**
         * The default matches the minimum of 1 applied wherever this value is set.
         */
        private int recoveryTicks = 1;
        /**
         * Maps each holding player to the tick of their latest hold.
         */
        private final Map<UUID, Long> holders = new HashMap<>();
    }
}
