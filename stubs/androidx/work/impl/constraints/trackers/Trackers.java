// Stand-in for AndroidX WorkManager's Trackers: the context and the system-state trackers the
// constraint controllers read.
package androidx.work.impl.constraints.trackers;

public class Trackers {
    public Object context;
    public Object batteryChargingTracker;
    public Object batteryNotLowTracker;
    public Object storageNotLowTracker;
    public Object networkStateTracker;
}
