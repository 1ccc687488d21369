// Stand-in for AndroidX WorkManager's network tracker log tag (renamed tracker.TrackerLog).
package tracker;

public final class TrackerLog {
    public static final String TAG = "WM-NetworkStateTracker";

    private TrackerLog() {
    }
}
