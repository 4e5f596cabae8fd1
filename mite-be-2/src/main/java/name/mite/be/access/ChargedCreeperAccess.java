/*
 * Access interface with one setter for a powered flag, named for charged creepers.
 */
package name.mite.be.access;

public interface ChargedCreeperAccess {
    void mitebe2$setPowered(boolean powered);
}
