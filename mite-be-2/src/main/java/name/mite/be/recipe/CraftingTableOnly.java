package name.mite.be.recipe;

/** Marks a crafting recipe that does not craft in the player's 2x2 inventory grid. */
public interface CraftingTableOnly {
}
