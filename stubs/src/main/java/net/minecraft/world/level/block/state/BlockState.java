// Stand-in for Minecraft 26.1 net.minecraft.world.level.block.state.BlockState: a block with values for its properties (one instance per combination).
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;

public class BlockState extends BlockBehaviour.BlockStateBase {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Collection<Property<?>> getProperties() {
        return values.keySet();
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        // Minecraft also throws when the value is not one the property allows; this stub passes
        // any value on to the state lookup.
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return block.getStateDefinition().state(changed);
    }

    public FluidState getFluidState() {
        return block.getFluidState(this);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        block.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return block.updateShape(this, level, ticks, pos, direction, neighborPos, neighborState, random);
    }

    public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean movedByPiston) {
        block.affectNeighborsAfterRemoval(this, level, pos, movedByPiston);
    }


    @Override
    public Block getBlock() {
        return block;
    }

    public int getLightEmission() {
        return block.properties.lightEmission.applyAsInt(this);
    }

    public boolean canOcclude() {
        return block.properties.canOcclude;
    }

    public boolean isRandomlyTicking() {
        return block.isRandomlyTicking(this);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.tick(this, level, pos, random);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.randomTick(this, level, pos, random);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return block.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    // A block suffocates when its collision fills the whole cell.
    public boolean isSuffocating(BlockGetter level, BlockPos pos) {
        VoxelShape shape = getCollisionShape(level, pos);
        if (shape.isEmpty()) return false;
        AABB b = shape.bounds();
        return b.minX <= 0.0 && b.minY <= 0.0 && b.minZ <= 0.0 && b.maxX >= 1.0 && b.maxY >= 1.0 && b.maxZ >= 1.0;
    }

    // Its collision fills the whole cell.
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        return isSuffocating(level, pos);
    }

    // Something to stand on: a collision shape, and no fluid.
    public boolean isSolid() {
        BlockGetter nothing = pos -> Blocks.AIR.defaultBlockState();
        return getFluidState().isEmpty() && !getCollisionShape(nothing, new BlockPos(0, 0, 0)).isEmpty();
    }

    // Air, fluids and the blocks of #minecraft:replaceable give way to a placed block.
    public boolean canBeReplaced() {
        // Minecraft reads a replaceable flag set in the block's properties rather than this tag.
        return isAir() || !getFluidState().isEmpty() || is(BlockTags.REPLACEABLE);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return block.getCollisionShape(this, level, pos, context);
    }

    public void entityInside(Level level, BlockPos pos, Entity entity) {
        block.entityInside(this, level, pos, entity);
    }

    // A block with an offset type moves by a per-column horizontal amount (the same at every height), within its largest offset.
    public Vec3 getOffset(BlockPos pos) {
        if (block.properties.offsetType == BlockBehaviour.OffsetType.NONE) return Vec3.ZERO;
        long seed = pos.getX() * 3129871L ^ pos.getZ() * 116129781L;
        seed = seed * seed * 42317861L + seed * 11L;
        double max = block.getMaxHorizontalOffset();
        // Minecraft scales the per-column value by a fixed 0.5 and then clamps it to the largest
        // offset, rather than scaling by that offset as here.
        return new Vec3(((seed >> 16 & 15L) / 15.0 - 0.5) * 2.0 * max, 0.0, ((seed >> 24 & 15L) / 15.0 - 0.5) * 2.0 * max);
    }

    @Override
    public String toString() {
        // Property values are left out here, while Minecraft appends them in brackets after the
        // block.
        return "Block{" + block + "}";
    }
}
