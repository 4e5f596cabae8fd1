/*
 * Sets up the mod's client side once at startup: networking first, then a client command, a world
 * options button and an end-of-tick movement hook. The command and the button both open
 * SoftFoliageConfigScreen. The command queues the opening on the client thread, while the button
 * passes the world options screen to the config screen. The button's position comes from the
 * widgets already on the screen, with fixed coordinates as a fallback.
 */
package kmv.softfoliage.client;

import java.util.Comparator;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.WorldOptionsScreen;
import net.minecraft.network.chat.Component;

/** Registers client networking, the config command, the config button in the world options screen and the movement slowdown. */
public class SoftFoliageClient implements ClientModInitializer {
    /**
     * Serves as the button text and as the key for recognising an earlier copy of the button by
     * its displayed string.
     */
    private static final Component CONFIG_BUTTON_LABEL = Component.literal("Soft Foliage Settings");

    @Override
    public void onInitializeClient() {
        SoftFoliageClientNetworking.initialize();
        registerConfigCommand();
        registerWorldOptionsButton();
        registerMovementSlowdown();
    }

    private static void registerMovementSlowdown() {
        // SoftFoliageMovementHandler.tick runs after every client tick, whether or not a world is
        // loaded.
        ClientTickEvents.END_CLIENT_TICK.register(SoftFoliageMovementHandler::tick);
    }

    private static void registerConfigCommand() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, buildContext) -> dispatcher.register(ClientCommands.literal("softfoliage")
                .then(ClientCommands.literal("config").executes(context -> {
                    // The screen is opened through client.execute, so the change is queued on the
                    // client thread instead of running inside command dispatch.
                    context.getSource().getClient().execute(() -> ScreenOpener.open(
                            context.getSource().getClient(),
                            new SoftFoliageConfigScreen()));
                    // Brigadier counts a return of 1 as one successful execution.
                    return 1;
                }))));
    }

    private static void registerWorldOptionsButton() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            // The hook fires for every screen, so all other screen types return here untouched.
            if (!(screen instanceof WorldOptionsScreen)) {
                return;
            }

            List<AbstractWidget> widgets = Screens.getWidgets(screen);
            // Removes any button added by an earlier init of the same screen, so repeated inits
            // leave exactly one copy.
            widgets.removeIf(SoftFoliageClient::isSoftFoliageConfigButton);
            ButtonLayout layout = findVanillaEmptySlot(widgets, scaledWidth, scaledHeight);
            // The world options screen is passed to the config screen as its parent.
            AbstractWidget button = Button.builder(
                            CONFIG_BUTTON_LABEL,
                            ignored -> client.gui.setScreen(new SoftFoliageConfigScreen(screen)))
                    .bounds(layout.x(), layout.y(), layout.width(), layout.height())
                    .build();
            widgets.add(button);
        });
    }

    private static boolean isSoftFoliageConfigButton(AbstractWidget widget) {
        // Matching is by widget class and visible text only, so any other Button with the same
        // label would also be removed.
        return widget instanceof Button && widget.getMessage().getString().equals(CONFIG_BUTTON_LABEL.getString());
    }

    /**
     * Aims the button at the right column, level with the lowest wide widget in the left column.
     * For example, with width 400 and upper wide widgets at (45,50), (45,75) and (205,50, width
     * 150), left is 45, right is 205, the lowest left widget is at y 75, and the result is (205,
     * 75, 150, its height).
     */
    private static ButtonLayout findVanillaEmptySlot(List<AbstractWidget> widgets, int scaledWidth, int scaledHeight) {
        List<AbstractWidget> upperWideWidgets = widgets.stream()
                .filter(widget -> widget.visible)
                .filter(widget -> widget.getWidth() >= 100)
                .filter(widget -> widget.getY() < scaledHeight / 2)
                .toList();

        if (!upperWideWidgets.isEmpty()) {
            int leftColumnX = upperWideWidgets.stream().mapToInt(AbstractWidget::getX).min().orElse(scaledWidth / 2 - 155);
            // The right column is the smallest x strictly past the screen centre, or centre plus 5
            // when no widget lies there.
            int rightColumnX = upperWideWidgets.stream()
                    .mapToInt(AbstractWidget::getX)
                    .filter(x -> x > scaledWidth / 2)
                    .min()
                    .orElse(scaledWidth / 2 + 5);
            AbstractWidget lowestLeft = upperWideWidgets.stream()
                    .filter(widget -> widget.getX() == leftColumnX)
                    .max(Comparator.comparingInt(AbstractWidget::getY))
                    .orElse(null);
            if (lowestLeft != null) {
                // Uses the widest widget in the right column, or the left widget's width if that
                // column is empty.
                int width = upperWideWidgets.stream()
                        .filter(widget -> widget.getX() == rightColumnX)
                        .mapToInt(AbstractWidget::getWidth)
                        .max()
                        .orElse(lowestLeft.getWidth());
                return new ButtonLayout(rightColumnX, lowestLeft.getY(), width, lowestLeft.getHeight());
            }
        }

        // Fallback when no visible widget at least 100 wide lies in the upper half: a 150 by 20
        // button 5 right of centre at y 105.
        int width = 150;
        return new ButtonLayout(scaledWidth / 2 + 5, 105, width, 20);
    }

    private record ButtonLayout(int x, int y, int width, int height) {
    }
}
