/*
 * Backpack tiers and their slot counts. Each count is a multiple of nine, so 72 gives eight full
 * rows.
 */
package name.mite.be.backpack;

public enum BackpackTier {
    LEATHER(9),
    BIG_LEATHER(18),
    GOLD(27),
    MERCURY(54),
    ANCIENT_METAL(72);

    private final int size;

    BackpackTier(int size) {
        this.size = size;
    }

    public int size() {
        return size;
    }
}
