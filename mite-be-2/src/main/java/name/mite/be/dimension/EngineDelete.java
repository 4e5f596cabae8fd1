/*
 * Its initialize hook does nothing, and the private constructor blocks instances.
 */
package name.mite.be.dimension;

public final class EngineDelete {
	private EngineDelete() {}

	public static void initialize() {
	}
}
