package name.mite.be.quality;

/** Kinds of quality gear, in tooltip order. */
public enum QualityCategory {
	HEAVY_WEAPON("Heavy Weapons"),
	SWORD("Swords"),
	TOOL("Tools"),
	ARMOR("Armor"),
	ELYTRA("Elytra");

	private final String label;

	QualityCategory(String label) {
		this.label = label;
	}

	public String label() {
		return label;
	}
}
