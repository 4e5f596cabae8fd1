// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.state.BlockBehaviour: shape, collision and entity-inside behaviour of a block.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.properties = properties;
    }

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // The factory is ignored and an empty codec is returned, whereas Minecraft builds a codec
        // that makes the block from its properties.
        return new MapCodec<>();
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    // The state after a neighbour in that direction changed (air when the block can no longer stay).
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    // After the state was set in the level (server side).
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    // After the block was replaced by another, when the change updates neighbours.
    protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    // A scheduled tick that came due.
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(state.getBlock());
    }

    private Identifier id() {
        // Minecraft throws when no id was set in the properties; this stub falls back to the
        // block's registry key.
        return properties.id != null ? properties.id.identifier() : BuiltInRegistries.BLOCK.getKey((Block) this);
    }

    public final Optional<ResourceKey<LootTable>> getLootTable() {
        if (properties.drops != null) return properties.drops;
        return Optional.of(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id().getNamespace(), "blocks/" + id().getPath())));
    }

    public String getDescriptionId() {
        // Unlike Minecraft, which turns each slash in the path into a dot, this stub keeps the
        // path as it is.
        return properties.descriptionId != null ? properties.descriptionId : "block." + id().getNamespace() + "." + id().getPath();
    }

    public abstract static class BlockStateBase {
        public abstract Block getBlock();

        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return getBlock().properties.destroyTime;
        }

        public boolean requiresCorrectToolForDrops() {
            return getBlock().properties.requiresCorrectToolForDrops;
        }
    }

    public static class Properties {
        boolean hasCollision = true;
        float destroyTime;
        float explosionResistance;
        OffsetType offsetType = OffsetType.NONE;
        boolean requiresCorrectToolForDrops;
        boolean canOcclude = true;
        boolean isRandomlyTicking;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;
        ResourceKey<Block> id;
        Optional<ResourceKey<LootTable>> drops;
        String descriptionId;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.hasCollision = block.properties.hasCollision;
            copy.destroyTime = block.properties.destroyTime;
            copy.explosionResistance = block.properties.explosionResistance;
            copy.offsetType = block.properties.offsetType;
            copy.requiresCorrectToolForDrops = block.properties.requiresCorrectToolForDrops;
            copy.canOcclude = block.properties.canOcclude;
            copy.isRandomlyTicking = block.properties.isRandomlyTicking;
            copy.lightEmission = block.properties.lightEmission;
            copy.soundType = block.properties.soundType;
            copy.pushReaction = block.properties.pushReaction;
            return copy;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties destroyTime(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties pushReaction(PushReaction pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public Properties mapColor(MapColor mapColor) {
            // The colour is ignored here, while Minecraft stores it in the properties for maps.
            return this;
        }

        public Properties instrument(NoteBlockInstrument instrument) {
            // The instrument is ignored here, while Minecraft stores it in the properties for note
            // blocks.
            return this;
        }

        public Properties noLootTable() {
            return overrideLootTable(Optional.empty());
        }

        public Properties overrideLootTable(Optional<ResourceKey<LootTable>> drops) {
            this.drops = drops;
            return this;
        }

        public Properties overrideDescription(String descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }


        public Properties noCollision() {
            // Minecraft's noCollision also turns off occlusion, whereas this stub leaves
            // canOcclude as it was.
            hasCollision = false;
            return this;
        }

        public Properties offsetType(OffsetType offsetType) {
            this.offsetType = offsetType;
            return this;
        }
    }

    public enum OffsetType {
        NONE, XZ
    }
}
