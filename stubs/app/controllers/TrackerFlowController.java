// Stand-in for AndroidX WorkManager's NetworkNotRoamingController (renamed app.controllers.TrackerFlowController).
package app.controllers;

import androidx.work.impl.model.WorkSpec;

public class TrackerFlowController extends ConstraintController {
    public final Object tracker;

    public TrackerFlowController(Object tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
