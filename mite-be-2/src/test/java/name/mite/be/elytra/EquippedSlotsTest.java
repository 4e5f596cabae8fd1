/*
 * Checks the three slots appended to the player's inventory menu, and the elytra that
 * EquippedElytra keeps apart from armour. The first test reads the last three menu slots for their
 * screen positions, the items each accepts and whether they are active in each game mode. It also
 * checks that a curse of binding locks the slot and that damage reaches the client's copy. The
 * second test drives EquippedElytra.get and set to check gliding with only the slot filled, its
 * wear, which elytra wears when a chest one is also worn, and that a nearly broken elytra stops
 * the glide.
 */
package name.mite.be.elytra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import name.mite.be.TestBoot;
import name.mite.be.attachment.ModAttachments;
import name.mite.be.item.ModItems;
import name.mite.be.talisman.Talismans;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class EquippedSlotsTest {
    @Test
    void theSurvivalInventoryHasTalismanBagElytraAndBackpackSlots() {
        ServerPlayer p = TestBoot.player();
        // The last three menu slots are expected in the order talisman bag, elytra, backpack.
        List<Slot> slots = p.inventoryMenu.slots.subList(p.inventoryMenu.slots.size() - 3, p.inventoryMenu.slots.size());
        // Flattened as x, y pairs per slot: all three sit at x = 77, with y = 8, 26 and 44, which
        // puts them 18 pixels apart.
        assertEquals(List.of(77, 8, 77, 26, 77, 44), slots.stream().flatMap(s -> java.util.stream.Stream.of(s.x, s.y)).toList());
        assertTrue(slots.get(0).mayPlace(new ItemStack(Talismans.TALISMAN_BAG)) && !slots.get(0).mayPlace(new ItemStack(Items.NETHER_STAR)));
        assertTrue(slots.get(1).mayPlace(new ItemStack(Items.ELYTRA)) && !slots.get(1).mayPlace(new ItemStack(Items.DIAMOND_CHESTPLATE)));
        assertTrue(slots.get(2).mayPlace(new ItemStack(ModItems.LEATHER_BACKPACK)) && !slots.get(2).mayPlace(new ItemStack(Items.FLINT)));
        assertTrue(slots.stream().allMatch(Slot::isActive));
        p.setGameMode(GameType.CREATIVE);
        assertTrue(slots.stream().noneMatch(Slot::isActive));
        // Switching back to survival leaves the slots active for the rest of the test.
        p.setGameMode(GameType.SURVIVAL);

        ItemStack cursed = new ItemStack(Items.ELYTRA);
        cursed.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(Enchantments.BINDING_CURSE, 1)));
        slots.get(1).setByPlayer(cursed, ItemStack.EMPTY);
        // The identity check expects the slot and EquippedElytra to hold the same stack object, so
        // damage set through get() changes what the slot holds.
        assertTrue(EquippedElytra.get(p) == cursed);
        assertFalse(slots.get(1).mayPickup(p));
        EquippedElytra.get(p).setDamageValue(7);
        Boot.tick(1);
        // After one tick the client's EQUIPPED_ELYTRA attachment must show damage 7, so the value
        // has been sent to the client.
        assertEquals(7, Boot.client().player.getAttachedOrElse(ModAttachments.EQUIPPED_ELYTRA, ItemStack.EMPTY).getDamageValue());
        // set empties the slot even though mayPickup refuses the cursed item, which leaves a clean
        // slot for later tests.
        slots.get(1).set(ItemStack.EMPTY);
    }

    @Test
    void anElytraInItsSlotAloneLetsThePlayerGlideAndWearsIt() {
        ServerPlayer p = TestBoot.player();
        p.getInventory().clearContent();
        EquippedElytra.set(p, ItemStack.EMPTY);
        // At y = 200 there is room to fall for the whole test.
        p.snapTo(0.5, 200, 0.5, 0, 0);
        Boot.tick(1);
        // With the inventory cleared and the slot empty, nothing can start a glide.
        assertFalse(p.tryToStartFallFlying());
        EquippedElytra.set(p, new ItemStack(Items.ELYTRA));
        assertTrue(p.tryToStartFallFlying());
        Boot.tick(40);
        assertTrue(p.isFallFlying());
        // 40 ticks of flight give damage 2, which fits one point per 20 ticks.
        assertEquals(2, EquippedElytra.get(p).getDamageValue());

        p.setItemSlot(net.minecraft.world.entity.EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        Boot.tick(20);
        assertEquals(2, EquippedElytra.get(p).getDamageValue());
        // While a chest elytra is worn, the 20 ticks wear that one (damage 1) and leave the slot
        // elytra at 2.
        assertEquals(1, p.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST).getDamageValue());
        p.getInventory().clearContent();

        ItemStack worn = new ItemStack(Items.ELYTRA);
        // getMaxDamage() - 1 leaves one point of durability, and at that point the glide is
        // expected to end within one tick.
        worn.setDamageValue(worn.getMaxDamage() - 1);
        EquippedElytra.set(p, worn);
        Boot.tick(1);
        assertFalse(p.isFallFlying());
        // Stopping the flight and putting the player back at y = 64 restores the shared player for
        // later tests.
        p.stopFallFlying();
        p.snapTo(0.5, 64, 0.5, 0, 0);
    }
}
