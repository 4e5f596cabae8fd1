/*
 * Edits a working copy of the soft-foliage policy, split into tabs, and sends it to the server
 * when the player applies it. The constructor takes the draft and the client revision from
 * SoftFoliagePolicyManager. Each control callback then replaces the immutable draft with a rebuilt
 * record through the set helpers. The tick text fields are the exception: they are parsed into the
 * draft only when leaving the tab or applying. init builds the widgets for the current section,
 * and rebuildWidgets re-runs it after a tab switch or reset. Editing is allowed only while the
 * manager has a remote snapshot and reports the policy as editable.
 */
package kmv.softfoliage.client;

import java.util.List;
import java.util.function.Consumer;

import kmv.softfoliage.network.PolicyApplyRequestPayload;
import kmv.softfoliage.policy.SoftFoliagePolicy;
import kmv.softfoliage.policy.SoftFoliagePolicyManager;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Tabbed policy editor.
 */
public final class SoftFoliageConfigScreen extends Screen {
    /**
     * Screen to return to on close; null when opened through the no-argument constructor, in which
     * case the default Screen close behavior is used.
     */
    private final Screen parent;

    private static final int CONTROL_WIDTH = 210;
    private static final int CONTROL_HEIGHT = 20;
    /**
     * Vertical step between toggle rows; with 20-pixel controls this leaves a one-pixel gap.
     */
    private static final int ROW_HEIGHT = 21;

    /**
     * Tab currently shown; init reads it to choose which controls to add, so any change must be
     * followed by rebuildWidgets.
     */
    private Section section = Section.FOLIAGE;
    /**
     * Working copy, never mutated in place: each edit swaps in a new SoftFoliagePolicy, and
     * nothing leaves the client until apply sends it.
     */
    private SoftFoliagePolicy draft;
    /**
     * Captured once at construction and sent unchanged with the apply request, paired with the
     * policy the draft was copied from.
     */
    private final long draftRevision;
    /**
     * Tick fields exist only after the Platforms tab has been built and are not nulled when
     * leaving it, so commitNumericFields also checks the section before reading them.
     */
    private EditBox normalTicks;
    private EditBox resetTicks;
    /**
     * Message drawn above the bottom buttons; it stays empty until a reset or a failed commit or
     * apply sets it.
     */
    private Component status = Component.empty();

    public SoftFoliageConfigScreen() {
        this(null);
    }

    public SoftFoliageConfigScreen(Screen parent) {
        super(Component.literal("Soft Foliage Settings"));
        this.parent = parent;
        // Draft and revision are read together here; later changes in the manager are not picked
        // up while the screen stays open.
        this.draft = SoftFoliagePolicyManager.current();
        this.draftRevision = SoftFoliagePolicyManager.clientRevision();
    }

    @Override
    public void onClose() {
        if (this.parent != null) Screens.getMinecraft(this).gui.setScreen(this.parent);
        else super.onClose();
    }

