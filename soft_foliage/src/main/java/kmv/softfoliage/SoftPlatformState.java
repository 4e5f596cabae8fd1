/*
 * Per-player record, scoped to one world key, of the contact currently supporting the player, the
 * contact whose support ran out, and whether the player is holding on.
 */
package kmv.softfoliage;

import java.util.Objects;

public final class SoftPlatformState {
    private Object worldKey;
    private SoftPlatformContact supportContact;
    private SoftPlatformContact exhaustedContact;
    private boolean held;

    /**
     * Moving to a different key, including from null, wipes all contact data first, so contacts
     * never carry across worlds. Re-entering the same key keeps them.
     */
    public void enterWorld(final Object newWorldKey) {
        if (!Objects.equals(this.worldKey, newWorldKey)) {
            this.reset();
            this.worldKey = newWorldKey;
        }
    }

    public SoftPlatformContact supportContact() {
        return this.supportContact;
    }

    public SoftPlatformContact exhaustedContact() {
        return this.exhaustedContact;
    }

    public boolean isHeld() {
        return this.held;
    }

    public void attach(final SoftPlatformContact contact) {
        this.supportContact = Objects.requireNonNull(contact, "contact");
    }

    public void markExhausted(final SoftPlatformContact contact) {
        this.exhaustedContact = Objects.requireNonNull(contact, "contact");
    }

    public void clearExhausted() {
        this.exhaustedContact = null;
    }

    public void setHeld(final boolean held) {
        this.held = held;
    }

    /**
     * Unlike reset, this keeps the exhausted contact and the world key.
     */
    public void clearContact() {
        this.supportContact = null;
        this.held = false;
    }

    public void reset() {
        this.supportContact = null;
        this.exhaustedContact = null;
        this.held = false;
        this.worldKey = null;
    }
}
