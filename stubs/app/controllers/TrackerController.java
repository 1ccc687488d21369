// Stand-in for AndroidX WorkManager's tracker-backed controllers (renamed app.controllers.TrackerController): battery charging, battery not low, storage not low and network kinds, by type.
package app.controllers;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;

public class TrackerController extends ConstraintController {
    public final Object tracker;
    public final int type;

    public TrackerController(Object tracker, int type) {
        this.tracker = tracker;
        this.type = type;
    }

    public TrackerController(BatteryNotLowTracker tracker) {
        this.tracker = tracker;
        this.type = 1;
    }

    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
