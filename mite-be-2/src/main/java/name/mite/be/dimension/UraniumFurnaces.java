/*
 * Non-instantiable holder whose initialize entry point currently does nothing.
 */
package name.mite.be.dimension;

public final class UraniumFurnaces {
	private UraniumFurnaces() {}

	public static void initialize() {
	}
}
