package name.mite.be.event;

import name.mite.be.MiteBe2;
import name.mite.be.stats.StatType;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Grants the two milestone advancements of the skill system:
 *
 *   - {@code main/full_ten_hearts}: at least level 70 AND at least 20 max health and health.
 *   - {@code main/legendary_scholar}: every skill stat is at its max level. Newly granting it
 *     also bestows 100 vanilla XP levels.
 *
 * Checked every tick, since these conditions span multiple stats at once.
 */
public final class SkillMilestones {
    private static final Identifier LEGENDARY_SCHOLAR = MiteBe2.id("main/legendary_scholar");
    private static final Identifier FULL_TEN_HEARTS = MiteBe2.id("main/full_ten_hearts");
    private static final int FULL_HEARTS_MIN_LEVEL = 70;
    private static final double FULL_HEARTS_MAX_HEALTH = 20.0;
    private static final int LEGENDARY_SCHOLAR_XP_LEVELS = 100;

    private SkillMilestones() {}

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(SkillMilestones::tick);
    }

    private static void tick(MinecraftServer server) {
        // With nobody online, the advancement lookups are skipped.
        if (server.getPlayerList().getPlayers().isEmpty()) return;
        // These are null when no advancement with that id is loaded, and that milestone is then
        // never checked.
        AdvancementHolder legendaryScholar = server.getAdvancements().get(LEGENDARY_SCHOLAR);
        AdvancementHolder fullTenHearts = server.getAdvancements().get(FULL_TEN_HEARTS);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // award returns true only when the criterion was newly granted, so the 100 levels are
            // given once. allStatsMaxed runs first so award is only attempted when earned.
            if (legendaryScholar != null && allStatsMaxed(player) && award(player, legendaryScholar)) {
                player.giveExperienceLevels(LEGENDARY_SCHOLAR_XP_LEVELS);
            }
            if (fullTenHearts != null && hasFullTenHeartsAtLevel(player)) {
                award(player, fullTenHearts);
            }
        }
    }

    private static boolean allStatsMaxed(ServerPlayer player) {
        for (StatType type : StatType.all()) {
            if (!type.isMaxed(player)) return false;
        }
        return true;
    }

    private static boolean hasFullTenHeartsAtLevel(ServerPlayer player) {
        if (player.experienceLevel < FULL_HEARTS_MIN_LEVEL) return false;
        // 20 health is ten hearts. Both the maximum and the current health must reach it.
        return player.getMaxHealth() >= FULL_HEARTS_MAX_HEALTH
                && player.getHealth() >= FULL_HEARTS_MAX_HEALTH;
    }

    private static boolean award(ServerPlayer player, AdvancementHolder advancement) {
        // Grants only the first criterion, so the advancement must define at least one. With none,
        // next() throws NoSuchElementException.
        String criterion = advancement.value().criteria().keySet().iterator().next();
        return player.getAdvancements().award(advancement, criterion);
    }
}
