/*
 * The two kinds of cold food storage: fridge and freezer.
 */
package name.mite.be.spoilage;

public enum FoodStorageKind {
    FRIDGE,
    FREEZER
}
