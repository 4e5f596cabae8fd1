/*
 * Client entry point. On startup it registers entity renderers, key handlers, HUD and foliage
 * hooks, receivers for server payloads, and the screens for the mod's menus. Weather and forced
 * blood moon values arrive by payload, are written into WeatherEvents and BloodMoonMobs, and are
 * reset on disconnect. Each menu type is paired with its screen; the three furnace tiers share one
 * screen class that differs only in its background texture.
 */
package name.mite.be.client;

import name.mite.be.MiteBe2;
import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.client.anvil.TieredAnvilScreen;
import name.mite.be.client.backpack.AncientMetalBackpackScreen;
import name.mite.be.client.furnace.TieredFurnaceScreen;
import name.mite.be.client.mooninfuser.MoonInfuserScreen;
import name.mite.be.client.render.InterloperRenderer;
import name.mite.be.client.render.RedactedRenderer;
import name.mite.be.client.render.SpriteRenderer;
import name.mite.be.client.woodcutter.WoodcutterScreen;
import name.mite.be.entity.ModEntities;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.WeatherEvents;
import name.mite.be.furnace.TieredFurnaceMenu;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.interloper.Interloper;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.woodcutter.WoodcutterMenuTypes;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.SlimeRenderer;
import net.minecraft.client.renderer.entity.SpiderRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.spider.Spider;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.phys.Vec3;

public class MiteBe2Client implements ClientModInitializer {
    /**
     * Registered when this class loads, which happens before onInitializeClient runs. The keybind
     * classes read it in their own static fields once their initialize methods are first called
     * below.
     */
    public static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category.register(MiteBe2.id("keys"));

    @Override
    public void onInitializeClient() {
        // The redacted and interloper entities get their own renderer classes; the other mobs are
        // set up by type in registerMobRenderers.
        EntityRenderers.register(ModEntities.REDACTED, RedactedRenderer::new);
        EntityRenderers.register(Interloper.ENTITY_TYPE, InterloperRenderer::new);
        registerMobRenderers();
        UnknownDimensionMusic.initialize();
        BackpackKeybind.initialize();
        CrawlKeybind.initialize();
        DebugChartKeybinds.initialize();

        // Copies the sky value and poison rain flag from each server update into client state.
        ClientPlayNetworking.registerGlobalReceiver(WeatherEvents.SkyPayload.TYPE,
                (payload, context) -> WeatherEvents.setClientState(payload.sky(), payload.poisonRain()));
        // Puts the client values back to sky 0, no poison rain and forced blood moon day -1, so
        // one server's state is not carried into the next world joined.
        ClientPlayConnectionEvents.DISCONNECT.register((connection, client) -> {
            WeatherEvents.setClientState(0, false);
            BloodMoonMobs.setForcedBloodMoonDay(-1L);
        });
        // The forced blood moon day is taken from the server unchanged.
        ClientPlayNetworking.registerGlobalReceiver(ForcedBloodMoonSync.Payload.TYPE,
                (payload, context) -> BloodMoonMobs.setForcedBloodMoonDay(payload.day()));

        ClientPlayNetworking.registerGlobalReceiver(Interloper.PullPayload.TYPE, (payload, context) -> {
            // Only mode 1 acts on the client: the local player's eyes are turned toward the given
            // point. Other modes do nothing here.
            if (payload.mode() == 1) {
                context.player().lookAt(EntityAnchorArgument.Anchor.EYES, new Vec3(payload.x(), payload.y(), payload.z()));
            }
        });

        PlayerHudOverlay.initialize();

        DebugOverlayKeyMigration.initialize();
        DeadSunFoliageRefresh.initialize();

        MenuScreens.register(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, AncientMetalBackpackScreen::new);
        // Full namespaced paths to each furnace tier's background texture.
        Identifier stoneFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/stone_furnace.png");
        Identifier obsidianFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/obsidian_furnace.png");
        Identifier netherFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/nether_furnace.png");
        // One factory per tier, each holding its own texture, so one TieredFurnaceScreen class
        // serves all three menu types.
        MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> stoneFurnaceFactory =
                (menu, inventory, title) -> new TieredFurnaceScreen(menu, inventory, title, stoneFurnaceBackground);
        MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> obsidianFurnaceFactory =
                (menu, inventory, title) -> new TieredFurnaceScreen(menu, inventory, title, obsidianFurnaceBackground);
        MenuScreens.ScreenConstructor<TieredFurnaceMenu, TieredFurnaceScreen> netherFurnaceFactory =
                (menu, inventory, title) -> new TieredFurnaceScreen(menu, inventory, title, netherFurnaceBackground);
        MenuScreens.register(TieredFurnaceMenuTypes.STONE_FURNACE, stoneFurnaceFactory);
        MenuScreens.register(TieredFurnaceMenuTypes.OBSIDIAN_FURNACE, obsidianFurnaceFactory);
        MenuScreens.register(TieredFurnaceMenuTypes.NETHER_FURNACE, netherFurnaceFactory);
        MenuScreens.register(WoodcutterMenuTypes.WOODCUTTER, WoodcutterScreen::new);
        MenuScreens.register(TieredAnvilMenuTypes.TIERED_ANVIL, TieredAnvilScreen::new);
        MenuScreens.register(MoonInfuserMenuTypes.MOON_INFUSER, MoonInfuserScreen::new);
    }

