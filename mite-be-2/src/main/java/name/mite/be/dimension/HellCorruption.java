/*
 * Has an empty initialize hook and cannot be instantiated from outside.
 */
package name.mite.be.dimension;

public final class HellCorruption {
	private HellCorruption() {}

	public static void initialize() {
	}
}
