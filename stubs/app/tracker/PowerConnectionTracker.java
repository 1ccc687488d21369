// Stand-in for AndroidX WorkManager's broadcast constraint trackers (BatteryChargingTracker,
// BatteryNotLowTracker, StorageNotLowTracker; renamed app.tracker.PowerConnectionTracker): kind
// 0 follows charging, 1 battery level and any other value storage; setState records the new state
// and tells the listeners when it changed.
package app.tracker;

import androidx.work.impl.constraints.ConstraintListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class PowerConnectionTracker {
    public final int kind;
    public final LinkedHashSet<ConstraintListener> listeners = new LinkedHashSet<>();
    public Object state;

    public PowerConnectionTracker(int kind) {
        this.kind = kind;
    }

    /** WorkManager's form: the tracker for the application context, on the task executor. */
    public PowerConnectionTracker(android.content.Context context, androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor, int kind) {
        this(kind);
    }

    public void setState(Object newState) {
        List<ConstraintListener> toNotify;
        synchronized (listeners) {
            if (state != null && state.equals(newState)) {
                return;
            }
            state = newState;
            toNotify = new ArrayList<>(listeners);
        }
        for (ConstraintListener listener : toNotify) {
            listener.onConstraintChanged(newState);
        }
    }
}
