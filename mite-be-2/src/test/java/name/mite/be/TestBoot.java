package name.mite.be;

import java.util.List;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.server.level.ServerPlayer;

/** Starts the modpack once per test JVM; commands go in as the local player's chat and what the game sends back comes out. */
final class TestBoot {
    private TestBoot() {
    }

    static ServerPlayer player() {
        Boot.start();
        return Boot.player();
    }

    static List<String> run(String command) {
        player();
        Boot.output();
        Boot.input(command);
        Boot.tick(1);
        return Boot.output();
    }
}
