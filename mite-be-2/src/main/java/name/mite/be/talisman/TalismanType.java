/*
 * Catalogs the mod's talismans and artifacts, each with a string id, an artifact flag, an effect
 * description, a glint flag and, for some entries, a supplier of an existing item. Three
 * convenience constructors feed one full constructor, and the one chosen sets the glint: it
 * follows the artifact flag by default, is given explicitly, or is forced off for item-backed
 * entries. Backing items sit behind suppliers, so the Items and ModItems fields are read only when
 * vanillaItem() is called.
 */
package name.mite.be.talisman;

import java.util.function.Supplier;

import name.mite.be.item.ModItems;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * Catalog of the mod's talismans and artifacts, with their ids, effect descriptions, glint flag
 * and, for entries backed by an existing item, that item.
 */
public enum TalismanType {
	// Talismans
	ZOMBIE("zombie_talisman", false, "-10% damage from zombies"),
	SKELETON("skeleton_talisman", false, "-10% projectile damage"),
	SPIDER("spider_talisman", false, "-10% damage from spiders"),
	CREEPER("creeper_talisman", false, "-10% explosion damage"),
	GUARDIAN("guardian_talisman", false, "Reduces Mining Fatigue III to II"),
	BUNNY("bunny_talisman", false, "+5% speed"),
	BLAZE("blaze_talisman", false, "+5 safe fall distance"),
	IRON_GOLEM("iron_golem_talisman", false, "+1 armor toughness"),
	BRUTE("brute_talisman", false, "+1 armor toughness"),
	BREEZE("breeze_talisman", false, "+1 step height"),
	MOOSHROOM("mooshroom_talisman", false, "+1 saturation every 45s"),
	BAT("bat_talisman", false, ""),
	// Artifacts
	WITCH("witch_artifact", true, "Immune to poison"),
	ROTTEN("rotten_artifact", true, "-10% damage from zombies"),
	BONE("bone_artifact", true, "-10% projectile damage"),
	TARANTULA("tarantula_artifact", true, "+1 attack damage"),
	EXPLOSIVE("explosive_artifact", true, "-10% explosion damage"),
	ENDER("ender_artifact", true, "No ender pearl damage"),
	REDSTONE("redstone_artifact", true, "Heal up to 5 hearts while sleeping"),
	LAPIS("lapis_artifact", true, "+5 XP per mineral used for XP"),
	CORRUPTED("corrupted_artifact", true, ""),
	DIAMOND("diamond_artifact", true, "+5 XP per mineral used for XP"),
	GOLDEN("golden_artifact", true, "Golden apples heal 1 extra heart"),
	ENCHANTED_GOLDEN("enchanted_golden_artifact", true, "Golden apples heal 2 extra hearts"),
	OBSIDIAN_TALISMAN("obsidian_talisman", false, "+1 mining efficiency"),
	ELEMENTAL_OBSIDIAN_ARTIFACT("elemental_obsidian_artifact", true, "+1 reach without a tool"),
	IRON("iron_artifact", true, "Shields last 10x longer"),
	ECHO("echo_artifact", true, "+40% sneaking and crawling speed"),
	HARDSTONE("hardstone_artifact", true, "Mobs have greatly decreased detection range against you in the Deep Underworld"),
	LAVA("lava_talisman", false, "Permanent fire resistance"),
	EMERALD("emerald_artifact", true, "Allows villagers to breed while carried"),
	/**
	 * Passing an explicit glint of true picks the four-argument constructor, so this non-artifact
	 * entry still glints.
	 */
	KNOWLEDGE("knowledge_book_talisman", false, "Shows advanced item tooltips", true),
	// Backed by existing items
	HEART_OF_THE_SEA("heart_of_the_sea", false, "Breathe underwater for 20s after diving in", () -> Items.HEART_OF_THE_SEA),
	EXPERIENCE_BOTTLE("experience_bottle", false, "+10% experience from orbs", () -> Items.EXPERIENCE_BOTTLE),
	NETHER_STAR("nether_star", false, "-20% damage from wither skeletons", () -> Items.NETHER_STAR),
	HEAVY_CORE("heavy_core", false, "+1 armor", () -> Items.HEAVY_CORE),
	/**
	 * Although marked as an artifact, this entry gets no glint, because the supplier constructor
	 * passes false rather than copying the artifact flag.
	 */
	DRAGON_EGG("dragon_egg", true, "-1% damage from all sources", () -> Items.DRAGON_EGG),
	RITUAL_KNIFE("ritual_knife", false, "Regenerate 1 second faster", () -> ModItems.RITUAL_KNIFE);

	private final String id;
	private final boolean artifact;
	private final String effect;
	private final boolean glint;
	/**
	 * Null for every entry declared without a supplier; isVanilla() and vanillaItem() both test
	 * for that null.
	 */
	private final Supplier<Item> vanillaItem;

	/**
	 * Glint copies the artifact flag, so WITCH gets true and ZOMBIE gets false.
	 */
	TalismanType(String id, boolean artifact, String effect) {
		this(id, artifact, effect, artifact, null);
	}

	TalismanType(String id, boolean artifact, String effect, boolean glint) {
		this(id, artifact, effect, glint, null);
	}

	/**
	 * Glint is fixed at false here whatever the artifact argument is.
	 */
	TalismanType(String id, boolean artifact, String effect, Supplier<Item> vanillaItem) {
		this(id, artifact, effect, false, vanillaItem);
	}

	TalismanType(String id, boolean artifact, String effect, boolean glint, Supplier<Item> vanillaItem) {
		this.id = id;
		this.artifact = artifact;
		this.effect = effect;
		this.glint = glint;
		this.vanillaItem = vanillaItem;
	}

	public boolean glint() {
		return glint;
	}

	public boolean isVanilla() {
		return vanillaItem != null;
	}

	/**
	 * Returns null for entries that have no backing item. Otherwise it calls the supplier anew on
	 * each request rather than caching its result.
	 */
	public Item vanillaItem() {
		return vanillaItem == null ? null : vanillaItem.get();
	}

	public String id() {
		return id;
	}

	public boolean artifact() {
		return artifact;
	}

	public String effect() {
		return effect;
	}
}
