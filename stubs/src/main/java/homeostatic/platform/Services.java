// Stand-in for Homeostatic homeostatic.platform.Services: the platform helper that mite-be-2 reaches by reflection.
package homeostatic.platform;

public final class Services {
    public static final PlatformHelper PLATFORM = new PlatformHelper();

    private Services() {
    }
}
