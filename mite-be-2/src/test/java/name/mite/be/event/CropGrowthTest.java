/*
 * Checks growth and block behaviour that the mod changes: crop growth chances on farmland and on
 * another mod's rich soil, sugar cane growth, composter filling, and suffocation in leaves. The
 * growth tests share one helper that plants a 20 by 20 plot and measures one high-speed tick, and
 * each call uses its own x range so plots do not overlap. The composter and suffocation tests also
 * work far from other test sites, at x 1300 and 1400.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class CropGrowthTest {
    // Farmer's Delight's rich soil, registered as that mod would.
    private static final Block RICH_SOIL = Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath("farmersdelight", "rich_soil"), new Block(BlockBehaviour.Properties.of()));

    // 400 young plants on the soil; one tick in which every block gets a random tick: how many grew.
    private static int grown(Block soil, Block plant, int x0) {
        ServerLevel level = TestBoot.player().level();
        // Each plant sits directly on its soil at y 63 and 64, across x0 to x0 + 19 and z 0 to 19.
        for (int x = x0; x < x0 + 20; x++) for (int z = 0; z < 20; z++) {
            level.setBlockAndUpdate(new BlockPos(x, 63, z), soil.defaultBlockState());
            level.setBlockAndUpdate(new BlockPos(x, 64, z), plant.defaultBlockState());
        }
        // 4096 random ticks per section match the 4096 blocks of a 16 by 16 by 16 section.
        Boot.server().getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, Boot.server());
        Boot.tick(1);
        int grown = 0;
        for (int x = x0; x < x0 + 20; x++) for (int z = 0; z < 20; z++) {
            var state = level.getBlockState(new BlockPos(x, 64, z));
            // Any age above 0 counts as growth. Wheat reads the crop age, and sugar cane reads its
            // own counter.
            if (state.getValue(plant == Blocks.WHEAT ? CropBlock.AGE : SugarCaneBlock.AGE) > 0) grown++;
        }
        return grown;
    }

    @Test
    void cropsGrowOnOneTickInTwentyAndOneInThreeOnRichSoil() {
        int farmland = grown(Blocks.FARMLAND, Blocks.WHEAT, 1000);
        int rich = grown(RICH_SOIL, Blocks.WHEAT, 1100);
        // With 400 plants, a 1 in 20 chance expects 20 and a 1 in 3 chance about 133, and the
        // bounds allow for random spread.
        assertTrue(farmland > 4 && farmland < 40, "farmland " + farmland);
        assertTrue(rich > 85 && rich < 155, "rich soil " + rich);
    }

    @Test
    void sugarCaneGrowsOnAboutOneTickInSeven() {
        int cane = grown(Blocks.DIRT, Blocks.SUGAR_CANE, 1200);
        // 400 / 7 is about 57, so 36 to 84 passes.
        assertTrue(cane > 35 && cane < 85, "sugar cane " + cane);
    }

    @Test
    void composterFillsAtDoubleChanceAndIsReadyAfterSixLayers() {
        ServerPlayer p = TestBoot.player();
        BlockPos pos = new BlockPos(1300, 64, 0);
        p.level().setBlockAndUpdate(pos, Blocks.COMPOSTER.defaultBlockState());
        for (int i = 0; i < 6; i++) {
            ItemStack apple = new ItemStack(Items.APPLE);
            p.setItemInHand(InteractionHand.MAIN_HAND, apple);
            // Each apple is used on the composter's top face from the player's main hand.
            p.gameMode.useItemOn(p, p.level(), apple, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        }
        // Six apples reach level 7, the waiting state, so every apple added a layer and six layers
        // are enough.
        assertEquals(7, p.level().getBlockState(pos).getValue(ComposterBlock.LEVEL));
        // 21 ticks give the composter time to turn from 7 to full at 8.
        Boot.tick(21);
        assertEquals(8, p.level().getBlockState(pos).getValue(ComposterBlock.LEVEL));
    }

    @Test
    void leavesAtTheEyesSuffocateOnlyAfterTwentyTicksSolidBlocksAtOnce() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 70;
        p.setAttached(ModAttachments.REGEN_POINTS, 0);
        // A stone floor at y 63 holds the player at y 64, so the block at y 65 is at eye height.
        p.level().setBlockAndUpdate(new BlockPos(1400, 63, 0), Blocks.STONE.defaultBlockState());
        p.setPos(1400.5, 64, 0.5);
        // The player is brought to tick 400 and to full health before the leaves go in, so all
        // later loss comes from suffocation.
        TestBoot.tickTo(400);
        p.setHealth(20);
        p.level().setBlockAndUpdate(new BlockPos(1400, 65, 0), Blocks.OAK_LEAVES.defaultBlockState());
        Boot.tick(19);
        // Leaves do no harm for 19 ticks and take 1 health on the 20th.
        assertEquals(20, p.getHealth());
        Boot.tick(1);
        assertEquals(19, p.getHealth());
        p.level().setBlockAndUpdate(new BlockPos(1400, 65, 0), Blocks.STONE.defaultBlockState());
        Boot.tick(1);
        // Stone at the eyes takes 1 health on the very next tick.
        assertEquals(18, p.getHealth());
        // Clears the block at y 65 so the player is no longer suffocating after the test.
        p.level().setBlockAndUpdate(new BlockPos(1400, 65, 0), Blocks.AIR.defaultBlockState());
    }
}
