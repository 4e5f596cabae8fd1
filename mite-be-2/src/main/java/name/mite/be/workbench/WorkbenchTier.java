/*
 * Decides whether a crafting result may be made, based on the workbench tier in use. Each tier
 * holds a set of allowed requirements, and each requirement maps to an item tag. The static of
 * methods resolve the tier from a block state or an open menu, and canCraft then checks the
 * result's tags against that tier's set.
 */
package name.mite.be.workbench;

import java.util.EnumSet;
import java.util.Set;

import name.mite.be.MiteBe2;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public enum WorkbenchTier {
	// Crafting by hand, or at a block that is no workbench.
	FLINT,

	COPPER(Requirement.COPPER),
	IRON(Requirement.COPPER, Requirement.IRON),
	/**
	 * A result tagged gold_or_hardstone passes at both GOLD and HARDSTONE. A result tagged gold
	 * fails at HARDSTONE but passes at MITHRIL, NETHERITE and CRAFTER.
	 */
	GOLD(Requirement.COPPER, Requirement.IRON, Requirement.GOLD, Requirement.GOLD_OR_HARDSTONE),
	HARDSTONE(Requirement.COPPER, Requirement.IRON, Requirement.HARDSTONE, Requirement.GOLD_OR_HARDSTONE),

	MITHRIL(Requirement.COPPER, Requirement.IRON, Requirement.GOLD, Requirement.HARDSTONE, Requirement.GOLD_OR_HARDSTONE, Requirement.DIAMOND, Requirement.MITHRIL),

	// Allows every requirement; also used for the vanilla crafting table.
	NETHERITE(Requirement.values()),

	// Covers the recipes of both GOLD and HARDSTONE.
	CRAFTER(Requirement.COPPER, Requirement.IRON, Requirement.GOLD, Requirement.HARDSTONE, Requirement.GOLD_OR_HARDSTONE);

	public static final TagKey<Block> WORKBENCH_BLOCKS = TagKey.create(Registries.BLOCK, MiteBe2.id("workbenches"));

	public enum Requirement {
		COPPER("copper"),
		IRON("iron"),
		GOLD("gold"),
		HARDSTONE("hardstone"),
		GOLD_OR_HARDSTONE("gold_or_hardstone"),
		DIAMOND("diamond"),
		MITHRIL("mithril"),
		NETHERITE("netherite");

		private final TagKey<Item> tag;

		Requirement(final String path) {
			// Each requirement's item tag lives under the workbench_tier path, for example
			// workbench_tier/copper.
			this.tag = TagKey.create(Registries.ITEM, MiteBe2.id("workbench_tier/" + path));
		}
	}

	private final Set<Requirement> allowed;

	WorkbenchTier(final Requirement... allowed) {
		// EnumSet.of needs at least one element, so FLINT's empty argument list takes noneOf. The
		// set also absorbs allowed[0], which appears again in the rest array.
		this.allowed = allowed.length == 0 ? EnumSet.noneOf(Requirement.class) : EnumSet.of(allowed[0], allowed);
	}

	public boolean canCraft(final ItemStack result) {
		if (result.isEmpty()) {
			return true;
		}
		// Every tag a result carries must be allowed, so a result with several tags fails if any
		// one of them is missing. Untagged results pass at every tier, FLINT included.
		for (final Requirement requirement : Requirement.values()) {
			if (result.is(requirement.tag) && !this.allowed.contains(requirement)) {
				return false;
			}
		}
		return true;
	}

	public static WorkbenchTier of(final BlockState state) {
		if (state.is(Blocks.CRAFTING_TABLE)) {
			return NETHERITE;
		}
		if (state.getBlock() instanceof final WorkbenchBlock workbench) {
			return workbench.tier();
		}
		return FLINT;
	}

	public static WorkbenchTier of(final AbstractContainerMenu menu) {
		if (menu instanceof InventoryMenu) {
			return FLINT;
		}
		// Any menu that is neither the player inventory nor a CraftingMenu carrying
		// WorkbenchAccess gets NETHERITE.
		if (menu instanceof CraftingMenu && menu instanceof final WorkbenchAccess access) {
			return access.mitebe2$workbenchTier();
		}
		return NETHERITE;
	}
}
