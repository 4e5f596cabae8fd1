/*
 * Checks that end crystals only break to explosions or netherite gear, and that fire-ward armour
 * clamps the temperatures reported by the Homeostatic mod.
 */
package name.mite.be.item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import homeostatic.common.temperature.EnvironmentData;
import name.mite.be.TestBoot;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class GearRulesTest {
    @Test
    void endCrystalsBreakOnlyToExplosionsAndNetheriteGear() {
        ServerPlayer p = TestBoot.player();
        List<Boolean> broken = new java.util.ArrayList<>();
        // Attacks a fresh crystal with each held item in turn. Empty hand and diamond sword leave
        // it whole, while both netherite items break it.
        for (ItemStack held : List.of(ItemStack.EMPTY, new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.NETHERITE_PICKAXE), new ItemStack(ModItems.NETHERITE_WARHAMMER))) {
            EndCrystal crystal = EntityTypes.END_CRYSTAL.create(p.level(), EntitySpawnReason.COMMAND);
            p.getInventory().setItem(0, held);
            p.attack(crystal);
            broken.add(crystal.isRemoved());
        }
        EndCrystal crystal = EntityTypes.END_CRYSTAL.create(p.level(), EntitySpawnReason.COMMAND);
        // Explosion-type damage of 6, with no attacker, breaks the crystal.
        crystal.hurtServer(p.level(), new DamageSource(ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("explosion"))), 6);
        broken.add(crystal.isRemoved());
        assertEquals(List.of(false, false, true, true, true), broken);
    }

    @Test
    void fireWardArmourClampsHomeostaticTemperatures() {
        ServerPlayer p = TestBoot.player();
        ServerLevel nether = Boot.server().getLevel(Level.NETHER);
        ServerLevel end = Boot.server().getLevel(Level.END);
        // Without the ward, the Nether reads 2.0, which gives the baseline for the clamp below.
        assertEquals(2.0f, temperature(p, nether));
        ItemStack warded = new ItemStack(ModItems.MITHRIL_LEGGINGS);
        warded.set(ModDataComponents.FIRE_WARD, true);
        p.setItemSlot(EquipmentSlot.LEGS, warded);
        // The expected temperatures are exact floats, so any change to the clamp shows up in this
        // assertion.
        assertEquals(List.of(1.6344578f, 0.7116867f, 0.8f), List.of(temperature(p, nether), temperature(p, end), temperature(p, p.level())));
        p.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
    }

    static float temperature(ServerPlayer p, ServerLevel level) {
        // Builds environment data at the player's position but with the given level's biome and
        // level. It also asserts that air and local temperature agree, so no nearby block shifts
        // the reading.
        EnvironmentData data = new EnvironmentData(p, p.blockPosition(), level.getBiome(p.blockPosition()), level);
        assertEquals(data.getAirTemperature(), data.getLocalTemperature());
        return data.getAirTemperature();
    }
}
