/*
 * Mod entry point. On initialization it loads the JSON config, forces block registration, and
 * hands the config to ore generation, mob spawning and loot modifiers. It then hooks block use so
 * that flint and steel can light the mod's portals. It also exposes the mod id, a shared logger
 * and the dimension key that the portal blocks use.
 */
package com.github.mitetra.deepunderworld;

import com.github.mitetra.deepunderworld.config.Config;
import com.github.mitetra.deepunderworld.init.ModBlocks;
import com.github.mitetra.deepunderworld.lootmodify.ModLootTableModifiers;
import com.github.mitetra.deepunderworld.portal.protals.RandomPortalBlock;
import com.github.mitetra.deepunderworld.portal.protals.SpawnpointPortalBlock;
import com.github.mitetra.deepunderworld.worldgen.MobSpawn;
import com.github.mitetra.deepunderworld.worldgen.ModOreGen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeepUnderWorld implements ModInitializer {
    public static final String MOD_ID = "deepunderworld";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Key "deepunderworld:deep_underworld". ModBlocks makes it the lower end of the underworld
     * portal and the upper end of the mod's nether portal.
     */
    public static final ResourceKey<Level> DEEP_UNDERWORLD =
        ResourceKey.create(Registries.DIMENSION, id("deep_underworld"));

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The config is loaded first because the three registration calls after ModBlocks read it.
        // Config.load never returns null and falls back to empty lists.
        Config config = Config.load();
        // Calling a static method loads ModBlocks, and its static field initializers do the
        // registering; initialize itself only logs.
        ModBlocks.initialize();
        ModOreGen.register(config);
        MobSpawn.register(config);
        ModLootTableModifiers.register(config);

        // 打火石点燃传送门：先试随机传送门，再试出生点传送门
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Lighting is handled only on the server and only with flint and steel in the used
            // hand. PASS lets other handlers and the default use of the click run.
            if (level.isClientSide() || !player.getItemInHand(hand).is(Items.FLINT_AND_STEEL)) {
                return InteractionResult.PASS;
            }
            BlockPos pos = hitResult.getBlockPos();
            // Because of the short-circuit OR, the spawnpoint portal is tried only when the random
            // portal attempt returns false. SUCCESS marks the click as handled, so no further
            // handling runs.
            if (RandomPortalBlock.tryLightPortal(level, pos, hitResult.getDirection())
                || SpawnpointPortalBlock.tryLightPortal(level, pos, hitResult.getDirection())) {
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
    }
}
