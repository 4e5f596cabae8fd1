package name.mite.be.dimension;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;
import java.util.UUID;

import name.mite.be.MiteBe2;
import name.mite.be.entity.ModEntities;
import name.mite.be.entity.RedactedEntity;
import name.mite.be.interloper.Interloper;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A Nether fortress in Hell, placed in a seed-determined direction between 250,000 and
 * 1,000,000 blocks from the first recorded arrival point. It is built once, when a player
 * in Hell comes near; its chests use their own loot table and an anomaly block in it spawns
 * redacted entities while players are close.
 */
public final class HellFortress {
	public static final ResourceKey<LootTable> LOOT = ResourceKey.create(
			Registries.LOOT_TABLE, MiteBe2.id("chests/entry_point_fortress"));
	/**
	 * XOR'd with the world seed, so the fortress draws its own random sequence from it.
	 */
	private static final long SALT = 0x7a3c5e9b1d2f4861L;
	// Position of the anomaly block in Hell.
	public static final AttachmentType<BlockPos> ANOMALY = AttachmentRegistry.create(
			MiteBe2.id("entry_point_anomaly"), b -> b.persistent(BlockPos.CODEC));
	// Overworld arrival point the fortress position is measured from.
	public static final AttachmentType<BlockPos> ENTRY = AttachmentRegistry.create(
			MiteBe2.id("entry_point_arrival"), b -> b.persistent(BlockPos.CODEC));
	// Planned fortress center; replaced by the built structure's center once placed.
	public static final AttachmentType<BlockPos> CENTER = AttachmentRegistry.create(
			MiteBe2.id("entry_point_fortress"), b -> b.persistent(BlockPos.CODEC));
	// Whether the fortress has already been built.
	public static final AttachmentType<Boolean> BUILT = AttachmentRegistry.create(MiteBe2.id("entry_point_fortress_built"), b -> b.persistent(Codec.BOOL));

	private HellFortress() {}

