// Stand-in for Play services' GoogleApi.Settings (renamed api.AppBarLayoutParams): DEFAULT is the
// default settings a client is built with.
package api;

public final class AppBarLayoutParams {
    public static final AppBarLayoutParams DEFAULT = new AppBarLayoutParams();

    private AppBarLayoutParams() {
    }
}
