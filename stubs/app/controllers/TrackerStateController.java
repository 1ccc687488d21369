// Stand-in for AndroidX WorkManager's NetworkMeteredController (renamed app.controllers.TrackerStateController).
package app.controllers;

import app.sync.support.CategoryRepository;

public class TrackerStateController extends ConstraintController {
    public final Object tracker;

    public TrackerStateController(Object tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean hasConstraint(CategoryRepository work) {
        return work.hasConstraints();
    }
}