    @Override
    protected void init() {
        // The tab strip is at most 420 pixels wide, with 10-pixel margins on narrow windows. For
        // width 300: tabs is 280, tabWidth is 280/6 = 46 and tabX is 10. For width 854: tabs is
        // 420, tabWidth is 70 and tabX is 217. Each button is drawn two pixels narrower than its
        // slot to leave a gap.
        int tabs = Math.min(this.width - 20, 420);
        int tabWidth = tabs / Section.values().length;
        int tabX = (this.width - tabs) / 2;
        for (Section candidate : Section.values()) {
            Button tab = Button.builder(candidate.title, button -> switchSection(candidate))
                .bounds(tabX + candidate.ordinal() * tabWidth, 35, tabWidth - 2, CONTROL_HEIGHT)
                .build();
            // The tab for the current section is disabled, which marks it as selected and prevents
            // a pointless rebuild of the same tab.
            tab.active = candidate != section;
            addRenderableWidget(tab);
        }

        // Controls are centered horizontally and start below the section description drawn at y
        // 58.
        int x = (this.width - CONTROL_WIDTH) / 2;
        int y = 70;
        switch (section) {
            case FOLIAGE -> addFoliageControls(x, y);
            case MOVEMENT -> addMovementControls(x, y);
            case SOFT_PLATFORMS -> addPlatformControls(x, y);
            case FEEDBACK -> addFeedbackControls(x, y);
            case BERRY_BUSHES -> addBerryControls(x, y);
            case TRANSPORTATION -> addTransportationControls(x, y);
        }
        // The three 100-pixel bottom buttons sit at center offsets -154, -50 and +54, leaving
        // 4-pixel gaps. Reset and Apply are disabled in read-only mode, while Cancel is always
        // usable.
        Button reset = Button.builder(Component.literal("Reset section"), button -> resetSection())
            .bounds(this.width / 2 - 154, this.height - 25, 100, CONTROL_HEIGHT).build();
        reset.active = canEdit();
        addRenderableWidget(reset);

        Button apply = Button.builder(Component.literal("Apply"), button -> apply())
            .bounds(this.width / 2 - 50, this.height - 25, 100, CONTROL_HEIGHT).build();
        apply.active = canEdit();
        addRenderableWidget(apply);
        addRenderableWidget(Button.builder(Component.literal("Cancel"), button -> onClose())
            .bounds(this.width / 2 + 54, this.height - 25, 100, CONTROL_HEIGHT).build());
    }

    /**
     * Each callback re-reads draft.foliage() at click time instead of using the captured foliage,
     * so edits made since the controls were built are not overwritten. The three soft-platform
     * flags also live in this record but are edited on the Platforms tab; these callbacks carry
     * them through unchanged.
     */
    private void addFoliageControls(int x, int y) {
        SoftFoliagePolicy.Foliage foliage = draft.foliage();
        addToggle(x, y, "Players pass through leaves", foliage.playersPassThroughLeaves(), value -> {
            SoftFoliagePolicy.Foliage c = draft.foliage();
            setFoliage(new SoftFoliagePolicy.Foliage(value, c.playersPassThroughBamboo(),
                c.bambooSoftPlatforms(), c.lilyPadsAreSoft(), c.playersPassThroughAzalea(),
                c.azaleaSoftPlatforms()));
        });
        addToggle(x, y + ROW_HEIGHT, "Players pass through bamboo", foliage.playersPassThroughBamboo(),
            value -> {
                SoftFoliagePolicy.Foliage c = draft.foliage();
                setFoliage(new SoftFoliagePolicy.Foliage(c.playersPassThroughLeaves(), value,
                    c.bambooSoftPlatforms(), c.lilyPadsAreSoft(), c.playersPassThroughAzalea(),
                    c.azaleaSoftPlatforms()));
            });
        addToggle(x, y + ROW_HEIGHT * 2, "Players pass through azalea", foliage.playersPassThroughAzalea(),
            value -> {
                SoftFoliagePolicy.Foliage c = draft.foliage();
                setFoliage(new SoftFoliagePolicy.Foliage(c.playersPassThroughLeaves(),
                    c.playersPassThroughBamboo(), c.bambooSoftPlatforms(), c.lilyPadsAreSoft(),
                    value, c.azaleaSoftPlatforms()));
            });
    }

    /**
     * Movement has a single field, so the toggle builds a fresh record directly from the new
     * value.
     */
    private void addMovementControls(int x, int y) {
        addToggle(x, y, "Foliage movement slowdown", draft.movement().slowdown(),
            value -> setMovement(new SoftFoliagePolicy.Movement(value)));
    }

