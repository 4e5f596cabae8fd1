/*
 * Uses the mod's interactive blocks through the player: the water filter, the world spawn anchor,
 * fruit bushes, unlit torches and lanterns, and the smokeless glowstone and holy torches. Each
 * test works at its own fixed position, three blocks apart, and reads the outcome from the held
 * item, the block state, the level's respawn data or the client's particle list. The particle test
 * alone places blocks near the player, where the client shows particles, and clears them at the
 * end.
 */
package name.mite.be.block;

import static name.mite.be.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

import org.junit.jupiter.api.Test;

class UsableBlocksTest {
    // Out of the player's sight (16 blocks), so that only the torch test's blocks show particles.
    private static final BlockPos FILTER = new BlockPos(40, 64, 0);
    private static final BlockPos ANCHOR = new BlockPos(43, 64, 0);
    private static final BlockPos BUSH = new BlockPos(46, 64, 0);
    private static final BlockPos TORCH = new BlockPos(49, 64, 0);

    private static ServerLevel level() {
        return TestBoot.player().level();
    }

    /**
     * Used after each interaction to see what the block did with the stack the player was holding.
     */
    private static Item held() {
        return TestBoot.player().getMainHandItem().getItem();
    }

    @Test
    void aLoadedWaterFilterDisinfectsWaterBottlesUntilItsCartridgeWearsOut() {
        level().setBlockAndUpdate(FILTER, WATER_FILTER.defaultBlockState());
        // Without a cartridge, a water bottle used on the filter stays a plain potion.
        TestBoot.useOn(FILTER, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertEquals(Items.POTION, held());
        ItemStack cartridge = new ItemStack(ModItems.WATER_FILTER_CARTRIDGE);
        // Damage 62 leaves the cartridge two disinfections, as the loop below and the final check
        // show.
        cartridge.setDamageValue(62);
        TestBoot.useOn(FILTER, cartridge);
        // An empty-hand use takes the loaded cartridge back into the hand, so the next use has to
        // reload it from the main hand.
        TestBoot.useOn(FILTER, ItemStack.EMPTY);
        assertEquals(ModItems.WATER_FILTER_CARTRIDGE, held());
        TestBoot.useOn(FILTER, TestBoot.player().getMainHandItem());
        // Reloading consumed the held cartridge.
        assertEquals(Items.AIR, held());
        for (int i = 0; i < 2; i++) {
            TestBoot.useOn(FILTER, PotionContents.createItemStack(Items.POTION, Potions.WATER));
            assertEquals(ModItems.DISINFECTED_WATER, held());
        }
        // The third bottle comes back undisinfected, so the cartridge has worn out.
        TestBoot.useOn(FILTER, PotionContents.createItemStack(Items.POTION, Potions.WATER));
        assertEquals(Items.POTION, held());
    }

    @Test
    void aChargedSpawnAnchorMovesTheWorldSpawnUntilItIsBroken() {
        ServerLevel level = level();
        // The original respawn data is kept so the test can check that breaking the anchor
        // restores it.
        LevelData.RespawnData original = level.getRespawnData();
        level.setBlockAndUpdate(ANCHOR, WORLD_SPAWN_ANCHOR.defaultBlockState());
        TestBoot.useOn(ANCHOR, ItemStack.EMPTY);
        // Using an uncharged anchor changes nothing.
        assertEquals(original, level.getRespawnData());
        ItemStack glowstone = new ItemStack(Items.GLOWSTONE, 2);
        TestBoot.useOn(ANCHOR, glowstone);
        // Charging takes one glowstone from the stack of two.
        assertEquals(1, glowstone.getCount());
        TestBoot.useOn(ANCHOR, ItemStack.EMPTY);
        // Using the charged anchor moves the spawn onto the block above it, uses up the charge and
        // records one use on the level.
        assertEquals(ANCHOR.above(), level.getRespawnData().pos());
        assertFalse(level.getBlockState(ANCHOR).getValue(WorldSpawnAnchorBlock.CHARGED));
        assertEquals(1, level.getAttached(ModAttachments.WORLD_SPAWN_ANCHOR_USES));
        ServerPlayer player = TestBoot.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        player.gameMode.destroyBlock(ANCHOR);
        // Breaking the anchor restores the spawn it had moved, and the anchor drops as an item.
        assertEquals(original, level.getRespawnData());
        assertEquals(WORLD_SPAWN_ANCHOR.asItem(), TestBoot.drops(ANCHOR).get(0).getItem());
    }

    @Test
    void aRipeFruitBushGivesItsFruitAndStartsOver() {
        // Grass under the bush gives it ground to stand on.
        level().setBlockAndUpdate(BUSH.below(), Blocks.GRASS_BLOCK.defaultBlockState());
        Map<Block, Item> fruits = Map.of(BLUEBERRY_BUSH, ModItems.BLUEBERRIES, STRAWBERRY_BUSH, ModItems.STRAWBERRY, ORANGE_BUSH, ModItems.ORANGE, GRAPE_BUSH, ModItems.GRAPE);
        fruits.forEach((bush, fruit) -> {
            // Age 3 is the ripe state, so the first use picks fruit.
            level().setBlockAndUpdate(BUSH, bush.defaultBlockState().setValue(SweetBerryBushBlock.AGE, 3));
            TestBoot.useOn(BUSH, ItemStack.EMPTY);
            List<ItemStack> picked = TestBoot.drops(BUSH);
            assertTrue(picked.size() == 1 && picked.get(0).is(fruit) && picked.get(0).getCount() >= 2, picked::toString);
            // Picking sets the bush back to age 1, and a second use at that age drops nothing.
            assertEquals(1, level().getBlockState(BUSH).getValue(SweetBerryBushBlock.AGE));
            TestBoot.useOn(BUSH, ItemStack.EMPTY);
            assertEquals(List.of(), TestBoot.drops(BUSH));
        });
    }

    @Test
    void aTorchRelightsUnlitTorchesAndLanternsAsTheyStood() {
        // Each unlit state maps to the lit state with the same facing or hanging value, so the
        // test checks that relighting keeps placement.
        Map<BlockState, BlockState> relit = Map.of(UNLIT_TORCH.defaultBlockState(), Blocks.TORCH.defaultBlockState(),
                UNLIT_COPPER_TORCH.defaultBlockState(), Blocks.COPPER_TORCH.defaultBlockState(),
                UNLIT_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST), Blocks.WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.EAST),
                UNLIT_COPPER_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.WEST), Blocks.COPPER_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.WEST),
                UNLIT_LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true), Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, true));
        relit.forEach((unlit, lit) -> {
            level().setBlockAndUpdate(TORCH, unlit);
            TestBoot.useOn(TORCH, new ItemStack(Items.STICK));
            // A stick does not relight; only a held torch does.
            assertEquals(unlit, level().getBlockState(TORCH));
            TestBoot.useOn(TORCH, new ItemStack(Items.TORCH));
            assertEquals(lit, level().getBlockState(TORCH));
        });
    }

    @Test
    void glowstoneAndHolyTorchesBurnWithoutSmoke() {
        // standAt returns the player; near is three blocks north of the player's block and well
        // within particle range.
        BlockPos near = TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5).blockPosition().offset(0, 0, -3);
        level().setBlockAndUpdate(near, GLOWSTONE_TORCH.defaultBlockState());
        level().setBlockAndUpdate(near.east(), HOLY_WALL_TORCH.defaultBlockState().setValue(WallTorchBlock.FACING, Direction.NORTH));
        level().setBlockAndUpdate(near.west(), UNLIT_TORCH.defaultBlockState());
        ClientLevel client = Boot.client().level;
        // Clearing the particles means the set checked after one tick holds only what these three
        // blocks emitted.
        client.particles.clear();
        Boot.tick(1);
        // Exactly glow, the listed dust and end rod particles appear, with no smoke; the unlit
        // torch adds nothing.
        assertEquals(Set.of(ParticleTypes.GLOW, new DustParticleOptions(0xFFFF40, 0.6F), ParticleTypes.END_ROD), new HashSet<ParticleOptions>(client.particles));
        // Replacing the unlit torch with a vanilla torch shows that a lit ordinary torch does emit
        // smoke here.
        level().setBlockAndUpdate(near.west(), Blocks.TORCH.defaultBlockState());
        Boot.tick(1);
        assertTrue(client.particles.contains(ParticleTypes.SMOKE));
        // The blocks are removed so later tests near the player do not see their particles.
        List.of(near, near.east(), near.west()).forEach(p -> level().setBlockAndUpdate(p, Blocks.AIR.defaultBlockState()));
    }
}
