package name.mite.be.dimension;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Postgame sequence for the {@code unknown} dimension, driven once per server tick:
 * <ol>
 *   <li><b>Idle</b> — count each player's continuous time inside the dimension; once anyone reaches
 *       {@link #TRIGGER_TICKS}, the poem starts.</li>
 *   <li><b>Poem</b> — a fake "null has joined the game" message, then one poem line every
 *       {@link #LINE_INTERVAL_TICKS}, then a credit line whose author name links to the author's page.
 *       If everyone leaves, the sequence falls back to idle.</li>
 *   <li><b>Wipe</b> — marks the save with {@link ModAttachments#UNKNOWN_CONCLUDED}, arms
 *       {@link ModAttachments#PENDING_VOID_DUST} on every player inside, and clears every block in the
 *       chunks around them, nearest first, within a per-tick budget.</li>
 * </ol>
 * On a save that has already concluded, the poem is skipped and the wipe starts right away.
 */
public final class UnknownSequence {

    private UnknownSequence() {}

    private static final Logger LOGGER = LoggerFactory.getLogger("mite-be-2/unknown-sequence");

    /** Continuous in-dimension ticks before the dwell trigger fires (15 min). */
    public static final int TRIGGER_TICKS = 18000;

    /** Ticks between "joined the game" and the first line. */
    private static final int JOIN_MESSAGE_LEAD_TICKS = 200;
    /** Ticks from one poem line to the next (6s). */
    private static final int LINE_INTERVAL_TICKS = 120;
    /** Silence between the last line and the credit (4s). */
    private static final int CREDIT_DELAY_TICKS = 80;
    /** Ticks after the last line before the wipe starts. */
    private static final int WIPE_DELAY_TICKS = 120;

    /** Dedicated-server wipe reach around each player, in chunks (9x9 around). */
    private static final int DEDICATED_SERVER_WIPE_RADIUS = 4;

    private static final String CREDIT_AUTHOR = "ExampleAuthor";
    private static final String CREDIT_URL = "https://author.example/";
    private static final int VOID_DUST_COUNT = 16;

    /** Poem lines, sent one per interval. */
    private static final String[] POEM = {
        "What is Hope? A smiling rainbow",
        "      Children follow through the wet;",
        "’Tis not here, still yonder, yonder:",
        "      Never urchin found it yet.",

        "What is Life? A thawing iceboard",
        "      On a sea with sunny shore;—",
        "Gay we sail; it melts beneath us;",
        "      We are sunk, and seen no more.",

        "What is Man? A foolish baby,",
        "      Vainly strives, and fights, and frets;",
        "Demanding all, deserving nothing;—",
        "      One small grave is what he gets.",
    };

    /** Most blocks cleared per tick. */
    private static final int BLOCKS_PER_TICK = 40_000;
    /** Block flags: sync to clients, skip shape updates and drops, no neighbour notification. */
    private static final int WIPE_FLAGS = 50;

    private enum Phase { IDLE, POEM, WIPE }

    private static final Map<UUID, Integer> TIME_INSIDE = new HashMap<>();

    private static Phase phase = Phase.IDLE;
    private static int phaseTicks;
    private static final ArrayDeque<ChunkPos> WIPE_QUEUE = new ArrayDeque<>();
    private static int wipeSection; // index of the section being swept within the front chunk
    /**
     * wipeSection and wipeIndex persist across ticks so a chunk interrupted by the budget resumes
     * where it stopped.
     */
    private static int wipeIndex; // next position within that section's 4096 positions (y*256 + z*16 + x)

    public static void initialize() {
        ServerTickEvents.END_SERVER_TICK.register(UnknownSequence::tick);
        ServerPlayerEvents.AFTER_RESPAWN.register(UnknownSequence::onRespawn);
        // The state is static, so without this a later world opened in the same process would
        // inherit dwell counts or a half-finished wipe.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> reset());
    }

    /** Whether the terminal event has fired on this world save. */
    public static boolean isConcluded(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // The flag lives on the overworld. With no overworld loaded, the save counts as not
        // concluded.
        return overworld != null && overworld.getAttachedOrElse(ModAttachments.UNKNOWN_CONCLUDED, false);
    }

    private static void reset() {
        TIME_INSIDE.clear();
        WIPE_QUEUE.clear();
        phase = Phase.IDLE;
        phaseTicks = 0;
        wipeSection = 0;
        wipeIndex = 0;
    }

    private static void tick(MinecraftServer server) {
        ServerLevel unknown = server.getLevel(UnknownDimension.LEVEL);
        if (unknown == null) {
            return;
        }
        // This is one snapshot per tick, so every phase works on the same set of players.
        List<ServerPlayer> inside = new ArrayList<>(unknown.players());

        switch (phase) {
            case IDLE -> tickIdle(server, inside);
            case POEM -> tickPoem(server, unknown, inside);
            case WIPE -> tickWipe(unknown);
        }
    }

    private static void tickIdle(MinecraftServer server, List<ServerPlayer> inside) {
        Set<UUID> present = new HashSet<>();
        for (ServerPlayer player : inside) {
            UUID id = player.getUUID();
            present.add(id);
            // Each player present gains 1 per tick. With 20 ticks per second, 18000 is reached
            // after 15 minutes without leaving.
            int ticks = TIME_INSIDE.merge(id, 1, Integer::sum);
            if (ticks >= TRIGGER_TICKS) {
                // Any one player's dwell starts the sequence for everyone inside.
                phase = Phase.POEM;
                phaseTicks = 0;
                LOGGER.info("mite-be-2: 'unknown' sequence started by {}", player.getGameProfile().name());
            }
        }
        // This runs after the loop so that everyone present is counted this tick, even after the
        // trigger has fired.
        TIME_INSIDE.keySet().retainAll(present); // left the dimension → the next arrival starts fresh
    }

    private static void tickPoem(MinecraftServer server, ServerLevel unknown, List<ServerPlayer> inside) {
        if (inside.isEmpty()) {
            // Everyone left mid-poem: go back to waiting for another dwell.
            phase = Phase.IDLE;
            TIME_INSIDE.clear();
            return;
        }
        // This is checked on every poem tick, so a save concluded meanwhile cuts straight to the
        // wipe.
        if (isConcluded(server)) {
            // Already concluded on this save: skip the poem and wipe.
            startWipe(server, unknown, inside);
            return;
        }

        int firstLine = JOIN_MESSAGE_LEAD_TICKS;
        // With 12 lines: first at 200, last at 200 + 11 * 120 = 1520, credit at 1600, wipe at
        // 1640.
        int lastLine = firstLine + (POEM.length - 1) * LINE_INTERVAL_TICKS;
        if (phaseTicks == 0) {
            broadcast(inside, Component.literal("null has joined the game").withStyle(ChatFormatting.YELLOW));
        } else if (phaseTicks >= firstLine && phaseTicks <= lastLine
                && (phaseTicks - firstLine) % LINE_INTERVAL_TICKS == 0) {
            int line = (phaseTicks - firstLine) / LINE_INTERVAL_TICKS;
            broadcast(inside, Component.literal(POEM[line]).withStyle(ChatFormatting.ITALIC));
        } else if (phaseTicks == lastLine + CREDIT_DELAY_TICKS) {
            broadcast(inside, Component.empty());
            broadcast(inside, Component.empty());
            broadcast(inside, credit());
        } else if (phaseTicks >= lastLine + WIPE_DELAY_TICKS) {
            startWipe(server, unknown, inside);
            return;
        }
        // Ticks that match no branch only advance the clock.
        phaseTicks++;
    }

    private static void broadcast(List<ServerPlayer> players, Component text) {
        for (ServerPlayer player : players) {
            player.sendSystemMessage(text);
        }
    }

    /** The credit line; the author name opens the author's page on click and shows the URL on hover. */
    private static Component credit() {
        Style link = Style.EMPTY
                .withColor(ChatFormatting.AQUA)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.OpenUrl(URI.create(CREDIT_URL)))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(CREDIT_URL)));
        return Component.literal("- NO SUCH PLACE by ")
                .append(Component.literal(CREDIT_AUTHOR).setStyle(link));
    }

    private static void startWipe(MinecraftServer server, ServerLevel unknown, List<ServerPlayer> inside) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld != null) {
            // Marks the save as concluded; later sequences skip the poem.
            overworld.setAttached(ModAttachments.UNKNOWN_CONCLUDED, true);
        }

        // The integrated server uses the view distance instead of the fixed radius. Radius 4 gives
        // 9 * 9 = 81 chunks per player.
        int radius = server.isDedicatedServer() ? DEDICATED_SERVER_WIPE_RADIUS : server.getPlayerList().getViewDistance();
        // Overlapping squares around nearby players collapse into one entry per chunk.
        Set<ChunkPos> chunks = new HashSet<>();
        for (ServerPlayer player : inside) {
            // Only players inside at this moment are armed for void dust. The reward comes on
            // their next respawn.
            player.setAttached(ModAttachments.PENDING_VOID_DUST, true);
            ChunkPos center = player.chunkPosition();
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    chunks.add(new ChunkPos(center.x() + dx, center.z() + dz));
                }
            }
        }
        List<ChunkPos> ordered = new ArrayList<>(chunks);
        // The sort key is the chessboard distance to the nearest player, so rings close to anyone
        // are cleared before outer ones. inside is never empty here, so the key never stays at
        // MAX_VALUE.
        ordered.sort(Comparator.comparingInt(pos -> {
            int best = Integer.MAX_VALUE;
            for (ServerPlayer player : inside) {
                best = Math.min(best, player.chunkPosition().getChessboardDistance(pos));
            }
            return best;
        }));
        WIPE_QUEUE.clear();
        WIPE_QUEUE.addAll(ordered);
        wipeSection = 0;
        wipeIndex = 0;
        phase = Phase.WIPE;

        LOGGER.info("mite-be-2: 'unknown' dissolving {} chunks", ordered.size());
    }

    private static void tickWipe(ServerLevel unknown) {
        BlockState air = Blocks.AIR.defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int budget = BLOCKS_PER_TICK;

        while (!WIPE_QUEUE.isEmpty() && budget > 0) {
            ChunkPos chunkPos = WIPE_QUEUE.peekFirst();
            // Chunks that are not loaded are dropped from the queue and never retried.
            LevelChunk chunk = unknown.getChunkSource().getChunkNow(chunkPos.x(), chunkPos.z());
            if (chunk == null) {
                nextChunk(); // chunk not loaded: skip it
                continue;
            }
            LevelChunkSection[] sections = chunk.getSections();
            while (wipeSection < sections.length && budget > 0) {
                LevelChunkSection section = sections[wipeSection];
                if (section.hasOnlyAir()) {
                    wipeSection++;
                    wipeIndex = 0;
                    continue;
                }
                // Shifting by 4 turns the section's Y into the block Y of its bottom layer.
                int baseY = chunk.getSectionYFromSectionIndex(wipeSection) << 4;
                while (wipeIndex < 16 * 16 * 16 && budget > 0) {
                    // The index packs x in bits 0-3, z in bits 4-7 and y in bits 8-11. For
                    // example, 4095 is x=15, z=15, y=15.
                    int x = wipeIndex & 15;
                    int z = (wipeIndex >> 4) & 15;
                    int y = wipeIndex >> 8;
                    wipeIndex++;
                    if (!section.getBlockState(x, y, z).isAir()) {
                        pos.set(chunkPos.getMinBlockX() + x, baseY + y, chunkPos.getMinBlockZ() + z);
                        unknown.setBlock(pos, air, WIPE_FLAGS);
                        // Only blocks actually cleared cost budget. Scanning air is free, so a
                        // sparse chunk can be swept far past 40,000 positions in one tick.
                        budget--;
                    }
                }
                if (wipeIndex >= 16 * 16 * 16) {
                    wipeSection++;
                    wipeIndex = 0;
                }
            }
            if (wipeSection >= sections.length) {
                nextChunk();
            }
        }

        if (WIPE_QUEUE.isEmpty()) {
            // The wipe runs to the end even if everyone has left. Since the save is now concluded,
            // the next dwell trigger goes straight to a new wipe.
            phase = Phase.IDLE;
            TIME_INSIDE.clear(); // dwell time is counted from scratch again
            LOGGER.info("mite-be-2: 'unknown' sequence concluded");
        }
    }

    private static void nextChunk() {
        WIPE_QUEUE.pollFirst();
        wipeSection = 0;
        wipeIndex = 0;
    }

    /** Hands out pending void dust once the player respawns. */
    private static void onRespawn(ServerPlayer oldPlayer, ServerPlayer newPlayer, boolean alive) {
        if (!newPlayer.getAttachedOrElse(ModAttachments.PENDING_VOID_DUST, false)) {
            return;
        }
        // The flag is cleared before the dust is given, so each arming pays out once. A full
        // inventory drops the stack at the player's feet.
        newPlayer.setAttached(ModAttachments.PENDING_VOID_DUST, false);
        ItemStack dust = new ItemStack(ModItems.VOID_DUST, VOID_DUST_COUNT);
        if (!newPlayer.getInventory().add(dust)) {
            newPlayer.drop(dust, false);
        }
    }
}
