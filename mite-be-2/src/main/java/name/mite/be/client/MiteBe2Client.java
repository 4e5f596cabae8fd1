package name.mite.be.client;

import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.client.anvil.TieredAnvilScreen;
import name.mite.be.client.backpack.AncientMetalBackpackScreen;
import name.mite.be.client.furnace.TieredFurnaceScreen;
import name.mite.be.client.mooninfuser.MoonInfuserScreen;
import name.mite.be.client.render.RedactedRenderer;
import name.mite.be.client.woodcutter.WoodcutterScreen;
import name.mite.be.entity.ModEntities;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.WeatherEvents;
import name.mite.be.furnace.TieredFurnaceMenu;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.woodcutter.WoodcutterMenuTypes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.Identifier;

public class MiteBe2Client implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityRenderers.register(ModEntities.REDACTED, RedactedRenderer::new);
        UnknownDimensionMusic.initialize();
        BackpackKeybind.initialize();
        CrawlKeybind.initialize();
        DebugChartKeybinds.initialize();

        ClientPlayNetworking.registerGlobalReceiver(WeatherEvents.SkyPayload.TYPE,
                (payload, context) -> WeatherEvents.setClientState(payload.sky(), payload.poisonRain()));
        ClientPlayConnectionEvents.DISCONNECT.register((connection, client) ->
                WeatherEvents.setClientState(0, false));
        ClientPlayNetworking.registerGlobalReceiver(ForcedBloodMoonSync.Payload.TYPE,
                (payload, context) -> BloodMoonMobs.setForcedBloodMoonDay(payload.day()));

        PlayerHudOverlay.initialize();

        DebugOverlayKeyMigration.initialize();
        DeadSunFoliageRefresh.initialize();

        MenuScreens.register(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, AncientMetalBackpackScreen::new);
        Identifier stoneFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/stone_furnace.png");
        Identifier obsidianFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/obsidian_furnace.png");
        Identifier netherFurnaceBackground = Identifier.fromNamespaceAndPath("mite-be-2", "textures/gui/container/nether_furnace.png");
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
}
