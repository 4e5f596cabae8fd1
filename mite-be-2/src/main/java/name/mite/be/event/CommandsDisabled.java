package name.mite.be.event;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommandsDisabled {
    private static final String DEV_MODE_PROPERTY = "mitebe2.devMode";
    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/commands-disabled");
    private static final Set<String> OUR_COMMANDS = Set.of("sleepdebt", "barehanddebuff", "stats", "xp", "structures");
    private static Field requirementField;
    private static volatile MinecraftServer currentServer;

    private CommandsDisabled() {}

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> gateOtherCommands(dispatcher));
        // Kept so the permission checks can tell singleplayer from dedicated or LAN servers.
        ServerLifecycleEvents.SERVER_STARTING.register(server -> currentServer = server);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> currentServer = null);
    }

    private static void gateOtherCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only root children are wrapped; Brigadier does not reach subcommands whose parent
        // literal fails its requirement.
        for (CommandNode<CommandSourceStack> node : dispatcher.getRoot().getChildren()) {
            // These names keep their own requirement and are never gated here.
            if (OUR_COMMANDS.contains(node.getName())) continue;
            wrapRequirement(node);
        }
    }

    // CommandNode has no setter for its requirement, so the field is replaced reflectively.
    private static void wrapRequirement(CommandNode<CommandSourceStack> node) {
        Predicate<CommandSourceStack> original = node.getRequirement();
        Predicate<CommandSourceStack> gated = source ->
            commandsAllowed(source) && original.test(source);
        try {
            requirementField().set(node, gated);
        } catch (ReflectiveOperationException e) {
            // On failure the node keeps its original requirement, so it stays ungated.
            LOGGER.warn("mite-be-2: couldn't gate command '{}' - leaving it as-is", node.getName(), e);
        }
    }

    private static Field requirementField() throws NoSuchFieldException {
        // The lookup is cached after the first call; concurrent first calls just store the same
        // field.
        if (requirementField == null) {
            Field field = CommandNode.class.getDeclaredField("requirement");
            field.setAccessible(true);
            requirementField = field;
        }
        return requirementField;
    }

    // Non-player sources always pass; in a private singleplayer world players need dev mode
    // or creative, elsewhere gamemaster permission.
    private static boolean commandsAllowed(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) return true;
        if (!isPrivateSingleplayer()) {
            return Commands.LEVEL_GAMEMASTERS.check(source.permissions());
        }
        // Unlike canUseDebugCommands, creative mode alone is enough here.
        return isDevMode() || player.isCreative();
    }

    // On when the mitebe2.devMode system property is set or once DragonKillUnlock reports unlocked.
    public static boolean isDevMode() {
        return Boolean.getBoolean(DEV_MODE_PROPERTY) || DragonKillUnlock.isUnlocked();
    }

    // Permission check for this mod's debug commands. Non-player sources always pass; in a
    // private singleplayer world players need dev mode. Dedicated servers and published LAN
    // worlds fall back to gamemaster permission.
    public static boolean canUseDebugCommands(CommandSourceStack source) {
        if (source.getPlayer() == null) return true;
        if (!isPrivateSingleplayer()) {
            return Commands.LEVEL_GAMEMASTERS.check(source.permissions());
        }
        return isDevMode();
    }

    private static boolean isPrivateSingleplayer() {
        // Read the volatile field once so the null check and both calls use the same server.
        MinecraftServer server = currentServer;
        // With no running server (before start or after stop), this is false, so gamemaster
        // permission applies.
        return server != null && !server.isDedicatedServer() && !server.isPublished();
    }
}
