/*
 * Checks the mod's block registry in the server level. One test reflects over every public Block
 * field of ModBlocks and checks that each has an item in the mod's creative tab that places it.
 * The others check hardness, light levels, anvil durability, the block entity type each machine
 * uses, and the bedrock pulverizer's drop rule. Blocks are placed at or above the fixed position
 * AT, which the helpers also use to read destroy speed.
 */
package name.mite.be.block;

import static name.mite.be.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.item.ModCreativeTab;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.StandingAndWallBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ModBlocksTest {
    private static final BlockPos AT = new BlockPos(3, 64, 3);

    private static ServerLevel level() {
        return TestBoot.player().level();
    }

    /**
     * Destroy speed of the default state, read at AT; tests use it as the block's hardness.
     */
    private static float hardness(Block block) {
        return block.defaultBlockState().getDestroySpeed(level(), AT);
    }

    @Test
    void everyBlockHasAnItemInTheCreativeTabThatPlacesIt() throws Exception {
        // Dirt at AT gives each block item a surface to be placed on, so each one lands at
        // AT.above().
        level().setBlockAndUpdate(AT, Blocks.DIRT.defaultBlockState());
        List<Item> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ModCreativeTab.KEY.identifier()).getDisplayItems().stream().map(ItemStack::getItem).toList();
        List<Block> blocks = new ArrayList<>();
        // getFields returns public fields only; static field reads ignore the null target, and the
        // instanceof filter skips any field that is not a Block.
        for (Field field : ModBlocks.class.getFields()) if (field.get(null) instanceof Block block) blocks.add(block);
        assertEquals(46, blocks.size());
        for (Block block : blocks) {
            // The spot is cleared on each pass so that the previous block does not stop the next
            // placement.
            level().setBlockAndUpdate(AT.above(), Blocks.AIR.defaultBlockState());
            Item item = block.asItem();
            assertTrue(tab.contains(item), block::toString);
            TestBoot.useOn(AT, new ItemStack(item));
            // Comparing items rather than blocks lets an item place a variant, such as a wall
            // torch, that maps back to the same item.
            assertEquals(item, level().getBlockState(AT.above()).getBlock().asItem(), block::toString);
        }
        for (Block ore : List.of(HARDSTONE_ORE, MERCURY_ORE, MITHRIL_ORE, DEEPSLATE_HARDSTONE_ORE, DEEPSLATE_MERCURY_ORE, DEEPSLATE_MITHRIL_ORE)) assertEquals(4.5F, hardness(ore));
        // Maximum anvil durability rises by tier: 12, then 360, then 720.
        assertEquals(List.of(12, 360, 720), Stream.of(COPPER_ANVIL, MITHRIL_ANVIL, NETHERITE_ANVIL).map(b -> new ItemStack(b).getMaxDamage()).toList());
        assertTrue(Stream.of(UNLIT_TORCH_ITEM, UNLIT_COPPER_TORCH_ITEM, GLOWSTONE_TORCH_ITEM, HOLY_TORCH_ITEM).allMatch(StandingAndWallBlockItem.class::isInstance));
        // The anchor emits light only when charged; glowstone torches emit 15, holy torches 14,
        // and unlit torches and lanterns 0.
        assertEquals(List.of(0, 15, 15, 15, 14, 14, 0, 0, 0), Stream.of(WORLD_SPAWN_ANCHOR.defaultBlockState(), WORLD_SPAWN_ANCHOR.defaultBlockState().setValue(WorldSpawnAnchorBlock.CHARGED, true),
                GLOWSTONE_TORCH.defaultBlockState(), GLOWSTONE_WALL_TORCH.defaultBlockState(), HOLY_TORCH.defaultBlockState(), HOLY_WALL_TORCH.defaultBlockState(),
                UNLIT_TORCH.defaultBlockState(), UNLIT_COPPER_WALL_TORCH.defaultBlockState(), UNLIT_LANTERN.defaultBlockState()).map(BlockState::getLightEmission).toList());
    }

    @Test
    void eachMachineKeepsItsOwnBlockEntity() {
        // Map.of accepts at most ten pairs, and this map has ten; the three anvils share one block
        // entity type, as do the fridge and freezer.
        Map<Block, String> machines = Map.of(WATER_FILTER, "water_filter", STONE_FURNACE, "stone_furnace", OBSIDIAN_FURNACE, "obsidian_furnace",
                NETHER_FURNACE, "nether_furnace", COPPER_ANVIL, "tiered_anvil", MITHRIL_ANVIL, "tiered_anvil", NETHERITE_ANVIL, "tiered_anvil",
                MOON_INFUSER, "moon_infuser", FRIDGE, "food_storage", FREEZER, "food_storage");
        machines.forEach((block, type) -> {
            level().setBlockAndUpdate(AT, block.defaultBlockState());
            assertEquals(MiteBe2.id(type), BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(level().getBlockEntity(AT).getType()), block::toString);
        });
    }

    @Test
    void stoneAndDeepslateAreEquallyHardAndDeepslateOresLikeStoneOres() {
        // Deepslate is as hard as stone at 2.0, and deepslate ores are 3.0, the same as the stone
        // diamond ore.
        assertEquals(List.of(2.0F, 2.0F, 3.0F, 3.0F, 3.0F, 3.0F), Stream.of(Blocks.STONE, Blocks.DEEPSLATE, Blocks.DEEPSLATE_IRON_ORE, Blocks.DEEPSLATE_DIAMOND_ORE,
                Blocks.DEEPSLATE_REDSTONE_ORE, Blocks.DIAMOND_ORE).map(ModBlocksTest::hardness).toList());
        assertEquals(50.0F, hardness(Blocks.OBSIDIAN));
    }

    @Test
    void theBedrockPulverizerDropsItselfOnlyToADiamondPickaxe() {
        ServerPlayer player = TestBoot.player();
        // Items.AIR stands for an empty hand.
        for (Item tool : List.of(Items.AIR, Items.IRON_PICKAXE, Items.DIAMOND_PICKAXE)) {
            level().setBlockAndUpdate(AT, BEDROCK_PULVERIZER.defaultBlockState());
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tool));
            // The block breaks with every tool; only the drop depends on it.
            assertTrue(player.gameMode.destroyBlock(AT));
            assertEquals(tool == Items.DIAMOND_PICKAXE ? 1 : 0, TestBoot.drops(AT).stream().filter(s -> s.is(BEDROCK_PULVERIZER.asItem())).count(), tool::toString);
        }
        assertEquals(5.0F, hardness(BEDROCK_PULVERIZER));
    }
}
