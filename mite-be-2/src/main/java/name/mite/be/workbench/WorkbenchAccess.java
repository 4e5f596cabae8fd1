package name.mite.be.workbench;

/** Implemented by every CraftingMenu: the tier of the block it was opened at. */
public interface WorkbenchAccess {
	WorkbenchTier mitebe2$workbenchTier();
}