    private static void registerMobRenderers() {
        // Mod mobs built on a vanilla base class reuse that class's vanilla renderer. Each loop's
        // element type matches the mob class that its renderer accepts.
        for (EntityType<? extends Zombie> type : List.of(ModEntities.GHOUL, ModEntities.REVENANT, ModEntities.STONE_ELEMENTAL,
                ModEntities.NETHERRACK_ELEMENTAL, ModEntities.OBSIDIAN_ELEMENTAL, ModEntities.SHADOW, ModEntities.ZOMBIE_CALLER,
                ModEntities.PLAINS_ZOMBIE, ModEntities.SNOW_ZOMBIE)) {
            EntityRenderers.register(type, ZombieRenderer::new);
        }
        for (EntityType<? extends Creeper> type : List.of(ModEntities.PLAINS_CREEPER, ModEntities.SNOW_CREEPER,
                ModEntities.INFERNAL_CREEPER, ModEntities.GLITCHED_CREEPER)) {
            EntityRenderers.register(type, CreeperRenderer::new);
        }
        for (EntityType<? extends Spider> type : List.of(ModEntities.PLAINS_SPIDER, ModEntities.WOOD_SPIDER,
                ModEntities.DEMON_SPIDER, ModEntities.PHASE_SPIDER)) {
            EntityRenderers.register(type, SpiderRenderer::new);
        }
        for (EntityType<? extends Slime> type : List.of(ModEntities.OOZE, ModEntities.BLOB)) {
            EntityRenderers.register(type, SlimeRenderer::new);
        }
        // The remaining mobs have mixed base classes and are drawn by SpriteRenderer instead.
        for (EntityType<?> type : List.of(ModEntities.LONGDEAD, ModEntities.BONE_LORD, ModEntities.BIG_BONE_LORD,
                ModEntities.OBSIDIAN_GOLEM, ModEntities.HELLHOUND, ModEntities.WITHER_SKELETON_KING, ModEntities.MEGA_BRUTE)) {
            registerSprite(type);
        }
    }

    private static <T extends Entity> void registerSprite(EntityType<T> type) {
        // The texture path follows the registry path: a type registered with the path example_mob
        // would use textures/entity/example_mob.png under MiteBe2.id.
        Identifier texture = MiteBe2.id("textures/entity/" + BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath() + ".png");
        // SpriteRenderer is given the width and height stored on the EntityType.
        EntityRenderers.register(type, context -> new SpriteRenderer<>(context, texture, type.getWidth(), type.getHeight()));
    }
}
