// Stand-in for Google Analytics for Firebase measurement's config of the running app (renamed
// app.analytics.AppSync): whether this is the app's main process, and the service version.
package app.analytics;

public class AppSync {

    public final Object host;

    /** Null until worked out. */
    public Boolean isMainProcess;

    public long version = -1L;

    public AppSync(Object host) {
        this.host = host;
    }

    public void initVersion() {
        if (version < 0L) {
            version = 73000L;
        }
    }
}
