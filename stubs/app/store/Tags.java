// Stand-in for WorkManager's Data log tag (renamed app.store.Tags).
package app.store;

public final class Tags {
    public static final String TAG = "WM-Data";

    private Tags() {
    }
}
