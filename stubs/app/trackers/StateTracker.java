// Stand-in for AndroidX WorkManager's BatteryNotLowTracker (renamed app.trackers.StateTracker): the battery-not-low state.
package app.trackers;

public class StateTracker {
    public volatile Boolean state;
}
