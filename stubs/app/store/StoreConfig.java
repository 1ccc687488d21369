// Stand-in for a renamed library's client configuration (renamed StoreConfig; the library is not
// identified): only its default instance, which a client builder (app.ui.ClientHolder) starts with.
package app.store;

public final class StoreConfig {

    public static final StoreConfig DEFAULT = new StoreConfig();

    private StoreConfig() {
    }
}
