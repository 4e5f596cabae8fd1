/*
 * Runs after a player breaks a block on the server. If the main-hand tool's HAMMER_AOE component
 * is true, up to eight neighbours in a 3x3 plane around that block also break, each costing one
 * durability. The player's pitch and facing pick the plane, and the static breaking flag stops a
 * nested event from starting a second ring.
 */
package name.mite.be.event;

import name.mite.be.item.ModDataComponents;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A warhammer fused with a potent core (HAMMER_AOE) also breaks the 8 blocks around the mined one, across the player's view. */
public final class WarhammerAreaMining {
    /**
     * Set only while breakAround runs; a block-break event that arrives meanwhile returns at once.
     */
    private static boolean breaking;

    private WarhammerAreaMining() {
    }

    public static void initialize() {
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            ItemStack tool = player.getMainHandItem();
            // Sneaking mines just the one block, and a stack without the component counts as
            // false.
            if (breaking || level.isClientSide() || player.isShiftKeyDown() || !tool.getOrDefault(ModDataComponents.HAMMER_AOE, false)) {
                return;
            }
            breaking = true;
            try {
                breakAround(level, player, pos, tool);
            } finally {
                breaking = false;
            }
        });
    }

    private static void breakAround(Level level, Player player, BlockPos center, ItemStack tool) {
        // Beyond 45 degrees up or down the plane is horizontal. Otherwise the facing's axis stays
        // fixed: facing north (Z) at (10,64,10) gives x 9..11, y 63..65, z 10.
        Direction.Axis axis = Math.abs(player.getXRot()) > 45.0f ? Direction.Axis.Y : player.getDirection().getAxis();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                // Once hurtAndBreak breaks the hammer, the stack is empty and the rest of the ring
                // is skipped.
                if ((a == 0 && b == 0) || tool.isEmpty()) {
                    continue;
                }
                BlockPos pos = switch (axis) {
                    case X -> center.offset(0, a, b);
                    case Y -> center.offset(a, 0, b);
                    case Z -> center.offset(a, b, 0);
                };
                BlockState state = level.getBlockState(pos);
                // Air, unbreakable blocks (destroy speed below zero) and blocks this tool cannot
                // harvest are left in place.
                if (state.isAir() || state.getDestroySpeed(level, pos) < 0 || !tool.isCorrectToolForDrops(state)) {
                    continue;
                }
                level.destroyBlock(pos, true, player);
                tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
        }
    }
}
