/*
 * Consumable crystal that, used at night, moves overworld time forward to the start of the next
 * day and relieves the user's sleep debt for the skipped night. In the daytime it refuses and is
 * not used up.
 */
package name.mite.be.item;

import name.mite.be.event.SleepDebt;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class DayCrystalItem extends Item {
    private static final long DAY_TICKS = 24000L;
    private static final long NIGHT_START = 12500L;

    public DayCrystalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Clients only report success; the server does the time check and the change.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.SUCCESS;
        }
        ServerLevel overworld = serverPlayer.level().getServer().overworld();
        long time = overworld.getOverworldClockTime();
        // Time of day is the clock modulo 24000; values below 12500 count as day.
        if (time % DAY_TICKS < NIGHT_START) {
            player.displayClientMessage(Component.literal("The crystal only answers at night."), true);
            return InteractionResult.FAIL;
        }
        // Rounds up to the next multiple of 24000; for example, 36000 gives 36000 − 12000 + 24000
        // = 48000.
        overworld.setDayTime(time - time % DAY_TICKS + DAY_TICKS);
        player.getItemInHand(hand).shrink(1);
        SleepDebt.relieveForSkippedNight(serverPlayer);
        return InteractionResult.SUCCESS;
    }
}
