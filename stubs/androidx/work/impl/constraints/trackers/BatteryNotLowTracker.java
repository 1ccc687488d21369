// Stand-in for AndroidX WorkManager's BatteryNotLowTracker: the battery-not-low state.
package androidx.work.impl.constraints.trackers;

public class BatteryNotLowTracker {
    public volatile Boolean state;
}
