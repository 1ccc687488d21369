// Stand-in for the log tag of AndroidX WorkManager's BatteryChargingTracker (renamed app.tracker.PowerConnectionTags).
package app.tracker;

public final class PowerConnectionTags {
    public static final String tag = "WM-BatteryChrgTracker";

    private PowerConnectionTags() {
    }
}