	public static void initialize() {
		ServerTickEvents.END_SERVER_TICK.register(HellFortress::tick);
		// Players in the fortress view take no damage.
		ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> !VIEWS.containsKey(entity.getUUID()));
		// The map is static and would outlive the server instance, so it is cleared when the
		// server stops.
		ServerLifecycleEvents.SERVER_STOPPING.register(s -> VIEWS.clear());
		HellWatchers.initialize();
		EntryPointBlocks.initialize();
		ThermonuclearBomb.initialize();
		HellCorruption.initialize();
		EmptyDimension.initialize();
		EngineDelete.initialize();
	}

	/** First entry pins the fortress coordinates. */
	public static void recordEntry(MinecraftServer server, BlockPos arrival) {
		ServerLevel overworld = server.overworld();
		// The first entry wins. CENTER being present makes every later call do nothing.
		if (overworld.hasAttached(CENTER)) return;
		SplittableRandom rng = new SplittableRandom(overworld.getSeed() ^ SALT);
		// The angle falls in [0, 2π) and the distance in [250,000, 1,000,000). The same seed gives
		// the same direction and distance; only the arrival point shifts the result.
		double angle = rng.nextDouble() * Math.PI * 2;
		double distance = MIN_DISTANCE + rng.nextDouble() * DISTANCE_RANGE;
		overworld.setAttached(ENTRY, arrival);
		// Y is 0 here; the height is chosen when the fortress is built. For example, distance
		// 400,000 at angle 0 puts the center 400,000 blocks east of the arrival X.
		overworld.setAttached(CENTER, new BlockPos(
				arrival.getX() + (int) Math.round(Math.cos(angle) * distance), 0,
				arrival.getZ() + (int) Math.round(Math.sin(angle) * distance)));
	}

	public static BlockPos center(MinecraftServer server) {
		return server.overworld().getAttached(CENTER);
	}

	public static boolean near(ServerPlayer player, double blocks) {
		BlockPos center = center(player.level().getServer());
		// False until an entry is recorded, and always false outside Hell.
		if (center == null || !HellDimension.isHell(player.level())) return false;
		double dx = player.getX() - center.getX();
		double dz = player.getZ() - center.getZ();
		// Horizontal distance only, compared squared to avoid a square root.
		return dx * dx + dz * dz <= blocks * blocks;
	}

	// How far below the surface the bottom of the structure is sunk.
	private static final int SINK_BELOW_SURFACE = 4;

	private static void tick(MinecraftServer server) {
		// Checks once a second and stops checking once BUILT is set.
		if (server.getTickCount() % 20 == 0) {
			ServerLevel hell = server.getLevel(HellDimension.LEVEL);
			if (hell != null && !server.overworld().getAttachedOrElse(BUILT, false)) {
				for (ServerPlayer player : hell.players()) {
					if (near(player, GENERATE_DISTANCE)) {
						build(server);
						break;
					}
				}
			}
		}
		tickAnomaly(server);

		// Hold viewers at the view position, then send them back after VIEW_TICKS.
		Iterator<Map.Entry<UUID, View>> it = VIEWS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, View> entry = it.next();
			ServerPlayer player = server.getPlayerList().getPlayer(entry.getKey());
			View view = entry.getValue();
			// A player who logged out or left Hell is dropped without being sent back.
			if (player == null || !HellDimension.isHell(player.level())) {
				it.remove();
				continue;
			}
			ServerLevel level = player.level();
			// Re-teleported every tick to hold the player in place. After 40 ticks, 2 seconds,
			// they return to their saved position and rotation. The fall reset keeps the view
			// height from counting as a fall.
			if (++view.ticks >= VIEW_TICKS) {
				player.teleportTo(level, view.returnPos.x, view.returnPos.y, view.returnPos.z,
						Set.of(), view.yaw, view.pitch, false);
				player.resetFallDistance();
				it.remove();
			} else {
				player.teleportTo(level, view.viewPos.x, view.viewPos.y, view.viewPos.z,
						Set.of(), view.viewYaw, view.viewPitch, false);
				player.resetFallDistance();
			}
		}
	}

	/** A player's temporary view of the fortress and the stance to return them to. */
	private static final class View {
		final Vec3 returnPos;
		final float yaw;
		final float pitch;
		final Vec3 viewPos;
		final float viewYaw;
		final float viewPitch;
		int ticks;

		View(Vec3 returnPos, float yaw, float pitch, Vec3 viewPos, float viewYaw, float viewPitch) {
			this.returnPos = returnPos;
			this.yaw = yaw;
			this.pitch = pitch;
			this.viewPos = viewPos;
			this.viewYaw = viewYaw;
			this.viewPitch = viewPitch;
		}
	}

	// The view is taken from behind and above the fortress center for VIEW_TICKS ticks.
	private static final double VIEW_BACK = 48.0;
	private static final double VIEW_UP = 28.0;
	private static final int VIEW_TICKS = 40;
	private static final Map<UUID, View> VIEWS = new HashMap<>();

	/**
	 * Briefly shows the player the fortress from behind and above. Returns false if the
	 * fortress can't be built or the player is already viewing it.
	 */
	public static boolean view(ServerPlayer player) {
		if (!HellDimension.isHell(player.level())) return false;
		MinecraftServer server = player.level().getServer();
		// A view can come before any recorded entry; the player's current block then fixes the
		// fortress position.
		if (center(server) == null) recordEntry(server, player.blockPosition());
		BlockPos anomaly = build(server);
		// build returns the fortress anchor, and that is the point the view looks at.
		if (anomaly == null || VIEWS.containsKey(player.getUUID())) return false;
		Vec3 target = Vec3.atCenterOf(anomaly);
		Vec3 eye = new Vec3(0, player.getEyeHeight(), 0);
		// The viewpoint is 48 blocks toward -X and 28 up, looking toward +X.
		Vec3 viewPos = target.add(-VIEW_BACK, VIEW_UP, 0);
		// Yaw and pitch that point the eye at the target.
		Vec3 look = target.subtract(viewPos.add(eye));
		// Yaw 0 faces +Z, hence the 90 degree shift. A look along +X gives -90.
		float yaw = (float) (Math.toDegrees(Math.atan2(look.z, look.x)) - 90);
		// Positive pitch looks down. Here look.y is about -29.6 over 48 blocks across, so the
		// pitch is about 31.7 degrees.
		float pitch = (float) -Math.toDegrees(Math.atan2(look.y, Math.sqrt(look.x * look.x + look.z * look.z)));
		VIEWS.put(player.getUUID(), new View(player.position(), player.getYRot(), player.getXRot(), viewPos, yaw, pitch));
		player.teleportTo(player.level(), viewPos.x, viewPos.y, viewPos.z, Set.of(), yaw, pitch, false);
		ServerPlayNetworking.send(player, new Interloper.PullPayload(1, target.x, target.y, target.z));
		return true;
	}

	private static final double MIN_DISTANCE = 250_000;
	private static final double DISTANCE_RANGE = 750_000;
	// Horizontal distance at which a player in Hell triggers the build.
	private static final int GENERATE_DISTANCE = 400;

	/** Builds (once, on demand) the fortress around the pinned center; returns its anchor. */
	public static BlockPos build(MinecraftServer server) {
		ServerLevel overworld = server.overworld();
		BlockPos center = overworld.getAttached(CENTER);
		ServerLevel hell = server.getLevel(HellDimension.LEVEL);
		if (center == null || hell == null) return null;
		// Once the fortress is built, CENTER already holds the anchor.
		if (overworld.getAttachedOrElse(BUILT, false)) return center;

		Holder.Reference<Structure> fortress = server.registryAccess()
				.lookupOrThrow(Registries.STRUCTURE).getOrThrow(BuiltinStructures.FORTRESS);
		ChunkGenerator generator = hell.getChunkSource().getGenerator();
		RandomState randomState = hell.getChunkSource().randomState();
		// The biome filter accepts everything, so the fortress is generated at the pinned chunk
		// whatever the biome there.
		StructureStart start = generateStart(fortress, hell, generator, randomState,
				new ChunkPos(center.getX() >> 4, center.getZ() >> 4));

		// Shift the pieces so the bottom sits below the surface at the raw center, without
		// reaching past the top of the world.
		if (!start.isValid()) return null;
		BoundingBox raw = null;
		for (StructurePiece piece : start.getPieces()) {
			raw = raw == null ? piece.getBoundingBox() : BoundingBox.encapsulating(raw, piece.getBoundingBox());
		}
		if (raw == null) return null;
		BlockPos rawCenter = raw.getCenter();
		// Loads the chunk so the heightmap reflects real terrain.
		hell.getChunk(rawCenter.getX() >> 4, rawCenter.getZ() >> 4);
		int surface = hell.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, rawCenter.getX(), rawCenter.getZ());
		// Takes the smaller of the shift that sinks the bottom 4 below the surface and the shift
		// that keeps the top 2 below the world's top. With surface 70, bottom 30, top 60 and world
		// top 127, min(36, 65) = 36.
		int dy = Math.min(surface - SINK_BELOW_SURFACE - raw.minY(), hell.getMaxY() - 2 - raw.maxY());
		for (StructurePiece piece : start.getPieces()) {
			piece.move(0, dy, 0);
		}

		BoundingBox box = start.getBoundingBox();
		int minCX = box.minX() >> 4, maxCX = box.maxX() >> 4;
		int minCZ = box.minZ() >> 4, maxCZ = box.maxZ() >> 4;
		// Load every chunk of the footprint before placing.
		for (int cx = minCX; cx <= maxCX; cx++) {
			for (int cz = minCZ; cz <= maxCZ; cz++) hell.getChunk(cx, cz);
		}
		for (int cx = minCX; cx <= maxCX; cx++) {
			for (int cz = minCZ; cz <= maxCZ; cz++) {
				ChunkPos pos = new ChunkPos(cx, cz);
				// Each pass is limited to one chunk's columns over the full height, so every piece
				// is placed once per chunk.
				start.placeInChunk(hell, hell.structureManager(), generator,
						hell.getRandom(), new BoundingBox(pos.getMinBlockX(), hell.getMinY(), pos.getMinBlockZ(),
								pos.getMaxBlockX(), hell.getMaxY() + 1, pos.getMaxBlockZ()), pos);
			}
		}

		// Every chest inside the structure gets the fortress loot table.
		int chests = 0;
		long seed = overworld.getSeed();
		for (int cx = minCX; cx <= maxCX; cx++) {
			for (int cz = minCZ; cz <= maxCZ; cz++) {
				LevelChunk chunk = hell.getChunk(cx, cz);
				for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
					// Only chests inside the structure's box get the table; other chests in the
					// same chunks are left alone.
					if (blockEntity instanceof ChestBlockEntity chest && box.isInside(chest.getBlockPos())) {
						chest.setLootTable(LOOT);
						// Seeded by position, so each chest rolls differently but the same way
						// every time for this world.
						chest.setLootTableSeed(seed ^ chest.getBlockPos().asLong());
						chest.setChanged();
						chests++;
					}
				}
			}
		}
		BlockPos anchor = box.getCenter();
		if (chests == 0) placeGuaranteedChest(hell, box, anchor, seed);
		BlockPos anomaly = placeAnomaly(hell, start, box, anchor);
		if (anomaly != null) overworld.setAttached(ANOMALY, anomaly);
		// From now on, near and view measure from the built center, not the planned one.
		overworld.setAttached(CENTER, anchor);
		overworld.setAttached(BUILT, true);
		return anchor;
	}

	private static final double ANOMALY_ACTIVATION = 16.0;
	private static final int ANOMALY_MIN_DELAY = 200;
	private static final int ANOMALY_MAX_DELAY = 800;
	private static final int ANOMALY_SPAWN_COUNT = 4;
	private static final int ANOMALY_SPAWN_RANGE = 4;
	private static final int ANOMALY_MAX_NEARBY = 6;
	/**
	 * -1 means no countdown is running. Static and not saved, so it starts over after a restart.
	 */
	private static int anomalyDelay = -1;

	private static StructureStart generateStart(Holder.Reference<Structure> fortress, ServerLevel hell,
			ChunkGenerator generator, RandomState randomState, ChunkPos chunkPos) {
		return fortress.value().generate(fortress,
				hell.dimension(), hell.getServer().registryAccess(), generator, generator.getBiomeSource(),
				randomState, hell.getStructureManager(), hell.getSeed(), chunkPos, 0, hell, biome -> true);
	}

	/** Clears the lava in a castle entrance piece; its first lava source becomes the anomaly. */
	private static BlockPos placeAnomaly(ServerLevel hell, StructureStart start, BoundingBox box, BlockPos anchor) {
		BlockPos anomaly = null;
		for (StructurePiece piece : start.getPieces()) {
			// Pieces are recognised by class simple name.
			if (!piece.getClass().getSimpleName().equals("CastleEntrance")) continue;
			BoundingBox cBox = piece.getBoundingBox();
			for (BlockPos pos : BlockPos.betweenClosed(
					cBox.minX(), cBox.minY(), cBox.minZ(), cBox.maxX(), cBox.maxY(), cBox.maxZ())) {
				if (hell.getFluidState(pos).is(FluidTags.LAVA)) {
					// The first lava source becomes the anomaly. All other lava in the piece,
					// flowing or source, is cleared to air, including in pieces that yield no
					// source.
					if (hell.getFluidState(pos).isSource() && anomaly == null) {
						anomaly = pos.immutable();
						hell.setBlock(anomaly, EntryPointBlocks.ANOMALY.defaultBlockState(), Block.UPDATE_ALL);
					} else {
						hell.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
					}
				}
			}
			if (anomaly != null) return anomaly;
		}
		// No lava source found: replace the first non-air block going down from the top at the center.
		BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(anchor.getX(), box.maxY(), anchor.getZ());
		while (cursor.getY() > box.minY() && hell.getBlockState(cursor).isAir()) cursor.move(0, -1, 0);
		anomaly = cursor.immutable();
		hell.setBlock(anomaly, EntryPointBlocks.ANOMALY.defaultBlockState(), Block.UPDATE_ALL);
		return anomaly;
	}

	private static void tickAnomaly(MinecraftServer server) {
		BlockPos anomaly = server.overworld().getAttached(ANOMALY);
		ServerLevel hell = server.getLevel(HellDimension.LEVEL);
		// Spawning stops once the block is broken or its chunk is unloaded.
		if (anomaly == null || hell == null || !hell.isLoaded(anomaly)
				|| !hell.getBlockState(anomaly).is(EntryPointBlocks.ANOMALY)) return;
		Vec3 center = Vec3.atCenterOf(anomaly);
		boolean live = false;
		for (ServerPlayer player : hell.players()) {
			// Spectators do not activate it. The radius is 16 blocks, compared squared.
			if (!player.isSpectator() && player.position().distanceToSqr(center) <= ANOMALY_ACTIVATION * ANOMALY_ACTIVATION) {
				live = true;
				break;
			}
		}
		if (!live) return;
		// The delay is 200 to 799 ticks, 10 to about 40 seconds at 20 ticks per second.
		if (anomalyDelay < 0) anomalyDelay = ANOMALY_MIN_DELAY + hell.getRandom().nextInt(ANOMALY_MAX_DELAY - ANOMALY_MIN_DELAY);
		// The countdown only runs while a player is near and pauses otherwise.
		if (--anomalyDelay > 0) return;
		anomalyDelay = -1;
		// Skip spawning while too many are already nearby.
		AABB crowdBox = new AABB(anomaly).inflate(ANOMALY_SPAWN_RANGE + 5.0);
		if (hell.getEntities(ModEntities.REDACTED, crowdBox, entity -> entity.isAlive()).size() >= ANOMALY_MAX_NEARBY) return;
		RandomSource random = hell.getRandom();
		for (int i = 0; i < ANOMALY_SPAWN_COUNT; i++) {
			// The difference of two uniforms gives a triangular offset in (-4, 4), most likely
			// near the block. The height offset is -1, 0 or 1.
			double x = anomaly.getX() + 0.5 + (random.nextDouble() - random.nextDouble()) * ANOMALY_SPAWN_RANGE;
			double y = anomaly.getY() + random.nextInt(3) - 1;
			double z = anomaly.getZ() + 0.5 + (random.nextDouble() - random.nextDouble()) * ANOMALY_SPAWN_RANGE;
			RedactedEntity redacted = ModEntities.REDACTED.create(hell, EntitySpawnReason.SPAWNER);
			// A failed create abandons the rest of this batch.
			if (redacted == null) return;
			redacted.snapTo(x, y, z, random.nextFloat() * 360, 0);
			// Spawns only into free space above solid ground. Failed spots are not retried, so a
			// batch can give fewer than 4.
			if (hell.noCollision(redacted) && hell.getBlockState(redacted.blockPosition().below()).isSolid()) {
				redacted.finalizeSpawn(hell, hell.getCurrentDifficultyAt(redacted.blockPosition()), EntitySpawnReason.SPAWNER, null);
				hell.addFreshEntity(redacted);
				hell.levelEvent(2004, redacted.blockPosition(), 0);
			}
		}
	}

	/**
	 * Used when the structure generated no chest: places one loot chest on the first non-air
	 * block going down from the top of the structure at its center.
	 */
	private static void placeGuaranteedChest(ServerLevel hell, BoundingBox box, BlockPos anchor, long seed) {
		BlockPos.MutableBlockPos floor = new BlockPos.MutableBlockPos(anchor.getX(), box.maxY(), anchor.getZ());
		while (floor.getY() > box.minY() && hell.getBlockState(floor).isAir()) floor.move(0, -1, 0);
		// The chest goes one block above the first solid block. In an all-air column it sits at
		// box bottom + 1.
		BlockPos chestPos = floor.above().immutable();
		hell.setBlock(chestPos, Blocks.CHEST.defaultBlockState(), Block.UPDATE_ALL);
		if (hell.getBlockEntity(chestPos) instanceof ChestBlockEntity chest) {
			chest.setLootTable(LOOT);
			chest.setLootTableSeed(seed ^ chestPos.asLong());
			chest.setChanged();
		}
	}
}
