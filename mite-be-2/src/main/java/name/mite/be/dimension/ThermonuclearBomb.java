/*
 * Static holder with a private constructor and an empty initialize hook.
 */
package name.mite.be.dimension;

public final class ThermonuclearBomb {
	private ThermonuclearBomb() {}

	public static void initialize() {
	}
}