    /**
     * The Feedback record is rebuilt from the current draft on each click, keeping the two fields
     * that were not toggled.
     */
    private void addFeedbackControls(int x, int y) {
        addToggle(x, y, "Platform give-way rustle", draft.feedback().movementSounds(), value -> {
            SoftFoliagePolicy.Feedback c = draft.feedback();
            setFeedback(new SoftFoliagePolicy.Feedback(value, c.movementParticles(), c.platformWarning()));
        });
        addToggle(x, y + ROW_HEIGHT, "Foliage movement particles", draft.feedback().movementParticles(), value -> {
            SoftFoliagePolicy.Feedback c = draft.feedback();
            setFeedback(new SoftFoliagePolicy.Feedback(c.movementSounds(), value, c.platformWarning()));
        });
        addToggle(x, y + ROW_HEIGHT * 2, "Soft Platform warning cue", draft.feedback().platformWarning(), value -> {
            SoftFoliagePolicy.Feedback c = draft.feedback();
            setFeedback(new SoftFoliagePolicy.Feedback(c.movementSounds(), c.movementParticles(), value));
        });
    }

    /**
     * Rows stack as follows: the behavior cycle button at y, the standing ticks field at y+20, the
     * reset ticks field at y+40 (spaced by control height with no gap), then four toggles 20
     * pixels apart from y+60 to y+120. With y = 70 the last toggle sits at 190.
     */
    private void addPlatformControls(int x, int y) {
        SoftFoliagePolicy.SoftPlatforms platforms = draft.softPlatforms();
        CycleButton<SoftFoliagePolicy.SoftPlatformBehavior> behavior = CycleButton
            .builder(value -> Component.literal(displayBehavior(value)), platforms.behavior())
            .withValues(List.of(SoftFoliagePolicy.SoftPlatformBehavior.values()))
            .create(x, y, CONTROL_WIDTH, CONTROL_HEIGHT, Component.literal("Behavior"), (cycle, value) -> {
                SoftFoliagePolicy.SoftPlatforms c = draft.softPlatforms();
                setPlatforms(new SoftFoliagePolicy.SoftPlatforms(value, c.normalSupportTicks(),
                    c.resetDelayTicks(), c.cushionsFalls()));
            });
        behavior.active = canEdit();
        addRenderableWidget(behavior);

        normalTicks = new EditBox(this.font, x, y + CONTROL_HEIGHT, CONTROL_WIDTH, CONTROL_HEIGHT,
            Component.literal("Standing support ticks"));
        normalTicks.setValue(Integer.toString(platforms.normalSupportTicks()));
        // Nine characters keep any accepted digit string at or below 999,999,999, so parseInt in
        // commitNumericFields cannot overflow int.
        normalTicks.setMaxLength(9);
        // In read-only mode the fields still show the draft values but cannot be typed into.
        normalTicks.setEditable(canEdit());
        normalTicks.setHint(Component.literal("Standing support ticks (minimum 20)"));
        addRenderableWidget(normalTicks);

        resetTicks = new EditBox(this.font, x, y + CONTROL_HEIGHT * 2, CONTROL_WIDTH, CONTROL_HEIGHT,
            Component.literal("Reset delay ticks"));
        resetTicks.setValue(Integer.toString(platforms.resetDelayTicks()));
        resetTicks.setMaxLength(9);
        resetTicks.setEditable(canEdit());
        resetTicks.setHint(Component.literal("Reset delay ticks (minimum 20)"));
        addRenderableWidget(resetTicks);

        // Rows after the tick fields use a 20-pixel step instead of ROW_HEIGHT, continuing
        // directly under the second text field.
        int compactRow = ROW_HEIGHT - 1;
        addToggle(x, y + compactRow * 3, "Cushion falls", platforms.cushionsFalls(), value -> {
            SoftFoliagePolicy.SoftPlatforms c = draft.softPlatforms();
            setPlatforms(new SoftFoliagePolicy.SoftPlatforms(c.behavior(), c.normalSupportTicks(),
                c.resetDelayTicks(), value));
        });

        // These flags belong to the Foliage record, so they are written through setFoliage even
        // though they appear on the Platforms tab; resetting this tab resets them as well.
        SoftFoliagePolicy.Foliage foliage = draft.foliage();
        addToggle(x, y + compactRow * 4, "Bamboo Soft Platforms", foliage.bambooSoftPlatforms(), value -> {
            SoftFoliagePolicy.Foliage c = draft.foliage();
            setFoliage(new SoftFoliagePolicy.Foliage(c.playersPassThroughLeaves(),
                c.playersPassThroughBamboo(), value, c.lilyPadsAreSoft(), c.playersPassThroughAzalea(),
                c.azaleaSoftPlatforms()));
        });
        addToggle(x, y + compactRow * 5, "Lily-pad Soft Platforms", foliage.lilyPadsAreSoft(), value -> {
            SoftFoliagePolicy.Foliage c = draft.foliage();
            setFoliage(new SoftFoliagePolicy.Foliage(c.playersPassThroughLeaves(),
                c.playersPassThroughBamboo(), c.bambooSoftPlatforms(), value, c.playersPassThroughAzalea(),
                c.azaleaSoftPlatforms()));
        });
        addToggle(x, y + compactRow * 6, "Azalea Soft Platforms", foliage.azaleaSoftPlatforms(), value -> {
            SoftFoliagePolicy.Foliage c = draft.foliage();
            setFoliage(new SoftFoliagePolicy.Foliage(c.playersPassThroughLeaves(),
                c.playersPassThroughBamboo(), c.bambooSoftPlatforms(), c.lilyPadsAreSoft(),
                c.playersPassThroughAzalea(), value));
        });
    }

