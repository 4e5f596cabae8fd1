/*
 * Rewrites a fixed set of game rules at the end of every server tick, so changes made by commands
 * last at most until the next tick. Two rules follow the night's events: random tick speed comes
 * from the blue moon schedule and the sleeping percentage from InsomniaNights.
 */
package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.gamerules.GameRules;

public final class GameRuleLock {
    private GameRuleLock() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(GameRuleLock::apply);
    }

    private static void apply(MinecraftServer server) {
        GameRules rules = server.getGameRules();
        rules.set(GameRules.MOB_EXPLOSION_DROP_DECAY, true, server);
        // Blue moon night quadruples random tick speed.
        boolean blueMoon = BlueMoonSchedule.isBlueMoon(server.overworld().getOverworldClockTime());
        rules.set(GameRules.RANDOM_TICK_SPEED, blueMoon ? 4 : 1, server);
        rules.set(GameRules.RAIDS, false, server);
        // Called every tick together with the rule writes.
        VillagerBreedingGate.update(server);
        // Insomnia and blood moon nights push the sleeping percentage out of reach.
        rules.set(GameRules.PLAYERS_SLEEPING_PERCENTAGE, InsomniaNights.getSleepingPercentage(server), server);
        // With natural regeneration off, a full food bar no longer restores health.
        rules.set(GameRules.NATURAL_HEALTH_REGENERATION, false, server);
        rules.set(GameRules.SPAWN_PHANTOMS, false, server);
        rules.set(GameRules.MAX_ENTITY_CRAMMING, 24, server);
    }
}
