/*
 * The initialize hook is empty, and the class cannot be instantiated.
 */
package name.mite.be.dimension;

public final class HellWatchers {
	private HellWatchers() {}

	public static void initialize() {
	}
}
