// Stand-in for Fabric Loader's game launcher: boots the game, then runs 20 ticks a second; stdin lines are the player's input, what the game tells the player goes to stdout.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

public final class Launcher {
    /**
     * Built with new String so the identity check in the loop matches only this sentinel, never an
     * input line with the same text.
     */
    private static final String END = new String("end of input");

    private Launcher() {
    }

    public static void main(String[] args) throws InterruptedException {
        Boot.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
            lines.add(END);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        boolean ending = false;
        Screen shown = null;
        long next = System.nanoTime();
        while (true) {
            for (String line; !ending && (line = lines.poll()) != null; ) {
                if (line == END) ending = true;
                else Boot.input(line);
            }
            Boot.tick(1);
            Boot.output().forEach(System.out::println);
            Screen screen = Boot.client().gui.screen();
            if (screen != shown && screen != null) {
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                screen.extractRenderState(graphics, 0, 0, 0);
                System.out.println("[screen " + screen.getClass().getSimpleName() + "] " + String.join(" | ", graphics.texts()));
            }
            shown = screen;
            if (ending) break;
            // While the server sprints, ticks run without waiting and the deadline restarts from
            // now.
            if (Boot.server().isSprinting()) {
                next = System.nanoTime();
                continue;
            }
            next += 50_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
        }
        Boot.tick(1);
        Boot.server().stopServer();
        Boot.output().forEach(System.out::println);
    }
}
