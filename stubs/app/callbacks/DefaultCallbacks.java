// Stand-in for a renamed library's default client callback (renamed DefaultCallbacks; the library
// is not identified): one shared instance that does nothing.
package app.callbacks;

public final class DefaultCallbacks implements ClientCallback {

    public static final DefaultCallbacks INSTANCE = new DefaultCallbacks();

    private DefaultCallbacks() {
    }
}
