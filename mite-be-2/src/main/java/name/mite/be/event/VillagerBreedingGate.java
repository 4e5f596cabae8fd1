/*
 * Every 20 server ticks, scans all entities in every level and pushes adult villagers back onto a
 * short breeding cooldown. A villager is held only if no player in the same level within 16 blocks
 * carries the Emerald talisman. update relies on its caller running it on every server tick,
 * because the modulo test fires only on ticks divisible by 20.
 */
package name.mite.be.event;

import name.mite.be.talisman.TalismanType;
import name.mite.be.talisman.Talismans;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;

/**
 * Villagers can only breed near a player carrying the Emerald talisman; every other adult
 * villager is held on a short breeding cooldown.
 */
public final class VillagerBreedingGate {
    private static final int CHECK_INTERVAL_TICKS = 20;
    private static final int HELD_COOLDOWN_TICKS = 40;
    private static final double RANGE_BLOCKS = 16.0;

    private VillagerBreedingGate() {}

    public static void update(MinecraftServer server) {
        if (server.getTickCount() % CHECK_INTERVAL_TICKS != 0) return;
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.getAllEntities()) {
                // A negative age means a baby, so those are skipped. Only ages below 40 are
                // raised, so a longer cooldown already running is never shortened. Once set to 40,
                // the age falls to about 20 by the next check and is reset to 40, so it never
                // reaches 0, the ready-to-breed age.
                if (entity instanceof Villager villager && villager.getAge() >= 0
                        && villager.getAge() < HELD_COOLDOWN_TICKS && !nearEmeraldCarrier(server, villager)) {
                    villager.setAge(HELD_COOLDOWN_TICKS);
                }
            }
        }
    }

    private static boolean nearEmeraldCarrier(MinecraftServer server, Villager villager) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The same-level test comes first, so distances are only compared within one
            // dimension; 16 blocks squared is 256.
            if (player.level() == villager.level()
                    && player.distanceToSqr(villager) <= RANGE_BLOCKS * RANGE_BLOCKS
                    && Talismans.has(player, TalismanType.EMERALD)) {
                return true;
            }
        }
        return false;
    }
}
