/*
 * Checks what the client learns from the mod: every mod menu type has a screen, every mod entity
 * type has a renderer, and server payloads reach the client. The sky state and the forced
 * blood-moon day are sent with ServerPlayNetworking, applied after a tick, and reset after a
 * reconnect. A pull payload turns the local player only in mode 1.
 */
package name.mite.be.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import name.mite.be.TestBoot;
import name.mite.be.anvil.TieredAnvilMenuTypes;
import name.mite.be.backpack.BackpackMenuTypes;
import name.mite.be.event.BloodMoonMobs;
import name.mite.be.event.ForcedBloodMoonSync;
import name.mite.be.event.WeatherEvents;
import name.mite.be.furnace.TieredFurnaceMenuTypes;
import name.mite.be.interloper.Interloper;
import name.mite.be.mooninfuser.MoonInfuserMenuTypes;
import name.mite.be.woodcutter.WoodcutterMenuTypes;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientSyncTest {
    @Test
    void everyModMenuHasAScreenAndEveryModEntityARenderer() {
        // Called for its side effect of making sure a player and world exist before client
        // registries are read.
        TestBoot.player();
        for (MenuType<?> type : List.of(BackpackMenuTypes.ANCIENT_METAL_BACKPACK, TieredFurnaceMenuTypes.STONE_FURNACE, TieredFurnaceMenuTypes.OBSIDIAN_FURNACE,
                TieredFurnaceMenuTypes.NETHER_FURNACE, WoodcutterMenuTypes.WOODCUTTER, TieredAnvilMenuTypes.TIERED_ANVIL, MoonInfuserMenuTypes.MOON_INFUSER)) {
            assertTrue(MenuScreens.hasScreen(type), type.toString());
        }
        Map<EntityType<?>, ?> renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
        // Only entity types in the mod's own namespace are checked.
        BuiltInRegistries.ENTITY_TYPE.listElements().filter(type -> type.key().identifier().getNamespace().equals("mite-be-2"))
                .forEach(type -> assertTrue(renderers.containsKey(type.value()), type.key().toString()));
    }

    @Test
    void theSkyFollowsTheServerUntilTheClientLeaves() {
        ServerPlayNetworking.send(TestBoot.player(), new WeatherEvents.SkyPayload(WeatherEvents.BLACK_FOG, true));
        Boot.tick(1);
        assertEquals(WeatherEvents.BLACK_FOG, WeatherEvents.activeSky());
        assertTrue(WeatherEvents.activePoisonRain());
        // After the client reconnects, the sky falls back to NONE, so client state does not
        // outlive the connection.
        Boot.reconnect(true);
        assertEquals(WeatherEvents.NONE, WeatherEvents.activeSky());
    }

    @Test
    void theForcedBloodMoonDayFollowsTheServerUntilTheClientLeaves() {
        ServerPlayNetworking.send(TestBoot.player(), new ForcedBloodMoonSync.Payload(7L));
        Boot.tick(1);
        assertEquals(7L, BloodMoonMobs.forcedBloodMoonDay());
        Boot.reconnect(true);
        // -1 means no forced blood-moon day.
        assertEquals(-1L, BloodMoonMobs.forcedBloodMoonDay());
    }

    @Test
    void onlyAPullOfModeOneTurnsTheLocalPlayerToItsTarget() {
        // Called for its side effect; the local client player is the one turned below.
        TestBoot.player();
        LocalPlayer player = Boot.client().player;
        player.setYRot(0.0F);
        player.setXRot(0.0F);
        Vec3 eye = player.getEyePosition();
        // The target is 10 blocks toward +x and 10 below the eye, so turning to it gives a yaw of
        // -90 and a pitch of 45, since atan(10/10) is 45 degrees.
        ServerPlayNetworking.send(TestBoot.player(), new Interloper.PullPayload(0, eye.x + 10, eye.y - 10, eye.z));
        Boot.tick(1);
        // Mode 0 leaves the yaw unchanged.
        assertEquals(0.0F, player.getYRot());
        ServerPlayNetworking.send(TestBoot.player(), new Interloper.PullPayload(1, eye.x + 10, eye.y - 10, eye.z));
        Boot.tick(1);
        assertEquals(-90.0F, player.getYRot(), 0.01F);
        assertEquals(45.0F, player.getXRot(), 0.01F);
    }
}
