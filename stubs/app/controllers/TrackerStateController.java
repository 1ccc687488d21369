// Stand-in for AndroidX WorkManager's NetworkMeteredController (renamed app.controllers.TrackerStateController).
package app.controllers;

import androidx.work.impl.model.WorkSpec;

public class TrackerStateController extends ConstraintController {
    public final Object tracker;

    public TrackerStateController(Object tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
