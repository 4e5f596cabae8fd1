// Stand-in for Minecraft 26.1 net.minecraft.world.level.Level: a map of block states (air by default), game time and ticking entities; records sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributeSystem;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.FuelValues;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelAccessor, AttachmentTarget {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("the_end"));

    public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
    }

    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final Set<Long> chunks;
    private final FuelValues fuelValues = FuelValues.vanillaBurnTimes();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }
    private @Nullable EnvironmentAttributeSystem environmentAttributes;

    // A level seen from another side (the client's view of a server level) shares its blocks.
    protected Level(ResourceKey<Level> dimension, @Nullable Level shared) {
        this.dimension = dimension;
        this.blocks = shared == null ? new HashMap<>() : shared.blocks;
        this.blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
        this.chunks = shared == null ? new HashSet<>() : shared.chunks;
        this.gameTime = shared == null ? 0 : shared.gameTime;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return false;
    }

    public long getGameTime() {
        return gameTime;
    }

    // Built on first use, the game's default layers first.
    public EnvironmentAttributeSystem environmentAttributes() {
        if (environmentAttributes == null) environmentAttributes = EnvironmentAttributeSystem.builder(this).addDefaultLayers(this).build();
        return environmentAttributes;
    }

    // The overworld clock, the same for every level of a game.
    public abstract long getOverworldClockTime();

    public boolean isRaining() {
        // Always false here, so isRainingAt is false too; the game reads the rain level that its
        // weather sets.
        return false;
    }

    // Day in the overworld: from sunrise (clock 23,000) to nightfall (13,000).
    public boolean isBrightOutside() {
        long time = Math.floorMod(getOverworldClockTime(), 24000L);
        return dimension == OVERWORLD && (time < 13000L || time >= 23000L);
    }

    // Nothing but air above the position.
    public boolean canSeeSky(BlockPos pos) {
        // Any block above hides the sky here; the game goes by sky light, so glass above still
        // lets a position see the sky.
        for (int y = pos.getY() + 1; y <= getMaxY(); y++) {
            if (!getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isAir()) return false;
        }
        return true;
    }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos);
    }

    public RandomSource getRandom() {
        return random;
    }

    // The overworld's height range; a server level takes its dimension type's.
    public int getMinY() {
        return -64;
    }

    public int getHeight() {
        return 384;
    }

    public int getMaxY() {
        return getMinY() + getHeight() - 1;
    }

    // One above the highest non-air block of the column, or the bottom if there is none.
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The type is ignored: every kind counts any non-air block, so water counts even for
        // OCEAN_FLOOR, which in the game skips it.
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return getMinY();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any unset position gives plain air here, even outside the height range, where the game
        // gives void air.
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    // On the server: the new state's onPlace, then (flag 1, block changed) the old block's affectNeighborsAfterRemoval,
    // then each neighbour's updateShape (a neighbour turned to air is destroyed with its drops).
    // A block entity goes with its block: removed (after preRemoveSideEffects) when the block changes, made for a new entity block.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        BlockEntity oldEntity = blockEntities.get(pos);
        if (oldEntity != null && old.getBlock() != state.getBlock()) {
            if (!isClientSide()) oldEntity.preRemoveSideEffects(pos, old);
            blockEntities.remove(pos).setRemoved();
        }
        if (state.isAir()) blocks.remove(pos);
        else {
            blocks.put(pos.immutable(), state);
            chunks.add(ChunkPos.asLong(pos.getX() >> 4, pos.getZ() >> 4));
        }
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null) entity.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock && (entity = entityBlock.newBlockEntity(pos.immutable(), state)) != null) {
            entity.setLevel(this);
            blockEntities.put(pos.immutable(), entity);
        }
        // Only flag 1 is read here, and every neighbour's shape is always updated with no
        // neighborChanged call; the game also uses other flags, such as 2 to tell clients and 16
        // to skip shape updates.
        if (!isClientSide() && old != state) {
            state.onPlace(this, pos, old, false);
            if ((flags & 1) != 0 && old.getBlock() != state.getBlock() && this instanceof ServerLevel serverLevel) {
                old.affectNeighborsAfterRemoval(serverLevel, pos, false);
            }
            for (Direction direction : Direction.values()) {
                BlockPos neighbor = pos.relative(direction);
                BlockState neighborState = getBlockState(neighbor);
                BlockState updated = neighborState.updateShape(this, this, neighbor, direction.getOpposite(), pos, state, getRandom());
                if (updated == neighborState) continue;
                if (updated.isAir()) destroyBlock(neighbor, true, null);
                else setBlock(neighbor, updated, flags);
            }
        }
        // Always true here; the game gives false for a position outside the height range or a
        // state the same as the old one.
        return true;
    }

    // Worlds are not generated: a chunk is there once a block has been set in it.
    public boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.contains(ChunkPos.asLong(chunkX, chunkZ));
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // movedByPiston is ignored and the result is always air; the game puts the block's fluid
        // back, so a waterlogged block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // Dropping: the block's loot, with the breaker's main-hand item as the tool.
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, breaker instanceof LivingEntity living ? living.getMainHandItem() : ItemStack.EMPTY);
        // Always leaves air and records no level event here; the game leaves the fluid's own block
        // and sends level event 2001 for the break effects.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    // An entity is listed once, in the one level it is in.
    // On a server level, ENTITY_LOAD / ENTITY_UNLOAD as an entity joins or leaves the list.
    public boolean addFreshEntity(Entity entity) {
        // Adding the same entity again gives true and changes nothing here; the game gives false
        // for an entity whose UUID is already in the level.
        if (entities.contains(entity)) return true;
        entities.add(entity);
        if (this instanceof ServerLevel serverLevel) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, serverLevel);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity) && this instanceof ServerLevel serverLevel) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, serverLevel);
    }

    // Entities other than the given one whose box meets the area and that pass the filter.
    public List<Entity> getEntities(@Nullable Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area) && filter.test(entity)) found.add(entity);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntities(EntityType<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities((Entity) null, area, e -> e.getType() == type)) {
            @SuppressWarnings("unchecked") T typed = (T) entity;
            if (filter.test(typed)) found.add(typed);
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getEntities((Entity) null, area, type::isInstance)) {
            if (filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    // No block collision shape meets the entity's box.
    public boolean noCollision(Entity entity) {
        // Only block shapes count, taken without the entity's collision context; the game also
        // counts the world border and entities such as boats and shulkers.
        AABB box = entity.getBoundingBox();
        return BlockPos.betweenClosedStream(box).noneMatch(pos -> getBlockState(pos).getCollisionShape(this, pos).toAabbs().stream()
            .anyMatch(shape -> shape.move(pos.getX(), pos.getY(), pos.getZ()).intersects(box)));
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }

    public final List<LevelEvent> levelEvents = new ArrayList<>();

    // Effects the game shows (particles, sounds) by number; recorded only.
    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos.immutable(), data));
    }

    // The nearest living, non-spectating player within the distance.
    public @Nullable Player getNearestPlayer(Entity from, double distance) {
        // A negative distance still limits the search here, by its square, while in the game it
        // means no limit; on a tie the first player in the list is kept.
        Player nearest = null;
        for (Entity entity : entities) {
            if (entity instanceof Player player && player.isAlive() && !player.isSpectator() && player.distanceToSqr(from) <= distance * distance
                && (nearest == null || player.distanceToSqr(from) < nearest.distanceToSqr(from))) nearest = player;
        }
        return nearest;
    }

    public boolean hasNearbyAlivePlayer(double x, double y, double z, double distance) {
        for (Entity entity : entities) {
            // As above, a negative distance is not taken as unlimited, unlike in the game.
            if (entity instanceof Player player && player.isAlive() && !player.isSpectator() && player.distanceToSqr(x, y, z) < distance * distance) return true;
        }
        return false;
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities);
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, SoundEvent sound, SoundSource category, float volume, float pitch) {
        // Sounds are only appended to the list; nothing is sent to players.
        sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
    }

    public void playSound(@Nullable Entity source, double x, double y, double z, Holder<SoundEvent> sound, SoundSource category, float volume, float pitch) {
        playSound(source, x, y, z, sound.value(), category, volume, pitch);
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category) {
        playSound(source, pos, sound, category, 1.0F, 1.0F);
    }

    public void playSound(@Nullable Entity source, BlockPos pos, SoundEvent sound, SoundSource category, float volume, float pitch) {
        playSound(source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, category, volume, pitch);
    }

    // Nothing listens to game events here.
    @Override
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Each call adds a tick, so the same block and position can be due twice; the game keeps
        // one pending tick per position and block.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // Only the options are kept; the position and speed are dropped.
        particles.add(particle);
    }

    // One game tick: time moves on, then each entity not riding ticks, and its passengers after it.
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.level() != this) removeEntity(entity);
        }
        // The game runs scheduled and random block ticks before entities; here entities tick
        // first.
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved() || entity.isPassenger() || entity.level() != this) continue;
            if (this instanceof ServerLevel) entity.checkDespawn();
            if (entity.isRemoved()) continue;

            entity.tick();
            for (Entity passenger : entity.getPassengers()) passenger.rideTick();
        }
        // Due scheduled ticks (if the block is still there), random ticks (random_tick_speed per 4096 blocks), then block entities.
        if (this instanceof ServerLevel serverLevel) {
            for (ScheduledTick due : List.copyOf(scheduledTicks)) {
                if (due.due() > gameTime) continue;
                scheduledTicks.remove(due);
                BlockState state = getBlockState(due.pos());
                if (state.is(due.block())) state.tick(serverLevel, due.pos(), random);
            }
            int speed = serverLevel.getServer().getGameRules().get(GameRules.RANDOM_TICK_SPEED);
            List<BlockPos> picked = new ArrayList<>();
            for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
                if (block.getValue().isRandomlyTicking() && random.nextInt(4096) < speed) picked.add(block.getKey());
            }
            for (BlockPos pos : picked) getBlockState(pos).randomTick(serverLevel, pos, random);
            for (BlockEntity entity : List.copyOf(blockEntities.values())) tickBlockEntity(entity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        if (entity.isRemoved() || !(entity.getBlockState().getBlock() instanceof EntityBlock block)) return;
        BlockEntityTicker<T> ticker = block.getTicker(this, entity.getBlockState(), (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.getType());
        if (ticker != null) ticker.tick(this, entity.getBlockPos(), entity.getBlockState(), entity);
    }

    // The block entities in one chunk column (what its LevelChunk shows).
    public Map<BlockPos, BlockEntity> getBlockEntities(ChunkPos chunk) {
        Map<BlockPos, BlockEntity> found = new HashMap<>();
        blockEntities.forEach((pos, entity) -> {
            if (pos.getX() >> 4 == chunk.x && pos.getZ() >> 4 == chunk.z) found.put(pos, entity);
        });
        return found;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public FuelValues fuelValues() {
        return fuelValues;
    }
}
