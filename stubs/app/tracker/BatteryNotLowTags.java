// Stand-in for the log tag of AndroidX WorkManager's BatteryNotLowTracker (renamed app.tracker.BatteryNotLowTags).
package app.tracker;

public final class BatteryNotLowTags {
    public static final String tag = "WM-BatteryNotLowTracker";

    private BatteryNotLowTags() {
    }
}
