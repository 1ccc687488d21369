// Stand-in for AndroidX WorkManager's NetworkNotRoamingController (renamed app.controllers.TrackerFlowController).
package app.controllers;

import app.sync.support.CategoryRepository;

public class TrackerFlowController extends ConstraintController {
    public final Object tracker;

    public TrackerFlowController(Object tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean hasConstraint(CategoryRepository work) {
        return work.hasConstraints();
    }
}
