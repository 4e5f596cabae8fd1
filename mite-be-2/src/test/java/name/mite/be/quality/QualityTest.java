/*
 * Checks quality upgrades. A template item is activated by right-clicking it and paying
 * experience, which sets its quality component. An activated template then drives a smithing
 * recipe that raises gear of matching rank, made with matching material. The helpers ask the
 * server's recipe manager directly for what a smithing table would make, and an empty stack means
 * no recipe matched. A blueprint recipe that adds poison protection to armour is checked the same
 * way.
 */
package name.mite.be.quality;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import name.mite.be.MiteBe2;
import name.mite.be.TestBoot;
import name.mite.be.item.ModDataComponents;
import name.mite.be.item.ModItems;

import net.fabricmc.loader.impl.Boot;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.junit.jupiter.api.Test;

class QualityTest {
    // What a smithing table would offer for the three stacks.
    static ItemStack smith(ItemStack template, ItemStack base, ItemStack addition) {
        SmithingRecipeInput input = new SmithingRecipeInput(template, base, addition);
        // getRecipeFor finds a smithing recipe matching the three stacks in the player's level,
        // and its result is assembled from that same input.
        return Boot.server().getRecipeManager().getRecipeFor(RecipeType.SMITHING, input, TestBoot.player().level())
                .map(r -> r.value().assemble(input)).orElse(ItemStack.EMPTY);
    }

    /**
     * Builds a template already activated, as right-clicking would leave it, by storing the
     * ordinal of the tier the template belongs to.
     */
    static ItemStack activated(Item template) {
        ItemStack stack = new ItemStack(template);
        stack.set(ModDataComponents.QUALITY, QualityItems.tierOfTemplate(template).ordinal());
        return stack;
    }

    static ItemStack iron(ItemStack base, Item addition) {
        return smith(activated(ModItems.IRON_UPGRADE_TEMPLATE), base, new ItemStack(addition));
    }

    @Test
    void rightClickingATemplatePaysItsXpAndActivatesIt() {
        ServerPlayer p = TestBoot.player();
        p.experienceLevel = 0;
        p.experienceProgress = 0;
        p.giveExperiencePoints(150);
        // With 150 points the use fails: the template stays unactivated and no experience is
        // spent.
        TestBoot.use(new ItemStack(ModItems.IRON_UPGRADE_TEMPLATE));
        assertEquals(List.of(false, 150), List.of(p.getMainHandItem().has(ModDataComponents.QUALITY), p.totalExperience));
        p.giveExperiencePoints(50);
        p.gameMode.useItem(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND);
        // At 200 points activation succeeds and costs 160 of them, leaving 40.
        assertEquals(List.of(QualityTier.IRON.ordinal(), 40), List.of(p.getMainHandItem().get(ModDataComponents.QUALITY), p.totalExperience));
        List<String> lines = p.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL).stream().map(c -> c.getString()).toList();
        // Tooltip entry 1 names the tier and entry 3 begins the sword entry; "Swords: " is eight
        // characters long, hence substring(0, 8).
        assertEquals(List.of("Iron Quality", "Swords: "), List.of(lines.get(1), lines.get(3).substring(0, 8)));
    }

    @Test
    void anActivatedTemplateUpgradesGearOfItsRankWithItsMaterial() {
        ItemStack sword = iron(new ItemStack(Items.IRON_SWORD), Items.IRON_INGOT);
        // An iron sword upgraded to iron quality ends with a maximum durability of 140 and a +1.0
        // quality attack bonus.
        assertEquals(List.of(QualityTier.IRON.ordinal(), 140), List.of(sword.get(ModDataComponents.QUALITY), sword.getMaxDamage()));
        assertEquals(1.0, sword.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(e -> e.modifier().id().equals(MiteBe2.id("quality_attack_damage"))).findFirst().orElseThrow().modifier().amount());
        // Gear already at this tier can't take it again, yet a gold template still raises it to
        // gold.
        assertTrue(iron(sword, Items.IRON_INGOT).isEmpty());
        assertEquals(QualityTier.GOLD.ordinal(), smith(activated(ModItems.GOLD_UPGRADE_TEMPLATE), sword, new ItemStack(Items.GOLD_INGOT)).get(ModDataComponents.QUALITY));
        // An unactivated template gives nothing, and so do the wrong material, a diamond sword or
        // a hardstone warhammer.
        assertTrue(smith(new ItemStack(ModItems.IRON_UPGRADE_TEMPLATE), new ItemStack(Items.IRON_SWORD), new ItemStack(Items.IRON_INGOT)).isEmpty());
        assertTrue(iron(new ItemStack(Items.IRON_SWORD), Items.GOLD_INGOT).isEmpty());
        assertTrue(iron(new ItemStack(Items.DIAMOND_SWORD), Items.IRON_INGOT).isEmpty());
        assertTrue(iron(new ItemStack(ModItems.HARDSTONE_WARHAMMER), Items.IRON_INGOT).isEmpty());

        ItemStack moonHammer = new ItemStack(ModItems.IRON_WARHAMMER);
        moonHammer.set(ModDataComponents.MOON_BOOST, 2);
        // The expected durability multiplies the hammer's max damage by 1.2 and by 1.06, so the
        // quality factor and the two-boost moon factor both apply to the upgraded hammer.
        assertEquals(Math.round(moonHammer.getMaxDamage() * 1.2 * 1.06), iron(moonHammer, Items.IRON_INGOT).getMaxDamage());
    }

    @Test
    void theRadiationBlueprintProtectsArmourOnce() {
        ItemStack blueprint = new ItemStack(ModItems.RADIATION_PROTECTION_BLUEPRINT);
        ItemStack helmet = smith(blueprint, new ItemStack(Items.IRON_HELMET), new ItemStack(ModItems.MERCURY));
        assertTrue(helmet.getTooltipLines(Item.TooltipContext.EMPTY, TestBoot.player(), TooltipFlag.NORMAL).stream().anyMatch(c -> c.getString().equals("Poison Protection")));
        // Armour that already has the protection can't take it twice, and a sword can't take it at
        // all.
        assertTrue(smith(blueprint, helmet, new ItemStack(ModItems.MERCURY)).isEmpty());
        assertTrue(smith(blueprint, new ItemStack(Items.IRON_SWORD), new ItemStack(ModItems.MERCURY)).isEmpty());
    }
}