    /**
     * Both toggles read the other berry field from the live draft at click time, not from the
     * captured berries record.
     */
    private void addBerryControls(int x, int y) {
        SoftFoliagePolicy.BerryBushes berries = draft.berryBushes();
        addToggle(x, y, "Berry-bush slowdown", berries.slowdown(),
            value -> setBerries(new SoftFoliagePolicy.BerryBushes(value, draft.berryBushes().contactDamage())));
        addToggle(x, y + ROW_HEIGHT, "Berry-bush contact damage", berries.contactDamage(),
            value -> setBerries(new SoftFoliagePolicy.BerryBushes(draft.berryBushes().slowdown(), value)));
    }

    /**
     * Every transportation callback rebuilds the whole record from draft.transportation(),
     * changing only its own field.
     */
    private void addTransportationControls(int x, int y) {
        SoftFoliagePolicy.Transportation transportation = draft.transportation();
        addToggle(x, y, "Transportation through leaves", transportation.passThroughLeaves(),
            value -> setTransportation(new SoftFoliagePolicy.Transportation(value,
                draft.transportation().passThroughBamboo(),
                draft.transportation().playerBoatsPreserveLilyPads())));
        addToggle(x, y + ROW_HEIGHT, "Transportation through bamboo", transportation.passThroughBamboo(),
            value -> setTransportation(new SoftFoliagePolicy.Transportation(
                draft.transportation().passThroughLeaves(), value,
                draft.transportation().playerBoatsPreserveLilyPads())));
        addToggle(x, y + ROW_HEIGHT * 2, "Player boats preserve lily pads", transportation.playerBoatsPreserveLilyPads(),
            value -> setTransportation(new SoftFoliagePolicy.Transportation(
                draft.transportation().passThroughLeaves(), draft.transportation().passThroughBamboo(), value)));
    }

    /**
     * Shared builder for on/off rows: the button starts at the given value and forwards each new
     * state to the callback. It is disabled whenever canEdit is false.
     */
    private void addToggle(int x, int y, String label, boolean value, Consumer<Boolean> changed) {
        CycleButton<Boolean> button = CycleButton.onOffBuilder(value)
            .create(x, y, CONTROL_WIDTH, CONTROL_HEIGHT, Component.literal(label), (cycle, newValue) -> changed.accept(newValue));
        button.active = canEdit();
        addRenderableWidget(button);
    }

    /**
     * If the tick text on the Platforms tab is invalid, the switch is refused and the error status
     * is kept. Otherwise the text is committed first, so rebuilding from the draft does not lose
     * it.
     */
    private void switchSection(Section next) {
        if (!commitNumericFields()) return;
        this.section = next;
        rebuildWidgets();
    }

