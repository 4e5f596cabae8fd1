package name.mite.be;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.DeltaTracker;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Starts the modpack once per test JVM; commands go in as the local player's chat and what the game sends back comes out. */
public final class TestBoot {
    private TestBoot() {
    }

    public static ServerPlayer player() {
        // Every helper goes through here, so the game is started before use; the start happens
        // once per JVM.
        Boot.start();
        return Boot.player();
    }

    public static List<String> run(String command) {
        player();
        // Drains earlier output so only this command's replies are returned.
        Boot.output();
        Boot.input(command);
        // One tick lets the server process the queued command.
        Boot.tick(1);
        return Boot.output();
    }

    // Ticks until the server's tick count is the next multiple of period.
    public static void tickTo(int period) {
        // Example: period 20 at tick 45 runs 15 ticks, reaching 60. Already on a multiple, it runs
        // a full period, not zero.
        Boot.tick(period - Boot.server().getTickCount() % period);
    }

    // Another player joins beside the local one (from a client that is not played here); other.connection.onDisconnect() lets them leave.
    public static ServerPlayer join(String name) {
        // The UUID is derived from the name, so the same name always yields the same player
        // identity.
        ServerPlayer other = new ServerPlayer(Boot.server(), Boot.server().overworld(), new NameAndId(UUID.nameUUIDFromBytes(name.getBytes()), name));
        // Not kept: the constructor itself attaches the listener as other.connection.
        new ServerGamePacketListenerImpl(Boot.server(), other, new ClientPacketListener(Boot.client(), Set.of()), Set.of());
        Boot.server().getPlayerList().placeNewPlayer(other);
        return other;
    }

    // The local player uses the stack from the main hand, as the server handles the use-item packet.
    public static InteractionResult use(ItemStack stack) {
        ServerPlayer p = player();
        // The stack must be in the hand first, as the real packet handling assumes.
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return p.gameMode.useItem(p, p.level(), stack, InteractionHand.MAIN_HAND);
    }

    // The local player uses the main-hand stack on the top of the block at pos, as the server handles the use-item-on packet.
    public static InteractionResult useOn(BlockPos pos, ItemStack stack) {
        ServerPlayer p = player();
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Hits the block's centre on its top face, from outside the block.
        return p.gameMode.useItemOn(p, p.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    // The items lying at the block, taken out of the level.
    public static List<ItemStack> drops(BlockPos pos) {
        // inflate(1) makes a 3x3x3 box, so items in neighbouring blocks are included.
        List<ItemEntity> items = player().level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1), e -> true);
        // Discarded so later calls don't count the same items again.
        items.forEach(ItemEntity::discard);
        return items.stream().map(ItemEntity::getItem).toList();
    }

    // How many of the item the local player carries.
    public static int count(Item item) {
        Inventory inventory = player().getInventory();
        return IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem).filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    // One frame of the client's GUI (HUD, debug overlay, open screen), as recorded.
    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Boot.client().gui.extractRenderState(graphics, DeltaTracker.ONE);
        return graphics;
    }

    // The local player, alive and fed in survival, standing on a stone block at the spot.
    public static ServerPlayer standAt(ServerLevel level, double x, double y, double z) {
        ServerPlayer p = player();
        // Flag 3 updates neighbours and clients, like a normal placement.
        level.setBlock(BlockPos.containing(x, y - 1, z), Blocks.STONE.defaultBlockState(), 3);
        p.teleportTo(level, x, y, z, Set.of(), 0.0F, 0.0F, false);
        // Resets fall, motion, mode, health and food, so state from earlier tests doesn't leak in.
        p.resetFallDistance();
        p.setDeltaMovement(0.0, 0.0, 0.0);
        p.setGameMode(GameType.SURVIVAL);
        p.setHealth(p.getMaxHealth());
        p.getFoodData().setFoodLevel(20);
        return p;
    }

    // As /summon does: made, set up as if spawned there, and added to the level.
    public static <T extends Mob> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        T mob = type.create(level, EntitySpawnReason.COMMAND);
        mob.snapTo(x, y, z, 0.0F, 0.0F);
        // null group data, as /summon passes.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(mob.blockPosition()), EntitySpawnReason.COMMAND, null);
        level.addFreshEntity(mob);
        return mob;
    }
}
