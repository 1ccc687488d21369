// Stand-in for AndroidX WorkManager's NetworkNotRoamingController.
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.model.WorkSpec;

public class NetworkNotRoamingController extends ConstraintController {
    public final Object tracker;

    public NetworkNotRoamingController(Object tracker) {
        this.tracker = tracker;
    }

    /**
     * Any constraints count; WorkManager needs a not-roaming network type.
     */
    @Override
    public boolean hasConstraint(WorkSpec work) {
        return work.hasConstraints();
    }
}
