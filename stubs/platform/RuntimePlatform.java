// Stand-in for OkHttp's Platform.get() (renamed platform.RuntimePlatform): the platform OkHttp runs
// on. Nothing in this build installs one, so it stays null until the app sets it.
package platform;

public final class RuntimePlatform {
    public static volatile Object current;

    private RuntimePlatform() {
    }
}
