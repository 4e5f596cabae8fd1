/*
 * Checks the handling of the alexsmobs namespace. alexsMob registers a cow-based entity type under
 * that namespace, with an attack damage attribute, and spawns it four blocks from a player placed
 * by survivor at a chosen clock time. The tests check that only some listed paths hunt the player,
 * that the Tasmanian devil hunts only at night, and that the animal dictionary put into the
 * inventory on join is removed one tick later.
 */
package name.mite.be.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import name.mite.be.TestBoot;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.cow.Cow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class AlexsMobsTest {
    // An Alex's Mobs animal as that mod registers it (a pathfinding animal that can bite).
    private static Mob alexsMob(String path, double z) {
        // Each call registers a new type under alexsmobs:<path>, so every path is used only once
        // in this class (fly, gorilla, tasmanian_devil).
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("alexsmobs", path));
        EntityType<Cow> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key, EntityType.Builder.of(Cow::new, MobCategory.CREATURE).build(key));
        // Adding ATTACK_DAMAGE gives the mob a value to bite with, so the health checks can detect
        // an attack.
        FabricDefaultAttributeRegistry.register(type, Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE, 1.0));
        return TestBoot.spawn(type, Boot.server().overworld(), 4.5, 64, z);
    }

    private static ServerPlayer survivor(long clock) {
        // The clock is set before the player is placed, so the first tick already runs at the
        // chosen time of day.
        Boot.server().setOverworldClockTime(clock);
        return TestBoot.standAt(Boot.server().overworld(), 0.5, 64, 0.5);
    }

    @Test
    void listedAlexsMobsHuntPlayersAndOthersLeaveThemBe() {
        ServerPlayer player = survivor(14000);
        Mob fly = alexsMob("fly", 0.5);
        // At night (14000), 60 ticks near a fly leave the player at full health. The same 60 ticks
        // near a gorilla bring both a target and damage.
        Boot.tick(60);
        assertEquals(player.getMaxHealth(), player.getHealth());
        fly.discard();
        Mob gorilla = alexsMob("gorilla", 0.5);
        Boot.tick(60);
        assertSame(player, gorilla.getTarget());
        assertTrue(player.getHealth() < player.getMaxHealth());
        gorilla.discard();
    }

    @Test
    void tasmanianDevilsHuntOnlyByNight() {
        ServerPlayer player = survivor(1000);
        Mob devil = alexsMob("tasmanian_devil", 0.5);
        Boot.tick(20);
        // Healing the player after 20 ticks means only the next 100 daytime ticks (clock 1000) are
        // measured.
        player.setHealth(player.getMaxHealth());
        Boot.tick(100);
        assertNull(devil.getTarget());
        assertEquals(player.getMaxHealth(), player.getHealth());
        // Switching to night must make the same devil take the player as its target within 40
        // ticks.
        Boot.server().setOverworldClockTime(14000);
        Boot.tick(40);
        assertSame(player, devil.getTarget());
        devil.discard();
    }

    @Test
    void theAnimalDictionaryAlexsMobsGivesOnJoinIsTakenAway() {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("alexsmobs", "animal_dictionary"));
        Item dictionary = Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
        TestBoot.player();
        // This join listener puts the dictionary into the inventory, so reconnecting reproduces
        // the gift on join.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> handler.player.getInventory().add(new ItemStack(dictionary)));
        Boot.reconnect(true);
        assertTrue(Boot.player().getInventory().getNonEquipmentItems().stream().anyMatch(s -> s.is(dictionary)));
        Boot.tick(1);
        // The item is present right after the reconnect and gone after one tick, so it is removed
        // on a tick after joining.
        assertTrue(Boot.player().getInventory().getNonEquipmentItems().stream().noneMatch(s -> s.is(dictionary)));
    }
}
