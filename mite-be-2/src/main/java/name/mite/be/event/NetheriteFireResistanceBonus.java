package name.mite.be.event;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * Full netherite armor grants a short Fire Resistance effect while refreshed regularly,
 * plus Resistance while in the Nether.
 */
public final class NetheriteFireResistanceBonus {
    private static final int REFRESH_PERIOD_TICKS = 20; // 1 second
    /**
     * Matches the refresh period, so each application lasts only until the next refresh.
     */
    private static final int EFFECT_DURATION_TICKS = 20; // 1 second
    private static final int FIRE_RESISTANCE_AMPLIFIER = 0;
    private static final int RESISTANCE_AMPLIFIER = 0;

    private NetheriteFireResistanceBonus() {
    }

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(NetheriteFireResistanceBonus::tick);
    }

    private static void tick(MinecraftServer server) {
        if (server.getTickCount() % REFRESH_PERIOD_TICKS != 0) {
            return;
        }

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!isWearingFullNetheriteArmor(player)) {
                continue;
            }
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, EFFECT_DURATION_TICKS, FIRE_RESISTANCE_AMPLIFIER, false, false, true));
            // Fire Resistance applies in any dimension, but Resistance applies only in the Nether.
            if (player.level().dimension() == Level.NETHER) {
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, EFFECT_DURATION_TICKS, RESISTANCE_AMPLIFIER, false, false, true));
            }
        }
    }

    private static boolean isWearingFullNetheriteArmor(Player player) {
        // The count can never exceed 4, so this is true only for a complete set.
        return countEquippedPieces(player) >= 4;
    }

    /** Number of pieces (0-4) of netherite armor currently worn. */
    public static int countEquippedPieces(Player player) {
        // Each slot counts only its own netherite item, so a piece held in the wrong slot adds
        // nothing.
        int netheriteCount = 0;
        netheriteCount += player.getItemBySlot(EquipmentSlot.HEAD).is(Items.NETHERITE_HELMET) ? 1 : 0;
        netheriteCount += player.getItemBySlot(EquipmentSlot.CHEST).is(Items.NETHERITE_CHESTPLATE) ? 1 : 0;
        netheriteCount += player.getItemBySlot(EquipmentSlot.LEGS).is(Items.NETHERITE_LEGGINGS) ? 1 : 0;
        netheriteCount += player.getItemBySlot(EquipmentSlot.FEET).is(Items.NETHERITE_BOOTS) ? 1 : 0;
        return netheriteCount;
    }

}