    /**
     * Only the current section is replaced with defaults, and the Foliage record is split across
     * two tabs. FOLIAGE restores the three pass-through flags but keeps the bamboo, lily-pad and
     * azalea platform flags. SOFT_PLATFORMS restores those three flags plus the whole
     * SoftPlatforms record. Uncommitted text in the tick fields is discarded because the rebuild
     * recreates them from the reset draft.
     */
    private void resetSection() {
        if (!canEdit()) return;
        SoftFoliagePolicy defaults = SoftFoliagePolicy.defaults();
        draft = switch (section) {
            case FOLIAGE -> new SoftFoliagePolicy(new SoftFoliagePolicy.Foliage(
                defaults.foliage().playersPassThroughLeaves(), defaults.foliage().playersPassThroughBamboo(),
                draft.foliage().bambooSoftPlatforms(), draft.foliage().lilyPadsAreSoft(),
                defaults.foliage().playersPassThroughAzalea(), draft.foliage().azaleaSoftPlatforms()),
                draft.softPlatforms(), draft.berryBushes(), draft.transportation(), draft.movement(), draft.feedback());
            case MOVEMENT -> new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(),
                draft.transportation(), defaults.movement(), draft.feedback());
            case SOFT_PLATFORMS -> new SoftFoliagePolicy(new SoftFoliagePolicy.Foliage(
                draft.foliage().playersPassThroughLeaves(), draft.foliage().playersPassThroughBamboo(),
                defaults.foliage().bambooSoftPlatforms(), defaults.foliage().lilyPadsAreSoft(),
                draft.foliage().playersPassThroughAzalea(), defaults.foliage().azaleaSoftPlatforms()),
                defaults.softPlatforms(), draft.berryBushes(), draft.transportation(), draft.movement(),
                draft.feedback());
            case FEEDBACK -> new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(),
                draft.transportation(), draft.movement(), defaults.feedback());
            case BERRY_BUSHES -> new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), defaults.berryBushes(),
                draft.transportation(), draft.movement(), draft.feedback());
            case TRANSPORTATION -> new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(),
                defaults.transportation(), draft.movement(), draft.feedback());
        };
        status = Component.literal("Section reset to Soft Foliage defaults. Apply to save.");
        rebuildWidgets();
    }

    /**
     * The checks run in order: edit permission, numeric commit, validity, then the server channel.
     * Each failure leaves the screen open, and the last three set a status message. Only a
     * successful send closes the screen.
     */
    private void apply() {
        if (!canEdit() || !commitNumericFields()) return;
        if (!draft.isValid()) {
            status = Component.literal("Settings are invalid.");
            return;
        }
        // The request is sent only when the server side accepts this payload type; otherwise the
        // player is told the server cannot receive settings.
        if (!ClientPlayNetworking.canSend(PolicyApplyRequestPayload.TYPE)) {
            status = Component.literal("The connected server cannot receive Soft Foliage settings.");
            return;
        }
        ClientPlayNetworking.send(new PolicyApplyRequestPayload(draftRevision, draft));
        onClose();
    }

    /**
     * Returns true without parsing unless the Platforms tab is shown and its fields exist.
     * Otherwise both fields must parse as ints of at least MINIMUM_PLATFORM_TICKS: "abc" or an
     * empty field fails in parseInt, and "15" fails the bound check, which throws the same
     * exception. Both failures go to the catch, set the status and return false with the draft
     * left unchanged.
     */
    private boolean commitNumericFields() {
        if (section != Section.SOFT_PLATFORMS || normalTicks == null || resetTicks == null) return true;
        try {
            int normal = Integer.parseInt(normalTicks.getValue());
            int reset = Integer.parseInt(resetTicks.getValue());
            if (normal < SoftFoliagePolicy.MINIMUM_PLATFORM_TICKS || reset < SoftFoliagePolicy.MINIMUM_PLATFORM_TICKS) throw new NumberFormatException();
            SoftFoliagePolicy.SoftPlatforms current = draft.softPlatforms();
            setPlatforms(new SoftFoliagePolicy.SoftPlatforms(current.behavior(), normal, reset, current.cushionsFalls()));
            return true;
        } catch (NumberFormatException exception) {
            status = Component.literal("Platform durations must be whole numbers of at least 20 ticks.");
            return false;
        }
    }

    /**
     * Evaluated on each call, so the authority line drawn by extractRenderState follows the
     * manager's current state. Widget active flags, by contrast, are set only when init runs.
     */
    private boolean canEdit() {
        return SoftFoliagePolicyManager.hasRemoteSnapshot() && SoftFoliagePolicyManager.editable();
    }

    /**
     * Each set helper rebuilds the whole policy with one component swapped in. The constructor
     * order is foliage, softPlatforms, berryBushes, transportation, movement, feedback.
     */
    private void setFoliage(SoftFoliagePolicy.Foliage foliage) {
        draft = new SoftFoliagePolicy(foliage, draft.softPlatforms(), draft.berryBushes(), draft.transportation(), draft.movement(), draft.feedback());
    }

    private void setPlatforms(SoftFoliagePolicy.SoftPlatforms platforms) {
        draft = new SoftFoliagePolicy(draft.foliage(), platforms, draft.berryBushes(), draft.transportation(), draft.movement(), draft.feedback());
    }

    private void setBerries(SoftFoliagePolicy.BerryBushes berries) {
        draft = new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), berries, draft.transportation(), draft.movement(), draft.feedback());
    }

    private void setTransportation(SoftFoliagePolicy.Transportation transportation) {
        draft = new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(), transportation, draft.movement(), draft.feedback());
    }

    private void setMovement(SoftFoliagePolicy.Movement movement) {
        draft = new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(), draft.transportation(), movement, draft.feedback());
    }

    private void setFeedback(SoftFoliagePolicy.Feedback feedback) {
        draft = new SoftFoliagePolicy(draft.foliage(), draft.softPlatforms(), draft.berryBushes(), draft.transportation(), draft.movement(), feedback);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Widgets and background are drawn first, and the text lines are layered over them. Fixed
        // y positions are title at 14, authority at 25, tabs at 35, description at 58 and status
        // at height minus 38.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 14, 0xFFFFFFFF);
        graphics.centeredText(this.font, section.description, this.width / 2, 58, 0xFFAAAAAA);
        // There are three states: no server snapshot yet, editable, or read only. The line is
        // colored green only when editable.
        Component authority = !SoftFoliagePolicyManager.hasRemoteSnapshot()
            ? Component.literal("Waiting for the server's authoritative policy")
            : canEdit()
                ? Component.literal("Server-authoritative · editable")
                : Component.literal("Server-authoritative · read only");
        graphics.centeredText(this.font, authority, this.width / 2, 25, canEdit() ? 0xFF80D890 : 0xFFFFC060);
        // An empty status draws nothing, so no message slot shows until one is set.
        if (!status.getString().isEmpty()) {
            graphics.centeredText(this.font, status, this.width / 2, this.height - 38, 0xFFFF8080);
        }
    }

    /**
     * This switch expression covers every constant without a default, so adding a
     * SoftPlatformBehavior constant causes a compile error here until it gets a label.
     */
    private static String displayBehavior(SoftFoliagePolicy.SoftPlatformBehavior behavior) {
        return switch (behavior) {
            case DISABLED -> "Disabled";
            case CROUCH_ONLY -> "Crouch only";
            case ALWAYS -> "Always";
        };
    }

    /**
     * Declaration order sets both the tab order and the horizontal position, since init places
     * each tab by its ordinal.
     */
    private enum Section {
        FOLIAGE("Foliage", Component.literal("Which foliage players can pass through")),
        MOVEMENT("Movement", Component.literal("Resistance while moving through softened foliage")),
        SOFT_PLATFORMS("Platforms", Component.literal("Support behavior, timing, cushioning, and supported blocks")),
        FEEDBACK("Feedback", Component.literal("Optional sound and particle cues")),
        BERRY_BUSHES("Berries", Component.literal("Independent vanilla berry-bush effects")),
        TRANSPORTATION("Transport", Component.literal("Player-controlled transportation behavior"));

        private final Component title;
        private final Component description;

        Section(String title, Component description) {
            this.title = Component.literal(title);
            this.description = description;
        }
    }
}
